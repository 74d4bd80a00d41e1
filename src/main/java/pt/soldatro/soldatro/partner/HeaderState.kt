/*
 * Models the partner header's load as a sealed set of states: not started, loading, failed with an
 * Error, or succeeded with a partner and a nullable open flag. Loading, Failed and Success define
 * value equality, so states with equal contents compare equal.
 */
package pt.soldatro.soldatro.partner

import pt.soldatro.core.models.ModelPartner

sealed class HeaderState {
    object InitialState : HeaderState()

    object Loading : HeaderState() {
        override fun equals(other: Any?): Boolean = other is Loading

        override fun hashCode(): Int = 0
    }

    class Failed(
        private val error: Error
    ) : HeaderState() {
        override fun equals(other: Any?): Boolean {
            return other is Failed && other.error == error
        }

        override fun hashCode(): Int = error.hashCode()
    }

    class Success(
        private val partner: ModelPartner,
        private val isOpen: Boolean?,
    ) : HeaderState() {
        fun getPartner() = partner

        fun getIsOpen() = isOpen

        override fun equals(other: Any?): Boolean {
            return other is Success && partner == other.partner && isOpen == other.isOpen
        }

        /**
         * Hashes only the partner. This still agrees with equals, since equal states always have
         * equal partners. States that differ only in isOpen share a hash.
         */
        override fun hashCode(): Int = partner.hashCode()
    }
}
