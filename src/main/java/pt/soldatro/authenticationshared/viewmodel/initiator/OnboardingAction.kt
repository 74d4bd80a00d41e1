/*
 * Wraps an onboarding navigation step as either a forward push or a backward pop.
 */
package pt.soldatro.authenticationshared.viewmodel.initiator

sealed class OnboardingAction {
    class Push(val onboardingAction: OnboardingNavigationAction): OnboardingAction()
    class Pop(val initiatorAction: OnboardingNavigationAction): OnboardingAction()
}
