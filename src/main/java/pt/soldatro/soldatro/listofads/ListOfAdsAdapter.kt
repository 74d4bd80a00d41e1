/*
 * Feeds a RecyclerView with a mixed list of rows: single ads, horizontal ad galleries, advert
 * slots, text headers, a result count and a loading row. getItemViewType maps each descriptor to
 * an integer type, onCreateViewHolder builds the matching holder, and onBindViewHolder fills it
 * from the same list position. Clicks and favourite toggles from ads are passed to the Listener
 * with two positions: the adapter row and a "flat" index that counts every ad inside a gallery
 * separately, computed by computeFlatPosition. The constructor preloads an advert banner using the
 * current session's search category and region, before any row is bound.
 */
package pt.soldatro.soldatro.listofads

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.common.extensions.weakOf
import pt.soldatro.common.legacy.ui.holders.SingleViewHolder
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.soldatro.utils.DisplayMode
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.utils.TypedViewHolder
import pt.soldatro.legacy.utils.Utils

/**
 * Adapter for list of ads
 */
class ListOfAdsAdapter(
    context: Context,
    var displayMode: DisplayMode,
    var classifieds: List<ClassifiedDescriptor>?,
    savedDataSource: AdsSavedStateDataSource?,
    listener: Listener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held through the weakOf delegate; when null, bound ads are shown as not saved.
     */
    private var savedDataSource: AdsSavedStateDataSource? by weakOf(savedDataSource)

    private var listener: Listener? by weakOf(listener)

    /**
     * When true, the last row is drawn as the loading row whatever descriptor sits at that
     * position.
     */
    var loadingVisible = false

    init {
        val mSession = ServiceLocator.getAdListManager()
        ConfigContainer.getConfig().advertisementController.preloadBanner(
            context,
            mSession?.searchParams?.category?.label,
            mSession?.searchParams?.region?.leaf?.label
        )
    }

    override fun getItemCount(): Int {
        return classifieds?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        if (loadingVisible && position == itemCount - 1) {
            return -1
        }

        // Types 0–3 map directly to holders; 6 and 7 come from the companion constants; any other
        // descriptor gets -2, which like -1 falls through to the loading holder.
        return when (classifieds?.get(position)) {
            is ClassifiedDescriptor.Classified -> 0
            is ClassifiedDescriptor.Gallery -> 1
            is ClassifiedDescriptor.Pub -> 2
            is ClassifiedDescriptor.SavedSearchTextHeader -> 3
            is ClassifiedDescriptor.EmptyAdsTextHeader -> SESSION_EMPTY_HEADER_VIEW_TYPE
            is ClassifiedDescriptor.ResultsNumber -> RESULT_NUMBER_VIEW_TYPE
            else -> -2
        }
    }

    /**
     * Returns the row index holding the ad; an ad inside a gallery yields the gallery's row, and
     * -1 means not found or no list.
     */
    fun findAdPosition(adId: String): Int {
        classifieds?.forEachIndexed { index, classifiedDescriptor ->
            when (classifiedDescriptor) {
                is ClassifiedDescriptor.Classified -> {
                    if (classifiedDescriptor.classified.cleanId == adId) {
                        return index
                    }
                }
                is ClassifiedDescriptor.Gallery -> {
                    classifiedDescriptor.listAds.forEach {
                        if (it.cleanId == adId) {
                            return index
                        }
                    }
                }
                else -> {}
            }
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            // The type stays 0 whatever displayMode is, so holders created before a mode change
            // keep their old layout until they are recreated.
            0 -> when (displayMode) {
                is DisplayMode.LIST -> AdViewHolder.List(inflater.inflate(AdViewHolder.List.layoutId, parent, false))
                is DisplayMode.GRID -> AdViewHolder.Grid(inflater.inflate(AdViewHolder.Grid.layoutId, parent, false))
                is DisplayMode.GALLERY -> AdViewHolder.Gallery(inflater.inflate(AdViewHolder.Gallery.layoutId, parent, false))
            }
            1 -> GalleryViewHolder(inflater.inflate(GalleryViewHolder.layoutRes, parent, false))
            // Advert rows get an empty full-width centered wrapper with 5dp side and 10dp vertical
            // margins; the advert content is injected at bind time.
            2 -> {
                val wrapper = LinearLayout(parent.context)
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lp.gravity = Gravity.CENTER
                val size5 = Utils.dpToPx(parent.context, 5)
                val size10 = Utils.dpToPx(parent.context, 10)
                lp.setMargins(
                    size5,
                    size10,
                    size5,
                    size10
                )
                wrapper.layoutParams = lp
                SingleViewHolder(wrapper)
            }
            3 -> SavedSearchHeaderViewHolder(
                inflater.inflate(
                    SavedSearchHeaderViewHolder.layoutId,
                    parent,
                    false
                )
            )
            SESSION_EMPTY_HEADER_VIEW_TYPE -> EmptyResultsHeaderViewHolder(
                inflater.inflate(
                    EmptyResultsHeaderViewHolder.layoutId,
                    parent,
                    false
                )
            )
            RESULT_NUMBER_VIEW_TYPE -> ResultsNumberViewHolder(
                inflater.inflate(
                    ResultsNumberViewHolder.layoutId,
                    parent,
                    false
                )
            )
            else -> LoadingViewHolder(inflater.inflate(LoadingViewHolder.layoutId, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = holder.itemViewType

        when (itemViewType) {
            0 -> {
                val clsf = classifieds?.get(position) as ClassifiedDescriptor.Classified
                // True only when the ad has an adId and the data source reports it saved; a
                // missing id or data source gives false.
                val savedAd = clsf.classified.adId?.let { adId -> savedDataSource?.adIsSaved(adId) == true } == true
                (holder as AdViewHolder).bind(clsf.classified, savedAd, object : AdViewHolderClickListener {
                    override fun onFavoriteToggled(adapterPosition: Int, ad: AdType, isLiked: Boolean) {
                        val adFlatDataSourcePosition =
                            computeFlatPosition(adapterPosition)
                        listener?.onAdLikeClicked(
                            adapterPosition, adFlatDataSourcePosition, ad, isLiked
                        )
                    }

                    override fun onAdClick(ad: AdType, adapterPosition: Int) {
                        val adjustedPosition = computeFlatPosition(adapterPosition)
                        listener?.onAdClicked(adapterPosition, adjustedPosition, ad)
                    }

                }, position, isGallery = false, listingViewType = displayMode.toListingViewType())
            }
            // Gallery callbacks receive the page index inside the gallery, so the flat position is
            // the gallery's own flat start plus that index, while the adapter position reported is
            // the gallery row captured at bind time.
            1 -> (holder as GalleryViewHolder).bind(displayMode, classifieds?.get(position) as ClassifiedDescriptor.Gallery, savedDataSource, object: AdViewHolderClickListener{
                override fun onFavoriteToggled(adapterPosition: Int, ad: AdType, isLiked: Boolean) {
                    val adFlatDataSourcePosition =
                        computeFlatPosition(position)
                    listener?.onAdLikeClicked(
                        position,
                        adapterPosition + adFlatDataSourcePosition,
                        ad,
                        isLiked
                    )
                }

                override fun onAdClick(ad: AdType, adapterPosition: Int) {
                    val adFlatDataSourcePosition =
                        computeFlatPosition(position)
                    listener?.onAdClicked(
                        position, adapterPosition + adFlatDataSourcePosition,
                        ad
                    )
                }

            })

            2 -> {
                val mSession = ServiceLocator.getAdListManager()
                // Fills the wrapper built in onCreateViewHolder with an advert chosen for the
                // session's current category and region.
                ConfigContainer.getConfig().advertisementController.injectAd(
                    holder.itemView.context, holder as? TypedViewHolder<*>, mSession.searchParams.category,
                        mSession.searchParams.region
                )
            }

            3 -> {
                val headerHolder = holder as SavedSearchHeaderViewHolder
                headerHolder.titleView.text = (classifieds?.get(position) as ClassifiedDescriptor.SavedSearchTextHeader).text
            }
            RESULT_NUMBER_VIEW_TYPE -> {
                val resultsNumberHeaderVH = holder as ResultsNumberViewHolder
                val resultsNumber = (classifieds?.get(position) as ClassifiedDescriptor.ResultsNumber).number
                resultsNumberHeaderVH.setResultsNumber(resultsNumber)
            }
            // The empty-results header needs no data, so binding does nothing.
            SESSION_EMPTY_HEADER_VIEW_TYPE -> {
            }
            else -> {
                // Reached for types -1 and -2, both created as LoadingViewHolder.
                val loadingViewHolder = holder as LoadingViewHolder?
                loadingViewHolder!!.progressBar.isIndeterminate = true
            }
        }
    }

    /** Number of flat ads before [adapterPosition], counting every ad inside a gallery. */
    private fun computeFlatPosition(adapterPosition: Int): Int {
        // Each ad row or similar-ad row before the position adds 1, and each gallery adds its ad
        // count; headers, advert rows and loading rows add nothing. For example, with rows
        // [ResultsNumber, Classified, Gallery of 3 ads, Classified] and adapterPosition 3, the
        // loop adds 1 for the Classified, then 1 plus 2 for the gallery, giving 4.
        var flatNumber = 0
        var horizontalAds = 0

        classifieds?.let {
            for (i in 0 until adapterPosition) {
                when (it[i]) {
                    is ClassifiedDescriptor.Gallery -> {
                        // A gallery's first ad is counted by flatNumber, so only the remaining
                        // size - 1 ads are added here.
                        horizontalAds += (it[i] as ClassifiedDescriptor.Gallery).listAds.size - 1
                        flatNumber++
                    }
                    is ClassifiedDescriptor.Classified -> flatNumber++
                    is ClassifiedDescriptor.SimilarAd -> flatNumber++
                    else -> {}
                }
            }
        }

        return flatNumber + horizontalAds
    }

    companion object {
        /**
         * Kept apart from the literal types 0–3 and from -1 and -2 so no two kinds of row share a
         * view type.
         */
        private const val RESULT_NUMBER_VIEW_TYPE = 7
        private const val SESSION_EMPTY_HEADER_VIEW_TYPE = 6
    }

    /**
     * Receives both the adapter row and the flat index of the ad that was clicked or liked.
     */
    interface Listener {
        fun onAdClicked(adapterPosition: Int, flatDataSourcePosition: Int, ad: AdType)
        fun onAdLikeClicked(adapterPosition: Int, flatDataSourcePosition: Int, ad: AdType, isLiked: Boolean)
    }

}
