/*
 * Models a fixed, linear onboarding sequence of welcome, professional, automatic exportation and
 * automatic renovation, whose current step lives in one state flow. navigateForward and
 * navigateBack read the current value and emit the neighbouring step, tagged Push going forward
 * and Pop going back. Stepping back from welcome or forward from renovation emits Close, and from
 * Close both methods do nothing.
 */
package pt.soldatro.authenticationshared.viewmodel.initiator

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pt.soldatro.configuration.repositories.configuration.ConfigurationRepository
import pt.soldatro.global.core.expectations.ViewModel

class OnboardingViewModel(
    private val configurationRepository: ConfigurationRepository
) : ViewModel() {

    /**
     * Starts on welcome with NavigationType.None; isAppFirstLaunch is read here when the view
     * model is built, and again only when navigateBack pops to welcome.
     */
    private val navigationActionFlow = MutableStateFlow<OnboardingNavigationAction>(
        value = OnboardingNavigationAction.WelcomeTab(
            firstLaunch = configurationRepository.isAppFirstLaunch(),
            navigationType = NavigationType.None
        )
    )
    /**
     * Read-only view of the same flow, so only this class can emit.
     */
    val navigationActionState: StateFlow<OnboardingNavigationAction> = navigationActionFlow

    /**
     * Moves one step back: professional to welcome, exportation to professional, renovation to
     * exportation, and welcome to Close. For example, from AutomaticRenovation it emits
     * AutomaticExportation with Pop.
     */
    suspend fun navigateBack() {
        when (navigationActionState.value) {
            is OnboardingNavigationAction.WelcomeTab -> {
                navigationActionFlow.emit(value = OnboardingNavigationAction.Close)
            }
            is OnboardingNavigationAction.ProfessionalTab -> {
                // Builds a new welcome value, so firstLaunch reflects the repository at this
                // moment rather than at construction.
                navigationActionFlow.emit(
                    value = OnboardingNavigationAction.WelcomeTab(
                        firstLaunch = configurationRepository.isAppFirstLaunch(),
                        navigationType = NavigationType.Pop
                    )
                )
            }
            is OnboardingNavigationAction.AutomaticExportation -> {
                navigationActionFlow.emit(
                    value = OnboardingNavigationAction.ProfessionalTab(
                        navigationType = NavigationType.Pop
                    )
                )
            }
            is OnboardingNavigationAction.AutomaticRenovation -> {
                navigationActionFlow.emit(
                    value = OnboardingNavigationAction.AutomaticExportation(
                        navigationType = NavigationType.Pop
                    )
                )
            }
            is OnboardingNavigationAction.Close -> { }
        }
    }

    /**
     * Mirror of navigateBack: each step advances to the next with Push, and renovation emits
     * Close.
     */
    suspend fun navigateForward() {
        when (navigationActionState.value) {
            is OnboardingNavigationAction.WelcomeTab -> {
                navigationActionFlow.emit(
                    value = OnboardingNavigationAction.ProfessionalTab(
                        navigationType = NavigationType.Push
                    )
                )
            }
            is OnboardingNavigationAction.ProfessionalTab -> {
                navigationActionFlow.emit(
                    value = OnboardingNavigationAction.AutomaticExportation(
                        navigationType = NavigationType.Push
                    )
                )
            }
            is OnboardingNavigationAction.AutomaticExportation -> {
                navigationActionFlow.emit(
                    value = OnboardingNavigationAction.AutomaticRenovation(
                        navigationType = NavigationType.Push
                    )
                )
            }
            is OnboardingNavigationAction.AutomaticRenovation -> {
                navigationActionFlow.emit(value = OnboardingNavigationAction.Close)
            }
            is OnboardingNavigationAction.Close -> { }
        }
    }
}
