/*
 * Supplies ViewPager2 with one page per ad. Each page converts the ad's DataModel into a details
 * model, builds an AdViewUIModel from the display flags and the saved-ad state, and wraps an
 * AdViewFragment in a NavigationFragment. Listeners are held through weakOfOrNull property
 * delegates. Each new AdViewFragment gets the listener in createFragment, and pages already in the
 * fragment manager get it at construction or whenever attachListenersToFragments is called.
 */
package pt.soldatro.soldatro.addetail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.soldatro.adview.AdViewFragment
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.utils.AdDetailsApiModelFactory
import pt.soldatro.soldatro.utils.FavouritesListener
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.models.DataModel

@ExperimentalSerializationApi
@InternalSerializationApi
class AdDetailPagerAdapter(
    fragment: Fragment,
    adsList: List<DataModel>,
    private val hideMessageUsingMessaging: Boolean,
    private val hideSeeMorePartnerButton: Boolean,
    private val isMyAd: Boolean,
    listener: AdDetailListener,
    favouritesListener: FavouritesListener
) : FragmentStateAdapter(fragment) {

    /**
     * setAdsList only swaps this reference, and from then on getItemCount and createFragment read
     * the new list.
     */
    private var ads = adsList

    private var listener: AdDetailListener? by weakOfOrNull()
    private var favouritesListener: FavouritesListener? by weakOfOrNull()

    init {
        this.listener = listener
        this.favouritesListener = favouritesListener
        // Fragments already in the child fragment manager, such as restored pages, do not pass
        // through createFragment, so they receive the listener here.
        attachListenersToFragments(fragment.childFragmentManager)
    }

    /**
     * Only pages whose root fragment is an AdViewFragment receive the listener, and other roots
     * are skipped.
     */
    private fun attachListener(navigationFragment: NavigationFragment) {
        (navigationFragment.rootFragment as? AdViewFragment)?.setListener(listener)
    }

    fun attachListenersToFragments(fragmentManager: FragmentManager) {
        for (t in fragmentManager.fragments) {
            (t as? NavigationFragment)?.let {
                attachListener(it)
            }
        }
    }

    fun setAdsList(adsList: List<DataModel>) {
        ads = adsList
    }

    override fun getItemCount(): Int {
        return ads.size
    }

    override fun createFragment(position: Int): Fragment {
        // If the ad cannot be converted, details is null, so uiModel stays null and the page is
        // built with a null model.
        val details = AdDetailsApiModelFactory.instance.toDetailsModel(ads[position])
        val uiModel = details?.let {
            // The comment is taken from the first saved entry whose id matches this ad, or "" if
            // there is none. The saved flag is false when there is no saved-ads manager.
            AdViewUIModel.fromDetails(
                    it,
                    hideSeeMorePartnerButton,
                    hideMessageUsingMessaging,
                    isMyAd,
                    ServiceLocator.getAccountManager().savedAdsManager?.savedIds?.find { item -> item.saved_ad_id == details.ad.adId }?.comment ?: "",
                    ServiceLocator.getAccountManager().savedAdsManager?.containsAdId(details.ad.adId) ?: false
            )
        }
        val fragment = AdViewFragment.newInstance(uiModel).also {
            it.setListener(listener)
        }
        return NavigationFragment.wrapInNavigation(fragment, true)
    }
}
