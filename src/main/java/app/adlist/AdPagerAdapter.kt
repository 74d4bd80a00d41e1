/*
 * Supplies ViewPager2 pages for a list of ads. Each page is a `NavigationFragment` wrapping an
 * `AdViewFragment`, built from the ad's mapped model plus the user's saved-ad comment and
 * favourite flag. Both listeners are kept through the `weakReference` delegate. Pages that the
 * fragment manager restores on its own do not pass through `createFragment`, so `refreshFragments`
 * walks the existing child fragments and re-attaches the listener to each. `setAds` only swaps the
 * list that `createFragment` and `getItemCount` read.
 */
package app.adlist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ad.banner.AdDetailsMapper
import pt.soldatro.soldatro.utils.FavouritesListener
import app.cache2.ServiceLocator
import app.keyboard.weakReference
import adview4.AdViewFragment
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.legacy.models.DataModel

class AdPagerAdapter(
    fragment: Fragment,
    private var adsList: List<DataModel>,
    private val showPhone: Boolean,
    private val showActions: Boolean,
    private val showCompact: Boolean,
    private val brineDex: ModelBrineDex?,
    listener: AdDetailListener,
    favouritesListener: FavouritesListener
) : FragmentStateAdapter(fragment) {

    private var listener by weakReference<AdDetailListener>()
    private var favouritesListener by weakReference<FavouritesListener>()

    /**
     * The listeners are assigned before `refreshFragments`, so restored pages receive the new
     * listener and not an empty delegate value.
     */
    init {
        this.listener = listener
        this.favouritesListener = favouritesListener
        refreshFragments(fragment.childFragmentManager)
    }

    /**
     * Only roots that are `AdViewFragment` get the listener; any other root fragment is left
     * untouched.
     */
    private fun bindListener(fragment: NavigationFragment) {
        val first = fragment.rootFragment
        if (first is AdViewFragment) {
            first.setListener(listener)
        }
    }

    override fun createFragment(position: Int): Fragment {
        val ad = adsList[position]
        // If the mapper returns null, `adUiModel` is null and the fragment is still created with
        // that null model.
        val adUiModel = AdDetailsMapper.toApiModel(ad)?.let { model ->

            val comment = ServiceLocator.getUserSession()
                .savedAdsManager
                ?.savedIds
                ?.find { it.saved_ad_id == model.ad.adId }
                ?.comment
                .orEmpty()

            // Is false when the session has no saved-ads manager, because of the `== true` check.
            val isFavourite = ServiceLocator.getUserSession()
                .savedAdsManager
                ?.containsAdId(model.ad.adId) == true

            // The constructor flags are passed on under different parameter names, as written:
            // `showActions`, `showPhone` and `showCompact`.
            AdViewUIModel.create(
                model = model,
                hideSeeMorePartnerButton = showActions,
                hideMessageUsingMessaging = showPhone,
                isMyAd = showCompact,
                comment = comment,
                isFavorite = isFavourite
            )
        }

        val new = AdViewFragment.newInstance(adUiModel, brineDex)
        new.setListener(listener)
        return NavigationFragment.newInstance(new, true)
    }

    override fun getItemCount(): Int {
        return adsList.size
    }

    fun refreshFragments(fragmentManager: FragmentManager) {
        fragmentManager.fragments.forEach {
            if (it is NavigationFragment) {
                bindListener(it)
            }
        }
    }

    fun setAds(adsList: List<DataModel>) {
        this.adsList = adsList
    }
}
