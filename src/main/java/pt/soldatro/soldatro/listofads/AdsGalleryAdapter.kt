/*
 * Feeds a RecyclerView of ads shown as gallery items. onCreateViewHolder picks the holder layout
 * from displayMode and ignores the view type. onBindViewHolder looks up each ad's saved state and
 * binds it with isGallery set to true. The saved-state source and the click listener are read
 * through the weakOf delegate at each bind.
 */
package pt.soldatro.soldatro.listofads

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.common.extensions.weakOf
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import pt.soldatro.soldatro.utils.DisplayMode
import pt.soldatro.legacy.models.submodels.Ad

internal class AdsGalleryAdapter(
        private var displayMode: DisplayMode,
        private var classifieds: List<Ad>?,
        savedDataSource: AdsSavedStateDataSource?,
        clickListener: AdViewHolderClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The constructor arguments are handed to the weakOf delegate and are not stored as plain
     * fields.
     */
    private var savedDataSource: AdsSavedStateDataSource? by weakOf(savedDataSource)
    private var clickListener: AdViewHolderClickListener? by weakOf(clickListener)

    override fun getItemCount(): Int = classifieds?.size ?: 0

    /**
     * When the list is null, binding does nothing and returns Unit.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = classifieds
            ?.get(position)
            ?.let {

                // False when the ad has no id, no data source is set, or the source returns null.
                val isLiked = it.adId?.let { adId ->
                    savedDataSource?.adIsSaved(adId)
                } ?: false

                (holder as AdViewHolder).bind(it, isLiked, clickListener, position,
                        isGallery = true,
                        listingViewType = displayMode.toListingViewType()
                )
            } ?: Unit

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val holder: AdViewHolder = when (displayMode) {
            is DisplayMode.LIST -> {
                val view = inflater.inflate(AdViewHolder.List.layoutId, parent, false)
                AdViewHolder.List(view)
            }
            is DisplayMode.GRID -> {
                // GRID uses the grid layout only on screens reported as large. Any other screen in
                // GRID mode gets List holders.
                if (parent.context.isLargeScreen()) {
                    val view = inflater.inflate(AdViewHolder.Grid.layoutId, parent, false)
                    AdViewHolder.Grid(view)
                } else {
                    val view = inflater.inflate(AdViewHolder.List.layoutId, parent, false)
                    AdViewHolder.List(view)
                }
            }
            is DisplayMode.GALLERY -> {
                val view = inflater.inflate(AdViewHolder.Gallery.layoutId, parent, false)
                AdViewHolder.Gallery(view)
            }
        }
        return holder
    }
}
