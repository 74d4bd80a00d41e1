/*
 * Binds a list of classified descriptors into a RecyclerView grid of ad cards. Only SimilarAd
 * entries are drawn. Each card's saved flag comes from the saved-state data source, and clicks go
 * to the click listener; both are held through weakOf delegates. Card width is fixed when the
 * holder is created and is taken from the full display width rather than the parent's width.
 */
package ads

import pt.soldatro.core.listofads.AdsSavedStateDataSource
import android.content.res.Configuration
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.isLargeScreen
import pt.soldatro.common.extensions.weakOf
import app.messaging.ui.itemContext
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.soldatro.listofads.AdViewHolder
import pt.soldatro.soldatro.listofads.AdViewHolderClickListener
import pt.soldatro.legacy.utils.Utils

class AdsAdapter(
    var classifieds: List<ClassifiedDescriptor>,
    savedDataSource: AdsSavedStateDataSource?,
    clickListener: AdViewHolderClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read again from the system display metrics on each access, so it follows rotation.
     */
    private val screenWidth: Int get() = Resources.getSystem().displayMetrics.widthPixels

    /**
     * Scans in order and returns the first SimilarAd whose cleanId matches, or -1 when none does.
     */
    fun indexOfAd(adId: String): Int {
        classifieds.forEachIndexed { index, descriptor ->
            if (descriptor is ClassifiedDescriptor.SimilarAd && descriptor.ad.cleanId == adId) {
                return index
            }
        }
        return -1
    }

    private var savedDataSource: AdsSavedStateDataSource? by weakOf(savedDataSource)
    private var clickListener: AdViewHolderClickListener? by weakOf(clickListener)

    override fun getItemCount(): Int = classifieds.size

    /**
     * Entries that are not SimilarAd leave the holder untouched. Saved is false when the ad has no
     * adId or no data source is present.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (classifieds[position] as? ClassifiedDescriptor.SimilarAd)?.let { data ->
            val isSaved = data.ad.adId
                ?.let { adId -> savedDataSource?.adIsSaved(adId) ?: false }
                ?: false
            (holder as AdViewHolder).bind(data.ad, isSaved, clickListener, position, false, ListingViewType.Grid)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val li = LayoutInflater.from(parent.context)
        val isLandscape = parent.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val viewHolder = AdViewHolder.List(
            li.inflate(AdViewHolder.Grid.layoutId, parent, false)
        )
        // Large screens and landscape get a quarter of the width minus 8 dp, and everything else
        // gets half minus 15 dp. For example, a 1080 px portrait phone gets 540 px minus the pixel
        // value of 15 dp.
        if (parent.context.isLargeScreen() || (!parent.context.isLargeScreen() && isLandscape)) {
            viewHolder.itemView.layoutParams.width = (screenWidth / 4) - Utils.dpToPx(viewHolder.itemContext, 8)
        } else {
            viewHolder.itemView.layoutParams.width = (screenWidth / 2) - Utils.dpToPx(viewHolder.itemContext, 15)
        }
        return viewHolder
    }

    companion object
}
