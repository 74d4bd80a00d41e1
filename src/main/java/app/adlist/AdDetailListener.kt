package app.adlist

/**
 * What an ad detail screen tells its host: favourites changed, a similar ad or the partner page
 * asked for, or the detail closed.
 */
interface AdDetailListener {
    fun onFavoriteAd(adId: String)
    fun onDeleteFavoriteAd(adId: String)
    fun onShowSimilarAd(position: Int, listingViewModelKey: String)
    fun onShowPartnerPage(seeMore: String, partnerShopDetails: String)
    fun onCloseAdDetail()
}
