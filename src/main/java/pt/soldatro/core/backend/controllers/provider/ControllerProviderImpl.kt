/*
 * Builds each controller eagerly when constructed, wiring the session and pub controllers to use
 * cases from the given provider. Each pub use case is requested once here and kept for this
 * provider's lifetime.
 */
package pt.soldatro.core.backend.controllers.provider

import pt.soldatro.core.backend.controllers.session.SessionController
import pt.soldatro.core.backend.controllers.session.SessionControllerImpl
import pt.soldatro.core.backend.controllers.transactions.TransactionsController
import pt.soldatro.core.backend.controllers.transactions.TransactionsControllerImpl
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.core.pub.PubController

class ControllerProviderImpl(useCases: UseCaseProvider) : ControllerProvider {
    override val transactionsController: TransactionsController = TransactionsControllerImpl()
    override val sessionController: SessionController = SessionControllerImpl(useCases)
    /**
     * Nullable to match the interface, although this implementation always assigns an instance.
     */
    override val pubController: PubController? =
        PubController(
            showInterstitialUseCase = useCases.provideShowInterstitial(),
            incrementInterstitialPubCounterUseCase = useCases.provideIncrementInterstitialPubCounter(),
        )
}
