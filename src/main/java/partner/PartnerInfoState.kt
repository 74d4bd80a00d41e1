/*
 * Groups a header state and a listing state as the tracked children of a CompositePresenter.
 * withStates writes new values into those same holders, keeps the current value for any argument
 * left out, and returns this instance rather than a copy.
 */
package partner

import pt.soldatro.soldatro.base.ChangeTrackedValue
import pt.soldatro.soldatro.base.CompositePresenter

class PartnerInfoState(
        val headerState: ChangeTrackedValue<PartnerState>,
        private val listingState: ChangeTrackedValue<Screen2>
) : CompositePresenter() {

    override val children: List<ChangeTrackedValue<*>> = listOf(headerState, listingState)

    fun withStates(
        newHeaderState: PartnerState = headerState.value,
        newListingState: Screen2 = listingState.value
    ): PartnerInfoState {
        headerState.value = newHeaderState
        listingState.value = newListingState
        return this
    }
}
