/*
 * Callback for cell actions: closing, opening an ad by id, and liking or unliking it.
 */
package pt.soldatro.uicomponents.components.rennofen

interface RennoFenCellClickListener {

    fun onClickClose()
    fun onRennoFenClicked(adId: String)
    fun onRennoFenLikeClicked(isLiked: Boolean, adId: String, publicId: String)
}
