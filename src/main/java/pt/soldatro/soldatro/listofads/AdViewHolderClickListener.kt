/*
 * Callbacks that ad holders use for opening an ad and toggling its saved state.
 */
package pt.soldatro.soldatro.listofads

import pt.soldatro.core.models.AdType

interface AdViewHolderClickListener {

    fun onAdClick(adType: AdType, position: Int)
    fun onFavoriteToggled(position: Int, adType: AdType, previouslyMarkedAsFavorite: Boolean)
}
