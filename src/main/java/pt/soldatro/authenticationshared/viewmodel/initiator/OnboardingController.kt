/*
 * Turns the view model's navigation actions into Push or Pop wrappers and exposes them as a
 * StateFlow. The constructor builds its own OnboardingViewModel, seeds the state with a WelcomeTab
 * push, and starts a collector in the given scope. onStateNext and onStateBack only launch the
 * view model's forward or back call. Any step the view model then emits reaches state through that
 * collector, and Close emits nothing.
 */
package pt.soldatro.authenticationshared.viewmodel.initiator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pt.soldatro.configuration.repositories.configuration.ConfigurationRepository

class OnboardingController (
    private val configurationRepository: ConfigurationRepository,
    private val coroutineScope: CoroutineScope
) {
    private val viewModel = OnboardingViewModel(configurationRepository)

    /**
     * The initial value is read once at construction, with NavigationType.None, so observers see
     * the welcome screen before any collection runs.
     */
    private val mutableState = MutableStateFlow<OnboardingAction>(
        OnboardingAction.Push(
            OnboardingNavigationAction.WelcomeTab(
                firstLaunch = configurationRepository.isAppFirstLaunch(),
                navigationType = NavigationType.None
            )
        )
    )

    val state: StateFlow<OnboardingAction> = mutableState

    init {
        // The collector lives as long as coroutineScope, so cancelling that scope stops all state
        // updates.
        coroutineScope.launch {
            viewModel.navigationActionState.collectLatest { action ->
                when (action) {
                    is OnboardingNavigationAction.WelcomeTab -> {
                        // Only Push maps to Push; Pop and None both become Pop. For example, a
                        // WelcomeTab with None, like the seed, would arrive here as a Pop.
                        if (action.navigationType == NavigationType.Push) {
                            mutableState.emit(OnboardingAction.Push(action))
                        } else {
                            mutableState.emit(OnboardingAction.Pop(action))
                        }
                    }
                    is OnboardingNavigationAction.ProfessionalTab -> {
                        if (action.navigationType == NavigationType.Push) {
                            mutableState.emit(OnboardingAction.Push(action))
                        } else {
                            mutableState.emit(OnboardingAction.Pop(action))
                        }
                    }
                    is OnboardingNavigationAction.AutomaticExportation -> {
                        if (action.navigationType == NavigationType.Push) {
                            mutableState.emit(OnboardingAction.Push(action))
                        } else {
                            mutableState.emit(OnboardingAction.Pop(action))
                        }
                    }
                    is OnboardingNavigationAction.AutomaticRenovation -> {
                        if (action.navigationType == NavigationType.Push) {
                            mutableState.emit(OnboardingAction.Push(action))
                        } else {
                            mutableState.emit(OnboardingAction.Pop(action))
                        }
                    }
                    is OnboardingNavigationAction.Close -> { }
                }
            }
        }
    }

    /**
     * Returns immediately; the new step shows up on state later, if the view model emits one.
     */
    fun onStateNext() {
        coroutineScope.launch {
            viewModel.navigateForward()
        }
    }

    fun onStateBack() {
        coroutineScope.launch {
            viewModel.navigateBack()
        }
    }
}
