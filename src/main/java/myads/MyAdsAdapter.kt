/*
 * Lists private ads in a RecyclerView, binding each through MyAdViewHolder with the adapter's
 * fixed AdStatus and edit callback. When showLoader is true, the last position becomes a
 * LoadingViewHolder. getItemCount is ads.size alone, so the loader takes the last ad's position.
 * Changing ads or showLoader, or calling clear, sends no notify call, so the caller must send one.
 */
package myads

import ads.model.AdStatus
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.common.extensions.weakOf
import java.util.ArrayList
import pt.soldatro.legacy.models.submodels.PrivateAd

internal class MyAdsAdapter(
    privateAds: List<PrivateAd>,
    private val adType: AdStatus,
    listener: PrivateAdEditCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var ads: List<PrivateAd> = privateAds
    /**
     * This field is delegated to weakOf, and the init block stores the constructor's listener
     * through that delegate.
     */
    private var listener: PrivateAdEditCallback? by weakOf()
    var showLoader = false

    init {
        this.listener = listener
    }

    fun clear() {
        // This replaces the list instead of mutating it, so the list the caller passed in stays
        // unchanged.
        ads = ArrayList()
    }

    override fun getItemCount(): Int {
        return ads.size
    }

    // While loading, the last row is the loading indicator (view type -1)
    override fun getItemViewType(position: Int): Int {

        return when {
            // For example, with 5 ads and showLoader true, position 4 gets type -1 and positions 0
            // to 3 get type 0.
            showLoader && position == itemCount - 1 -> -1
            else -> 0

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == -1) {
            (holder as? LoadingViewHolder)?.progressBar?.isIndeterminate = true
        } else {
            // Only type 0 rows read ads, so the loader row never indexes the list.
            val ad = ads[position]
            (holder as? MyAdViewHolder)?.bind(ad, position, adType, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val li = LayoutInflater.from(parent.context)
        return when (viewType) {
            -1 -> LoadingViewHolder.create(li,parent)
            else -> MyAdViewHolder.create(li,parent)
        }
    }


    companion object {}

}
