package pt.soldatro.core.backend.controllers.session

import pt.soldatro.core.backend.providers.usecase.UseCaseProvider

/**
 * On sign-out the cached my-ads of the previous user are dropped.
 */
class SessionControllerImpl(private val useCases: UseCaseProvider) : SessionController {
    override fun clear() {
        useCases.provideClearMyAds().clear()
    }
}
