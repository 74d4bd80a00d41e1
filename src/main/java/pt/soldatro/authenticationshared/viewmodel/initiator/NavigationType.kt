/*
 * Direction tag for an onboarding step: forward, backward, or none.
 */
package pt.soldatro.authenticationshared.viewmodel.initiator

enum class NavigationType {
    Push,
    Pop,
    None
}
