/*
 * Callbacks from an ad listing to its host; most ad actions also carry the MyAdsTabType of their
 * tab, and canOpenTab is the only member that returns a value.
 */
package pt.soldatro.soldatro.account

import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.MyAdsTabType
import pt.soldatro.legacy.models.submodels.PrivateAd

interface MyAdsListingListener {
    fun onAdEdited(ad: PrivateAd, type: MyAdsTabType)
    fun onAdRenewed(ad: PrivateAd, type: MyAdsTabType)
    fun onAdPromoted(ad: PrivateAd, type: MyAdsTabType)
    fun onAdDeleted(ad: PrivateAd, type: MyAdsTabType)
    fun onAdTypeSelected(position: Int, type: MyAdsTabType, ad: AdType)
    fun onAdClicked(ad: PrivateAd)
    fun onRefresh()
    fun onAdShared(ad: PrivateAd)
    fun onTabChanged(type: MyAdsTabType)
    fun canOpenTab(type: MyAdsTabType): Boolean
    fun onInsertAdClicked()
}
