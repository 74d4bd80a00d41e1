/*
 * Models an ad's status as one of four states (active, pending, inactive, refused), each carrying
 * a timestamp. It converts a state to and from a JSON model that stores the state as an integer
 * code. Equality and hashing depend only on which state it is, not on the timestamp.
 */
package ads.cache

import pt.soldatro.core.backend.repositories.myads.AdStatePendingTransitionJsonModel

// A single ad status is "PendingTransition" that can be one of the following states
sealed class AdState(open val timestamp: Long) {
    class ActiveState(private val stateTimestamp: Long) : AdState(stateTimestamp) {
        /**
         * The subclass overrides timestamp with its own private copy, so the value read is the one
         * passed to this constructor.
         */
        override val timestamp: Long get() = this.stateTimestamp

        /**
         * Any two ActiveState instances are equal whatever their timestamps, e.g. ActiveState(5)
         * == ActiveState(9) is true; the constant hashCode keeps hashing consistent with that.
         */
        override fun equals(other: Any?) = other is ActiveState
        override fun hashCode() = 1

        companion object
    }

    class PendingState(private val stateTimestamp: Long) : AdState(stateTimestamp) {
        override val timestamp: Long get() = this.stateTimestamp

        override fun equals(other: Any?) = other is PendingState
        override fun hashCode() = 2

        companion object
    }

    class InactiveState(private val stateTimestamp: Long) : AdState(stateTimestamp) {
        override val timestamp: Long get() = this.stateTimestamp

        override fun equals(other: Any?) = other is InactiveState
        override fun hashCode() = 3

        companion object
    }

    class RefusedState(private val stateTimestamp: Long) : AdState(stateTimestamp) {
        override val timestamp: Long get() = this.stateTimestamp

        override fun equals(other: Any?) = other is RefusedState
        override fun hashCode() = 4

        companion object
    }

    // Helper methods to convert type to/from JsonModel
    fun toJsonModel(): AdStatePendingTransitionJsonModel {
        // The codes 1 to 4 must match the ones fromJsonModel reads back, or a stored state would
        // come back as a different state.
        return when (this) {
            is ActiveState -> AdStatePendingTransitionJsonModel(1, timestamp)
            is PendingState -> AdStatePendingTransitionJsonModel(2, timestamp)
            is InactiveState -> AdStatePendingTransitionJsonModel(3, timestamp)
            is RefusedState -> AdStatePendingTransitionJsonModel(4, timestamp)
        }
    }

    companion object AdStateFactory {
        /**
         * Any stateType outside 1 to 4, e.g. 7, returns null rather than throwing, so the caller
         * decides whether to drop the entry.
         */
        fun fromJsonModel(jsonModel: AdStatePendingTransitionJsonModel): AdState? {
            return when (jsonModel.stateType) {
                1 -> ActiveState(jsonModel.stateTimestamp)
                2 -> PendingState(jsonModel.stateTimestamp)
                3 -> InactiveState(jsonModel.stateTimestamp)
                4 -> RefusedState(jsonModel.stateTimestamp)
                else -> null
            }
        }
    }
}
