/*
 * Feeds a RecyclerView for a partner page. Position 0 is always the partner header, positions 1 to
 * n map to classifieds[position - 1], and a loading footer sits last while hasFooter is true.
 * getItemViewType picks a numeric code per position, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder fills it from classifieds or from the state passed to
 * setHeaderState. The public vars classifieds, displayMode and hasFooter send no notifications
 * when changed.
 */
package pt.soldatro.soldatro.partner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import pt.soldatro.common.extensions.weakOf
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import pt.soldatro.core.models.ClassifiedDescriptor
import app.ad.banner.ListingViewMode
import partner.header.PartnerHeaderListener
import partner.header.PartnerHeaderState
import partner.header.PartnerHeaderView
import pt.soldatro.soldatro.listofads.AdViewHolder
import pt.soldatro.soldatro.listofads.AdViewHolderClickListener
import pt.soldatro.soldatro.listofads.ComponentViewHolder
import pt.soldatro.soldatro.listofads.EmptyResultsHeaderViewHolder
import pt.soldatro.soldatro.listofads.LoadingViewHolder
import pt.soldatro.soldatro.listofads.PartnerListingHeaderViewHolder
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.config.ConfigContainer

class PartnerAdapter(
    context: Context,
    var displayMode: ListingViewMode,
    var classifieds: List<ClassifiedDescriptor>?,
    savedDataSource: AdsSavedStateDataSource?,
    clickListener: AdViewHolderClickListener?,
    partnerHeaderClickListener: PartnerHeaderListener?,
) : Adapter<ViewHolder>() {
    /**
     * These are wrapped by the weakOf delegate, and every use below accepts a null value.
     */
    private var savedDataSource by weakOf(savedDataSource)
    private var clickListener by weakOf(clickListener)
    private var partnerHeaderClickListener by weakOf(partnerHeaderClickListener)
    /**
     * Stays null until setHeaderState is first called, and the header row binds whatever value is
     * here.
     */
    private var headerState: PartnerHeaderState? = null

    var hasFooter = false

    init {
        val remoteAdListManager = ServiceLocator.getAdListManager()

        // Either label is null when there is no ad list manager or a step of the search-params
        // chain is missing, and the preload still runs.
        val group = remoteAdListManager?.getSearchParams()?.getCategory()?.label
        val country = remoteAdListManager?.getSearchParams()?.getRegion()?.leaf?.label

        ConfigContainer.getConfig().getAdvertisementController().preloadBanner(context, group, country)
    }

    override fun getItemCount(): Int {
        // Plus one for the header, so a null or empty list still shows the header alone, and one
        // for the loading footer while it shows.
        return (classifieds?.size ?: 0) + 1 + if (hasFooter) 1 else 0
    }

    // View types: 0 ad, 4 partner text header, 6 empty results header, 7 partner header, -1 loader
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 7
        }

        val index = position - 1
        // This is checked before indexing so the footer never reaches classifieds.get. For
        // example, 3 ads with a footer give an itemCount of 5, and position 4 is the loader.
        if (hasFooter && position == itemCount - 1) {
            // loader
            return -1
        }

        val ad = classifieds?.get(index)
        // A null classifieds list, or any other descriptor subtype, maps to -2, which
        // onCreateViewHolder and onBindViewHolder handle like the loader.
        return when (ad) {
            is ClassifiedDescriptor.Classified -> {
                0
            }

            is ClassifiedDescriptor.PartnerTextHeader -> {
                4
            }

            is ClassifiedDescriptor.EmptyAdsTextHeader -> {
                6
            }

            else -> {
                // Shouldn't happen
                -2
            }
        }
    }

    /**
     * Returns the adapter position of the first Classified whose cleanId matches, which is the
     * list index plus one for the header. For example, a match at index 2 gives position 3.
     * Returns -1 when classifieds is null or nothing matches.
     */
    fun indexOfAd(adId: String): Int {
        classifieds?.forEachIndexed { index, descriptor ->
            if (descriptor is ClassifiedDescriptor.Classified && descriptor.classified.cleanId == adId) {
                return index + 1
            }
        }
        return -1
    }

    /**
     * These codes must match getItemViewType, and every unlisted code, including -1 and -2, gets a
     * loading holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        0 -> getAdViewHolder(parent)
        4 -> {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(PartnerListingHeaderViewHolder.layoutId, parent, false)
            PartnerListingHeaderViewHolder(view)
        }
        6 -> {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(EmptyResultsHeaderViewHolder.layoutId, parent, false)
            EmptyResultsHeaderViewHolder(view)
        }
        7 -> {
            // The partner header is built in code rather than inflated, then wrapped in the
            // component holder.
            val component = PartnerHeaderView(parent.context)
            ComponentViewHolder(component)
        }
        else -> {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(LoadingViewHolder.layoutId, parent, false)
            LoadingViewHolder(view)
        }
    }

    /**
     * Picks the ad layout from displayMode when the holder is created. Every mode shares view type
     * 0, so holders made earlier keep the layout they were inflated with.
     */
    private fun getAdViewHolder(parent: ViewGroup): ViewHolder = when (displayMode) {
        is ListingViewMode.Gallery -> {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(AdViewHolder.Gallery.layoutId, parent, false)
            AdViewHolder.Gallery(view)
        }
        is ListingViewMode.Grid -> {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(AdViewHolder.Grid.layoutId, parent, false)
            AdViewHolder.Grid(view)
        }
        is ListingViewMode.List -> {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(AdViewHolder.List.layoutId, parent, false)
            AdViewHolder.List(view)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This is the same header offset as in getItemViewType, so position 1 reads
        // classifieds[0].
        val index = position - 1
        when (holder.itemViewType) {
            0 -> {
                // The cast relies on getItemViewType having returned 0 for this position, and the
                // index + 1 passed to bind is the adapter position again.
                val classifiedDescriptor = classifieds?.get(index) as ClassifiedDescriptor.Classified
                val ad = classifiedDescriptor.classified
                // An ad with no adId, or a missing saved-data source, counts as not saved, because
                // null == true is false.
                val isSaved = ad.adId?.let { savedDataSource?.adIsSaved(it) } == true
                (holder as AdViewHolder).bind(ad, isSaved, clickListener, index + 1, false, displayMode.toViewMode())
            }
            4 -> {
                val viewHolder = (holder as PartnerListingHeaderViewHolder).titleTextView
                val model = classifieds?.get(index) as ClassifiedDescriptor.PartnerTextHeader
                viewHolder.text = model.text
            }
            // The header binds the last stored state together with the current header listener.
            7 -> {
                (holder as ComponentViewHolder)
                    .bind(headerState, partnerHeaderClickListener)
            }
            6 -> {
                // Nothing to do here.
            }
            else -> {
                (holder as LoadingViewHolder).progressBar.isIndeterminate = true
            }
        }
    }

    /**
     * Stores the new state and refreshes only row 0, so the ad rows are not rebound.
     */
    fun setHeaderState(headerState: PartnerHeaderState) {
        this.headerState = headerState
        notifyItemChanged(0)
    }
}
