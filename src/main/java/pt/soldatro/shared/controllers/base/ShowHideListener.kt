/*
 * Two callbacks for hiding and showing; BaseFragment implements both as no-ops.
 */
package pt.soldatro.shared.controllers.base

interface ShowHideListener {
    fun onHide()
    fun onShow()
}
