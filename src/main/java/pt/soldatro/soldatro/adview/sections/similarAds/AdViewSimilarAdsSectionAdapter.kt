/*
 * Shows similar ads as fixed-width grid cells, using four columns on large screens or in landscape
 * and two otherwise. The list comes from the constructor and can be swapped through setItems, and
 * only SimilarAd entries are bound. At bind time each ad's saved state is looked up in the data
 * source. The data source and click listener are held through weakOf delegates, so both may read
 * as null.
 */
package pt.soldatro.soldatro.adview.sections.similarAds

import android.content.res.Configuration
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.common.ui.utils.context
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.common.extensions.weakOf
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.soldatro.listofads.AdViewHolder
import pt.soldatro.soldatro.listofads.AdViewHolderClickListener
import pt.soldatro.legacy.utils.Utils

class AdViewSimilarAdsSectionAdapter(
    classifieds: List<ClassifiedDescriptor>,
    savedDataSource: AdsSavedStateDataSource?,
    clickListener: AdViewHolderClickListener?,

    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<ClassifiedDescriptor> = classifieds
    /**
     * Read through the delegate at each bind; when it yields null, every ad is bound as not saved.
     */
    private var savedDataSource by weakOf(savedDataSource)
    private var clickListener by weakOf(clickListener)

    /**
     * Width of the whole display from system resources, not of the parent RecyclerView, so cell
     * widths ignore any padding or split-screen narrowing.
     */
    private fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    override fun getItemCount() = items.size

    /**
     * Linear scan comparing cleanId with adId; entries of other descriptor types are skipped, and
     * -1 means no match.
     */
    fun findAdPosition(adId: String): Int {
        items.forEachIndexed { index, item ->
            when (item) {
                is ClassifiedDescriptor.SimilarAd -> if (item.ad.cleanId == adId) return index
            }
        }

        return -1
    }

    /**
     * Only replaces the list; the caller must call a notify method for the RecyclerView to redraw.
     */
    fun setItems(items: List<ClassifiedDescriptor>) {
        this.items = items
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (item) {
            is ClassifiedDescriptor.SimilarAd -> {
                // An ad with no adId, or a missing data source, is shown as not saved.
                val isFavorite = item.ad.adId?.let { adId -> savedDataSource?.adIsSaved(adId) } ?: false
                (holder as AdViewHolder).bind(item.ad, isFavorite, clickListener, position, false, ListingViewType.Grid)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val isLandscape = parent.context.resources.configuration.orientation ==  Configuration.ORIENTATION_LANDSCAPE
        // Always use grid view
        val view = layoutInflater.inflate(AdViewHolder.Grid.layoutId(), parent, false)
        val viewHolder = AdViewHolder.List(view)

        // Reduces to "large screen or landscape". For example, a 2340 px wide landscape phone gets
        // 2340 / 4 = 585 px minus 8 dp per cell, while a 1080 px portrait phone gets 540 px minus
        // 15 dp.
        if (parent.context.isLargeScreen() || !parent.context.isLargeScreen() && isLandscape) {
            viewHolder.itemView.layoutParams.width = getScreenWidth() / 4 - Utils.dpToPx(viewHolder.context(), 8)
        } else {
            viewHolder.itemView.layoutParams.width = getScreenWidth() / 2 - Utils.dpToPx(viewHolder.context(), 15)
        }

        return viewHolder
    }

    companion object

}
