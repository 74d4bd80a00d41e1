package pt.soldatro.soldatro.listofads

import app.viewstate.AdsState

/**
 * Collector used by [ListOfAdsFragment] to forward state updates to its render function.
 */
internal class RenderStateCollector(
    private val fragment: ListOfAdsFragment
) {
    /**
     * Suspends the collector until the fragment's render call returns for this state.
     */
    suspend operator fun invoke(state: AdsState) {
        fragment.render(state)
    }
}
