/*
 * Shows a list of MyAdsDescriptor entries as ad rows, a results-count row, or a loading row.
 * getItemViewType maps each entry to a view type, onCreateViewHolder builds the matching holder,
 * and onBindViewHolder casts both the entry and the holder before binding, skipping the row when
 * either cast fails. Ad rows receive the adapter's adType and listener. ads, descriptors, clear
 * and isLoadingVisible only change state and never notify the RecyclerView, so callers issue the
 * notify calls.
 */
package pt.soldatro.soldatro.account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.core.models.MyAdsDescriptor
import pt.soldatro.core.models.MyAdsTabType
import pt.soldatro.soldatro.listofads.ResultsNumberViewHolder

class MyAdsAdapter(
    privateAds: List<MyAdsDescriptor>,
    private val adType: MyAdsTabType,
    listener: MyAdsListener?
) : Adapter<ViewHolder>() {

    var ads: List<MyAdsDescriptor> = privateAds
    private var loadingVisible: Boolean = false
    private var listener by weakOfOrNull<MyAdsListener?>()

    init {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // itemCount is ads.size, so the loading row takes over the view type of the last entry
        // rather than adding a row: with 5 ads and loading visible, position 4 gets
        // VIEW_TYPE_LOADING.
        if (loadingVisible && position == itemCount - 1) {
            return VIEW_TYPE_LOADING
        }

        // Any other descriptor subtype maps to 0, which onCreateViewHolder and onBindViewHolder
        // handle in their else branches as a loading row.
        return when(ads[position]) {
            is MyAdsDescriptor.MyAd -> VIEW_TYPE_NORMAL
            is MyAdsDescriptor.ResultsNumber -> VIEW_TYPE_RESULTS_NUMBER
            else -> 0
        }
    }

    var isLoadingVisible
        get() = loadingVisible
        set(loadingVisible) {
            this.loadingVisible = loadingVisible
        }


    override fun getItemCount(): Int {
        return ads.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The branch is chosen from the holder's type, not from the entry, so both -1 and 0 reach
        // the loading branch.
        when(holder.itemViewType) {
            VIEW_TYPE_NORMAL -> (ads[position] as? MyAdsDescriptor.MyAd)?.run {
                (holder as? MyAdsViewHolder)?.bind(myAd, position, adType, listener)
            }

            VIEW_TYPE_RESULTS_NUMBER -> (ads[position] as? MyAdsDescriptor.ResultsNumber)?.run {
                (holder as? ResultsNumberViewHolder)?.setResultsNumber(results)
            }

            else -> (holder as? LoadingViewHolder)?.progressBar?.isIndeterminate = true
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when(viewType) {
            VIEW_TYPE_NORMAL -> MyAdsViewHolder.create(inflater, parent)
            VIEW_TYPE_RESULTS_NUMBER -> ResultsNumberViewHolder(
                inflater.inflate(ResultsNumberViewHolder.layoutId, parent, false)
            )
            else -> LoadingViewHolder.create(inflater, parent)
        }
    }

    /**
     * After this, getItemCount returns 0.
     */
    fun clear() {
        ads = ArrayList()
    }

    /**
     * Another name for ads; reads and writes go to the same list.
     */
    var descriptors
        get() = ads
        set(value) {
            ads = value
        }

    companion object {
        private const val VIEW_TYPE_NORMAL = 1
        private const val VIEW_TYPE_LOADING = -1
        private const val VIEW_TYPE_RESULTS_NUMBER = 2

    }
}
