/*
 * Callbacks fired when the toolbar's share or like item is tapped.
 */
package pt.soldatro.soldatro.adview

interface AdViewToolbarControllerListener {
    fun onShareClicked()
    fun onLikeClicked()
}
