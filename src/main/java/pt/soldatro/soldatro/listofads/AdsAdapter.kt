/*
 * Supplies RecyclerView rows for a list of ads, choosing the row layout from the listing view mode
 * and marking each ad as saved or not. The saved-state source and click listener are held through
 * weakOf delegates and are read on every bind. A null ads list is treated as empty.
 */
package pt.soldatro.soldatro.listofads

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.common.extensions.weakOf
import app.ad.banner.ListingViewMode
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import pt.soldatro.legacy.models.submodels.Ad

/**
 * [RecyclerView.Adapter] for the list of ads.
 */
class AdsAdapter(
    private var displayMode: ListingViewMode,
    private var ads: List<Ad>?,
    savedDataSource: AdsSavedStateDataSource?,
    clickListener: AdViewHolderClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var savedDataSource: AdsSavedStateDataSource? by weakOf(savedDataSource)
    private var clickListener: AdViewHolderClickListener? by weakOf(clickListener)

    /**
     * This is zero when ads is null, so an adapter built without a list shows no rows.
     */
    override fun getItemCount() = ads?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (displayMode) {
            is ListingViewMode.List -> {
                val view = inflater.inflate(AdViewHolder.List.layoutId, parent, false)
                AdViewHolder.List(view)
            }
            is ListingViewMode.Grid -> {
                // Grid mode uses the grid row only on a large screen. Otherwise it falls back to
                // the list row, so small screens show grid mode as a list.
                if(parent.context.isLargeScreen()) {
                    val view = inflater.inflate(AdViewHolder.Grid.layoutId, parent, false)
                    AdViewHolder.Grid(view)
                }
                else {
                    val view = inflater.inflate(AdViewHolder.List.layoutId, parent, false)
                    AdViewHolder.List(view)
                }
            }
            is ListingViewMode.Gallery -> {
                val view = inflater.inflate(AdViewHolder.Gallery.layoutId, parent, false)
                AdViewHolder.Gallery(view)
            }
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null list or a null item at this position binds nothing, leaving the holder's previous
        // contents in place.
        ads?.get(position)?.let { ad ->
            val saved = ad.adId?.let { savedDataSource?.adIsSaved(it) } == true

            (holder as AdViewHolder).bind(ad, saved, clickListener, position, true, displayMode.toViewMode())
        }
    }
}
