/*
 * Models a partner listing's load as a sealed set of states: not started, loading, failed with an
 * Error, or succeeded with a list of ads. Loading, Failed and Success compare by value.
 */
package pt.soldatro.soldatro.partner

import pt.soldatro.legacy.models.AdDetailsApiModel

sealed class ListingState {
    object InitialState : ListingState()

    object Loading : ListingState() {
        override fun equals(other: Any?): Boolean {
            return other is Loading
        }

        override fun hashCode(): Int = 0
    }

    class Failed(
        private val error: Error,
    ) : ListingState() {
        override fun equals(other: Any?): Boolean {
            return other is Failed && error == other.error
        }

        override fun hashCode(): Int = error.hashCode()
    }

    class Success(
        private val ads: List<AdDetailsApiModel>,
    ) : ListingState() {
        override fun equals(other: Any?): Boolean {
            // List equality checks elements in order, so the same ads in a different order are not
            // equal.
            return other is Success && ads == other.ads
        }

        override fun hashCode(): Int = ads.hashCode()
    }
}
