/*
 * Contract letting a caller ask whether content sits at its top and scroll it there.
 */
package pt.soldatro.soldatro.base

interface NavigationBehaviorHandleAction {

    fun isTopOfPage(): Boolean

    fun scrollToTop()
}
