/*
 * Receives page-selection changes and close requests from the fullscreen gallery.
 */
package pt.soldatro.soldatro.gallery

interface FullscreenGalleryListener {
    fun onPageSelected(position: Int)
    fun onClose()
}
