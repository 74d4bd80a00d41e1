/*
 * Parcelable onboarding steps: four screens that each carry a NavigationType, plus a Close marker.
 * WelcomeTab also records whether this is the app's first launch.
 */
package pt.soldatro.authenticationshared.viewmodel.initiator

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class OnboardingNavigationAction : Parcelable{
    @Parcelize class WelcomeTab(val firstLaunch: Boolean, val navigationType: NavigationType) : OnboardingNavigationAction()
    @Parcelize class ProfessionalTab(val navigationType: NavigationType) : OnboardingNavigationAction()
    @Parcelize class AutomaticExportation(val navigationType: NavigationType) : OnboardingNavigationAction()
    @Parcelize class AutomaticRenovation(val navigationType: NavigationType) : OnboardingNavigationAction()
    /**
     * Carries no direction, and the controller emits nothing for it.
     */
    @Parcelize object Close : OnboardingNavigationAction()
}
