package pt.soldatro.core.backend.repositories.myads

import pt.soldatro.legacy.models.submodels.Ad

interface MyAdsRepository {
    suspend fun loadAds(accountId: String): Any
    /**
     * Results arrive through completion instead of a return value.
     */
    fun loadFilteredAds(adType: String, accountId: String, selectedFilters: ArrayList<*>, completion: (List<Ad>) -> Unit)
    fun updateAd(editedAd: Ad, privateAdId: String, oldAdType: String?)
    fun deleteAd(privateAdId: String)
    fun isAdTypeEnabled(adType: String): Boolean
    fun refreshAds()
    fun clearCache()
    fun isKeyAtPosition(position: Int, key: String): Boolean
    fun resetState()
}
