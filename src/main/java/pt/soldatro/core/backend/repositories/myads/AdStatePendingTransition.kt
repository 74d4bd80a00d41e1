/*
 * Models a pending change of an ad's state, with one subclass per transition, and converts it to
 * and from AdStatePendingTransitionJsonModel as an integer code from 1 to 4 plus a timestamp.
 * toJsonModel and fromJsonModel must keep the same code for each subclass, or stored entries would
 * load as a different transition.
 */
package pt.soldatro.core.backend.repositories.myads

/**
 * timestamp is open so each subclass overrides it with its own field holding the same constructor
 * value.
 */
sealed class AdStatePendingTransition protected constructor(open val timestamp: Long) {

    // State type codes as stored in the JSON model
    fun toJsonModel(): AdStatePendingTransitionJsonModel {
        return when (this) {
            is InactiveToActive -> AdStatePendingTransitionJsonModel(1, timestamp)
            is RefusedToActive -> AdStatePendingTransitionJsonModel(2, timestamp)
            is ActiveToInactive -> AdStatePendingTransitionJsonModel(3, timestamp)
            is ActiveToPending -> AdStatePendingTransitionJsonModel(4, timestamp)
        }
    }

    class InactiveToActive(timestamp: Long) : AdStatePendingTransition(timestamp) {

        override val timestamp: Long = timestamp

        /**
         * Equality checks only the subclass, not the timestamp, so InactiveToActive(5) equals
         * InactiveToActive(9). Each hashCode returns a fixed constant per subclass to stay
         * consistent with this.
         */
        override fun equals(other: Any?): Boolean = other is InactiveToActive

        override fun hashCode(): Int = 1

        companion object
    }

    class RefusedToActive(timestamp: Long) : AdStatePendingTransition(timestamp) {

        override val timestamp: Long = timestamp

        override fun equals(other: Any?): Boolean = other is RefusedToActive

        override fun hashCode(): Int = 2

        companion object
    }

    class ActiveToInactive(timestamp: Long) : AdStatePendingTransition(timestamp) {

        override val timestamp: Long = timestamp

        override fun equals(other: Any?): Boolean = other is ActiveToInactive

        override fun hashCode(): Int = 3

        companion object
    }

    class ActiveToPending(timestamp: Long) : AdStatePendingTransition(timestamp) {

        override val timestamp: Long = timestamp

        override fun equals(other: Any?): Boolean = other is ActiveToPending

        override fun hashCode(): Int = 4

        companion object
    }

    companion object {
        /**
         * Maps codes 1 to 4 back to their subclasses. Any other code gives null, and loadMap then
         * drops that entry.
         */
        fun fromJsonModel(jsonModel: AdStatePendingTransitionJsonModel): AdStatePendingTransition? {
            return when (jsonModel.stateType) {
                1    -> InactiveToActive(jsonModel.stateTimestamp)
                2    -> RefusedToActive(jsonModel.stateTimestamp)
                3    -> ActiveToInactive(jsonModel.stateTimestamp)
                4    -> ActiveToPending(jsonModel.stateTimestamp)
                else -> null
            }
        }
    }

}
