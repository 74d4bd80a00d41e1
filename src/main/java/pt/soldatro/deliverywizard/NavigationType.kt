/*
 * Direction of a wizard step; None marks the initial sender step.
 */
package pt.soldatro.deliverywizard

enum class NavigationType {
    Push,
    Pop,
    None
}
