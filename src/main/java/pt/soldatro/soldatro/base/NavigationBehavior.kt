/*
 * Contract with a single method for reacting to the back button with a Boolean result.
 */
package pt.soldatro.soldatro.base

interface NavigationBehavior {

    fun handleBackButton(): Boolean
}
