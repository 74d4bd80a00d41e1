/*
 * Implements ConfigProvider by creating one TransactionsControllerImpl and one
 * InterstitialController at construction, the latter built from the hub's chat and search-results
 * trackers. Each getter returns those same two instances.
 */
package app.config2

import account.usecase.TrackingHub
import pt.soldatro.core.backend.controllers.transactions.TransactionsController
import pt.soldatro.core.backend.controllers.transactions.TransactionsControllerImpl
import app.ads3.InterstitialController

class ComponentImpl(
    useCases: TrackingHub,
) : ConfigProvider {

    private val adRepository: TransactionsController = TransactionsControllerImpl()
    private val adCoordinator = InterstitialController(
        useCases.chatTracker,
        useCases.searchResultsTracker,
    )

    override fun getSettings(): TransactionsController = adRepository
    override fun getTracker(): InterstitialController = adCoordinator
}
