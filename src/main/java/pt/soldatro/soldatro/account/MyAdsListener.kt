package pt.soldatro.soldatro.account

import pt.soldatro.core.models.AdType
import pt.soldatro.legacy.models.submodels.PrivateAd

/**
 * Row-level callbacks. getAdOptions returns the menu labels for one ad.
 */
interface MyAdsListener {
    fun onAdTextChanged(ad: PrivateAd, text: String)
    fun onAdSelected(ad: PrivateAd)
    fun onAdTypeChanged(position: Int, ad: AdType)
    fun getAdOptions(ad: PrivateAd): List<String>
}
