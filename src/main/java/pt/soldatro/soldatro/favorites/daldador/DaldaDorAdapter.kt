/*
 * Feeds a RecyclerView with favorite ads, one row each. Item count and ads come from the data
 * source, and the liked state from the saved-state source. onBindViewHolder gathers those values
 * and hands them, with the current display mode and both listeners, to the view holder's bind.
 * bind fills the row's text, looks up the ad's note in the account's saved ads, wires the click
 * handlers and starts the thumbnail load. Image callbacks and clicks compare the holder's current
 * adapterPosition with the position it was bound for, so that work for a recycled row is dropped.
 */
package pt.soldatro.soldatro.favorites.daldador

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.oblera.scm.nextgenapp.R

import kotlinx.coroutines.ExperimentalCoroutinesApi

import pt.soldatro.common.extensions.weakOf
import pt.soldatro.core.listofads.AdsDataSource
import pt.soldatro.core.listofads.AdsSavedStateDataSource
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.core.utils.ImageLoader
import pt.soldatro.soldatro.adlisting.AdListingButtonActions
import pt.soldatro.soldatro.utils.CJUtils
import pt.soldatro.soldatro.utils.DisplayMode
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.uicomponents.components.teltevo.CJNoteComponent
import pt.soldatro.uicomponents.components.teltevo.NoteUiModel
import pt.soldatro.uicomponents.components.teltevo.LinesNumberType
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback

/**
 * displayMode is read on every bind, so a new value changes the icons and thumbnail size of rows
 * bound after that.
 */
class DaldaDorAdapter(
    private var displayMode: DisplayMode,
    dataSource: AdsDataSource?,
    savedDataSource: AdsSavedStateDataSource?,
    listener: Listener?,
    adActionListener: AdListingButtonActions
) : RecyclerView.Adapter<DaldaDorAdapter.ViewHolders>() {

    /**
     * Both methods receive the holder's adapterPosition as adapterPosition and again as
     * flatDataSourcePosition.
     */
    interface Listener {
        fun onAdClicked(adapterPosition: Int, flatDataSourcePosition: Int, ad: AdType)
        fun onAdLikeClicked(adapterPosition: Int, flatDataSourcePosition: Int, ad: AdType, isLiked: Boolean)
    }

    /**
     * These references go through the weakOf delegate and are typed nullable, so every read below
     * is null-checked.
     */
    private var dataSource: AdsDataSource? by weakOf(dataSource)
    private var savedDataSource: AdsSavedStateDataSource? by weakOf(savedDataSource)
    private var listener: Listener? by weakOf(listener)
    /**
     * Public so the host can replace the action listener; bind receives whatever value it holds at
     * that moment.
     */
    var adActionListener: AdListingButtonActions? by weakOf(adActionListener)

    /**
     * With no data source the list shows zero rows instead of failing.
     */
    override fun getItemCount(): Int {
        return dataSource?.getCount() ?: 0
    }

    /**
     * A missing data source or a null ad at this position leaves the holder as last bound, so it
     * can still show an earlier ad.
     */
    override fun onBindViewHolder(viewHolder: ViewHolders, position: Int) {
        val dataSource = dataSource ?: return
        val adItem = dataSource.getAdType(position) ?: return
        val adId = adItem.adId
        // isLiked is false when the ad has no id, and also when the saved-state source is absent.
        // Otherwise it is adIsSaved's answer. For an ad with id 7, isLiked is the result of
        // adIsSaved(7).
        viewHolder.bind(
            ad = adItem,
            isLiked = if (adId == null) false else savedDataSource?.adIsSaved(adId)
                ?: false,
            position = position,
            listingViewType = displayMode.toListingViewType(),
            clickListener = listener,
            adActionListener = adActionListener
        )
    }

    /**
     * viewType is ignored, so every row uses the List holder and its layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolders {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolders.List(inflater.inflate(ViewHolders.List.layout, parent, false))
    }

    @ExperimentalCoroutinesApi
    sealed class ViewHolders(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The cached drawables live in the companion object, so all holders share them. Each is
         * loaded from resources once and then reused.
         */
        companion object {
            private var noImageDrawable: Drawable? = null
            private var likedDrawable: Drawable? = null
            private var unlikedDrawable: Drawable? = null

            /**
             * Returns the cached no-image drawable, or loads it and stores it for later calls.
             */
            @Suppress("SameParameterValue")
            private fun loadNoImageDrawable(context: Context): Drawable? =
                noImageDrawable ?: ContextCompat.getDrawable(context, pt.soldatro.core.R.drawable.ic_ad_no_image)
                    .also {
                        noImageDrawable = it
                    }


            /**
             * Fills the liked or unliked cache slot on first use. A grid uses the small card like
             * icons, and other view types use the favorite and unfavorite icons.
             */
            private fun loadLikeDrawable(
                context: Context,
                isLiked: Boolean,
                listingViewType: ListingViewType
            ): Drawable? {
                return if (isLiked) {
                    likedDrawable
                        ?:
                        if (listingViewType == ListingViewType.Grid) {
                            ContextCompat.getDrawable(
                                context,
                                pt.soldatro.core.R.drawable.ic_card_like_button_small_selected
                            ).also {
                                likedDrawable = it
                            }
                        } else {
                            ContextCompat.getDrawable(
                                context,
                                pt.soldatro.core.R.drawable.ic_ad_favorite
                            ).also {
                                likedDrawable = it
                            }
                        }

                } else {
                    unlikedDrawable
                        ?: if (listingViewType == ListingViewType.Grid) {
                            ContextCompat.getDrawable(
                                context,
                                pt.soldatro.core.R.drawable.ic_card_like_button_small
                            ).also {
                                unlikedDrawable = it
                            }
                        } else {
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_ad_unfavorite
                            ).also {
                                unlikedDrawable = it
                            }
                        }
                }
            }
        }

        private val titleView: TextView = itemView.findViewById(R.id.row_fav_ad_title)
        private val priceView: TextView = itemView.findViewById(R.id.row_fav_ad_price)
        private val noteComponent: CJNoteComponent = itemView.findViewById(R.id.row_fav_ad_note)
        private val dateView: TextView = itemView.findViewById(R.id.row_fav_ad_date)
        private val thumbnailView: ImageView = itemView.findViewById(R.id.row_fav_ad_thumbnail)
        private val saveImageView: ImageView = itemView.findViewById(R.id.save_fav_ad)
        private val contactedView: TextView = itemView.findViewById(R.id.row_fav_ad_contacted)

        private val noteImageView: ImageView = itemView.findViewById(R.id.myFavTelteVoImage)
        private val noteView: TextView = itemView.findViewById(R.id.myFavTelteVo)

        private val callImageView: ImageView = itemView.findViewById(R.id.myFavAdCallImage)
        private val callView: TextView = itemView.findViewById(R.id.myFavAdCall)

        private val contactImageView: ImageView = itemView.findViewById(R.id.myFavAdContactImage)
        private val contactView: TextView = itemView.findViewById(R.id.myFavAdContact)

        private val contactButton: LinearLayout = itemView.findViewById(R.id.contactButton)
        private val callButton: LinearLayout = itemView.findViewById(R.id.callButton)
        private val noteButton: LinearLayout = itemView.findViewById(R.id.noteButton)

        /**
         * Skips the update when the holder now shows a different position, so a late callback
         * can't overwrite a recycled row.
         */
        private fun showDefaultThumbnail(originalPosition: Int) {
            if (originalPosition != adapterPosition) {
                return
            }
            thumbnailView.setImageDrawable(loadNoImageDrawable(thumbnailView.context))
        }

        /**
         * Loads the ad photo into the thumbnail. If that fails, it tries the category icon, and if
         * there is none it shows the no-image drawable.
         */
        private fun loadImage(url: String, categoryUrl: String?, originalPosition: Int) {
            val context = itemView.context
            ImageLoader.obtain(context)?.load(url, thumbnailView,
                object : ImageNetworkCallback {
                    override fun onError() {
                        if (originalPosition != adapterPosition) {
                            return
                        }
                        // if category url, load it instead
                        if (categoryUrl != null) {
                            loadImageCategoryIcon(categoryUrl, originalPosition)
                        } else {
                            showDefaultThumbnail(originalPosition)
                        }
                    }

                    override fun onSuccess() {
                        if (originalPosition != adapterPosition) {
                            return
                        }
                        // A successful photo is cropped to fill the thumbnail.
                        thumbnailView.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                })
        }

        /**
         * This is the second step of the fallback chain. A failure here ends at the no-image
         * drawable.
         */
        private fun loadImageCategoryIcon(url: String, originalPosition: Int) {
            val context = itemView.context
            ImageLoader.obtain(context)?.load(url, thumbnailView,
                object : ImageNetworkCallback {
                    override fun onError() {
                        if (originalPosition != adapterPosition) {
                            return
                        }
                        showDefaultThumbnail(originalPosition)
                    }

                    override fun onSuccess() {
                        if (originalPosition != adapterPosition) {
                            return
                        }
                        // Category icons are centered without cropping, unlike photos.
                        thumbnailView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                })
        }

        /**
         * Sets every listener again, or clears it, on each call, so a recycled row keeps nothing
         * from the ad it showed before.
         */
        @Suppress("ReusedModifierInstance")
        open fun bind(
            ad: AdType,
            isLiked: Boolean,
            position: Int,
            listingViewType: ListingViewType,
            clickListener: Listener?,
            adActionListener: AdListingButtonActions?
        ) {
            titleView.text = ad.adTitle
            dateView.text = ad.getAdDate(itemView.context)
            priceView.text = ad.adPrice
            // Finds the first saved entry whose clean id equals this ad's id. The result is null
            // when there is no saved-ads manager, no id list or no match.
            val savedAd = ServiceLocator.getAccountManager().getSavedAdsManager()?.let { savedAdsManager ->
                savedAdsManager.getSavedIds()?.firstOrNull {
                    it.ad.getCleanId() == ad.adId
                }
            }

            // When there is no saved note or it is empty, the component shows the note string
            // resource with the flag true. Otherwise it shows the saved comment with the flag
            // false.
            savedAd?.comment.let {
                if (it.isNullOrEmpty()) {
                    noteComponent.bind(NoteUiModel(itemView.context.getString(R.string.note), true, LinesNumberType.LIMITED))
                } else {
                    noteComponent.bind(NoteUiModel(savedAd?.comment, false, LinesNumberType.LIMITED))
                }
            }

            // Last Contact
            if (ad.adLastContact == null) {
                contactedView.visibility = View.GONE
            } else {
                // The label is shown only when formatToMinutes returns a non-empty text. Otherwise
                // it stays hidden.
                ad.adLastContact?.let { adLastContact ->
                    contactedView.visibility = View.VISIBLE
                    val lastContact = CJUtils.formatToMinutes(adLastContact)
                    if (lastContact.isNullOrEmpty() || lastContact == "") {
                        contactedView.visibility = View.GONE
                    }
                    contactedView.text = "Contactado a: $lastContact"
                }
            }
            // The heart icon follows isLiked as computed by the adapter, not the saved entry found
            // above.
            saveImageView.setImageDrawable(
                loadLikeDrawable(
                    itemView.context,
                    isLiked,
                    listingViewType
                )
            )
            // Each click handler checks adapterPosition against the position captured here, so a
            // tap on a row whose position changed since binding does nothing until it is bound
            // again.
            if (clickListener != null) {
                saveImageView.setOnClickListener {
                    if (adapterPosition != position) {
                        return@setOnClickListener
                    }
                    // isLiked is the value at bind time. The listener gets the state before the
                    // tap and must flip it itself.
                    clickListener.onAdLikeClicked(adapterPosition, adapterPosition, ad, isLiked)
                }
                itemView.setOnClickListener {
                    if (adapterPosition != position) {
                        return@setOnClickListener
                    }
                    clickListener.onAdClicked(adapterPosition, adapterPosition, ad)
                }
            } else {
                saveImageView.setOnClickListener(null)
                itemView.setOnClickListener(null)
            }

            // The note button and the note component do the same thing. They pass the saved
            // comment, or an empty string, together with the ad id as a string. If the ad has no
            // id, the handler returns before calling the listener.
            noteButton.setOnClickListener {
                adActionListener?.onNotaClicked(savedAd?.comment.orEmpty(), ad.adId?.toString() ?: return@setOnClickListener)
            }
            noteComponent.setOnClickListener {
                adActionListener?.onNotaClicked(savedAd?.comment.orEmpty(), ad.adId?.toString() ?: return@setOnClickListener)
            }
            // The call and message buttons also do nothing when the ad has no id or no action
            // listener is set.
            callButton.setOnClickListener {
                adActionListener?.onCallClicked( ad.adId?.toString() ?: return@setOnClickListener)
            }
            contactButton.setOnClickListener {
                adActionListener?.onMessageClicked(ad.adId?.toString() ?: return@setOnClickListener)
            }
            val thumbnailUrl = ad.getAdThumbnailUrl(listingViewType)
            val categoryUrl = ad.adCategoryUrl
            // Picks the first image source that exists: the view-type thumbnail URL, then the
            // category icon, then the no-image drawable. Each step receives the adapterPosition
            // read now as its originalPosition.
            when {
                thumbnailUrl != null -> {
                    loadImage(thumbnailUrl, categoryUrl, adapterPosition)
                }
                categoryUrl != null -> {
                    loadImageCategoryIcon(categoryUrl, adapterPosition)
                }
                else -> {
                    showDefaultThumbnail(adapterPosition)
                }
            }
        }

        /**
         * List adds only the row layout resource. All binding logic is inherited from ViewHolders.
         */
        class List(itemView: View) : ViewHolders(itemView) {
            companion object {
                val layout = R.layout.fragment_favorite_ad_cell
            }
        }
    }
}
