/*
 * Combines a header view state and a listing view state into one composite and exposes them as a
 * fixed list.
 */
package pt.soldatro.soldatro.partner

import pt.soldatro.soldatro.base.CompositeViewState
import pt.soldatro.soldatro.base.ViewState

class PartnerState(
    val headerState: ViewState<HeaderState>,
    private val listingState: ViewState<ListingState>
) : CompositeViewState() {

    /**
     * Built once; it stays current because copyWith mutates these same ViewState objects rather
     * than replacing them.
     */
    private val stateList: List<ViewState<*>> = listOf(headerState, listingState)

    override fun getStates(): List<ViewState<*>> = stateList

    // Updates the held view states in place and returns this same instance.
    fun copyWith(
        newHeaderState: HeaderState = headerState.value,
        newListingState: ListingState = listingState.value
    ): PartnerState {
        this.headerState.value = newHeaderState
        this.listingState.value = newListingState

        return this
    }

}
