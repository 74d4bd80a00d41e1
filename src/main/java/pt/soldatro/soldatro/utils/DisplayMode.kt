/*
 * Models the listing layouts, each with a span count, and maps each one to the matching
 * ListingViewType.
 */
package pt.soldatro.soldatro.utils

import pt.soldatro.core.models.ListingViewType

sealed class DisplayMode(private val spanCount: Int) {

    class GRID(spanCount: Int) : DisplayMode(spanCount)
    class GALLERY(spanCount: Int) : DisplayMode(spanCount)
    /**
     * List mode always uses a single span.
     */
    object LIST : DisplayMode(1)


    fun toListingViewType(): ListingViewType = when (this) {
        is GRID -> ListingViewType.Grid
        LIST -> ListingViewType.List
        is GALLERY -> ListingViewType.Gallery
    }
}
