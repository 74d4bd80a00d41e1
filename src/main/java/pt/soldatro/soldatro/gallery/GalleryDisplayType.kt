/*
 * Enumerates the two ways a gallery can be shown: Embedded or Fullscreen.
 */
package pt.soldatro.soldatro.gallery

internal enum class GalleryDisplayType {
    Embedded, Fullscreen
}
