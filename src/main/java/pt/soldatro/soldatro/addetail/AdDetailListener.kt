/*
 * Callbacks an ad detail page uses to report closing, favouriting, unfavouriting, opening a
 * similar ad or a partner page.
 */
package pt.soldatro.soldatro.addetail

interface AdDetailListener {
    fun onCloseAdDetail()
    fun onFavoriteAd(adId: String)
    fun onDeleteFavoriteAd(adId: String)
    fun onShowSimilarAd(position: Int, listingViewModelKey: String)
    fun onShowPartnerPage(seeMore: String, partnerShopDetails: String?)
}
