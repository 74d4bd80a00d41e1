/*
 * Maps a listing layout to a ListingViewType; List is a fixed singleton, while Grid and Gallery
 * carry a value the mapping ignores.
 */
package app.ad.banner

import pt.soldatro.core.models.ListingViewType

sealed class ListingViewMode(private val value: Int) {

    object List : ListingViewMode(1)

    class Grid(value: Int) : ListingViewMode(value)

    class Gallery(value: Int) : ListingViewMode(value)

    fun toViewMode(): ListingViewType = when (this) {
        is Grid -> ListingViewType.Grid
        is Gallery -> ListingViewType.Gallery
        List -> ListingViewType.List
    }
}
