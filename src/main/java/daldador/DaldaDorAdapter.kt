/*
 * Shows a list of ads in a RecyclerView, one row per ad, with title, date, price, saved note,
 * last-contact label, like icon, thumbnail and note, call and contact buttons. The adapter reads
 * ads and their liked state from data sources held through weakOf, and passes each row to a single
 * holder type whose bind fills the views and wires the clicks. Row and like clicks go to Listener,
 * while the three buttons go to AdListingButtonActions. Thumbnails load through ImageRepository
 * with callbacks that fall back from the ad image to a category image to a shared placeholder, and
 * drop results once the holder shows another position. Like and placeholder drawables are cached
 * in the holder's companion object and shared by every row.
 */
package daldador

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.oblera.scm.nextgenapp.R

import pt.soldatro.core.listofads.AdsSavedStateDataSource
import ads.listeners.AdsDataSource
import app.ad.banner.DateFormatter
import app.ad.banner.ListingViewMode
import pt.soldatro.common.extensions.weakOf
import app.viewstate.AdListingButtonActions
import images.ImageRepository
import imageloading.ImageLoadCallback
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.legacy.models.submodels.SavedAd
import pt.soldatro.uicomponents.components.teltevo.CJNoteComponent
import pt.soldatro.uicomponents.components.teltevo.NoteUiModel
import services.ServiceLocator
import textlines.LinesNumberType

/**
 * Adapter whose item count, items and liked flags all come from the data sources, so it keeps no
 * list of its own; when a source is null the list shows zero rows.
 */
class DaldaDorAdapter(
    private var displayMode: ListingViewMode,
    dataSource: AdsDataSource?,
    savedDataSource: AdsSavedStateDataSource?,
    listener: Listener?,
    adActionListener: AdListingButtonActions
) : RecyclerView.Adapter<DaldaDorAdapter.AdViewHolder>() {
    /**
     * Both position arguments receive the holder's adapterPosition in the calls made below, so
     * they are equal here.
     */
    interface Listener {
        fun onAdClicked(position: Int, realPosition: Int, adType: AdType)
        fun onAdLikeClicked(position: Int, realPosition: Int, adType: AdType, isAdLiked: Boolean)
    }
    /**
     * These references are delegated to weakOf, and every read below treats them as nullable.
     */
    private var dataSource            by weakOf(dataSource)
    private var savedDataSource       by weakOf(savedDataSource)
    private var listener              by weakOf(listener)
     /**
      * Unlike the other three references, this one can be replaced from outside; holders read it
      * again on every bind.
      */
     var adActionListener         by weakOf(adActionListener)

    override fun onBindViewHolder(holder: AdViewHolder, position: Int) {
        // If the source has no ad at this position, the holder is left showing whatever it was
        // last bound to.
        val adType = dataSource?.getAdAt(position) ?: return
        // The ad counts as liked only when it has an id and the saved-state source exists and
        // answers true; a null id or a null source gives false.
        val isAdLiked = adType.adId?.let { savedDataSource?.adIsSaved(it) } == true

        holder.bind(
            adType        = adType,
            isAdLiked     = isAdLiked,
            position      = position,
            listingViewMode = displayMode.toViewMode(),
            listener      = listener,
            adActionListener     = adActionListener
        )
    }

    override fun getItemCount(): Int = dataSource?.getItemCount() ?: 0

    /**
     * viewType is ignored: every row inflates the same layout into the one concrete holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(AdViewHolder.DefaultAdViewHolder.layoutId, parent, false)
        return AdViewHolder.DefaultAdViewHolder(view)
    }

    /**
     * Base ViewHolder con binding reutilizable.
     */
    sealed class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * All views are looked up once, when the holder is created, so the inflated layout must
         * contain every one of these ids.
         */
        private val title      : TextView               = view.findViewById(R.id.row_fav_ad_title)
        private val price      : TextView               = view.findViewById(R.id.row_fav_ad_price)
        private val note       : CJNoteComponent        = view.findViewById(R.id.row_fav_ad_note)
        private val date       : TextView               = view.findViewById(R.id.row_fav_ad_date)
        private val thumbnail  : ImageView              = view.findViewById(R.id.row_fav_ad_thumbnail)
        private val favImage   : ImageView              = view.findViewById(R.id.save_fav_ad)
        private val contacted    : TextView               = view.findViewById(R.id.row_fav_ad_contacted)
        private val imgBtnNote: ImageView =view.findViewById(R.id.myFavTelteVoImage)

        private val txtBtnNote : TextView =view.findViewById(R.id.myFavTelteVo)
        private val imgBtnCall: ImageView = view.findViewById(R.id.myFavAdCallImage)
        private val txtBtnCall: TextView =view.findViewById(R.id.myFavAdCall)
        private val imgBtnContact: ImageView =view.findViewById(R.id.myFavAdContactImage)
        private val txtBtnContact: TextView =view.findViewById(R.id.myFavAdContact)

        /**
         * These containers take the button clicks; the image and text views inside them are looked
         * up as well.
         */
        private val btnWhatsapp: LinearLayout = view.findViewById(R.id.contactButton)
        private val btnCall: LinearLayout = view.findViewById(R.id.callButton)
        private val btnNote: LinearLayout = view.findViewById(R.id.noteButton)


        open fun bind(
            adType       : AdType,
            isAdLiked    : Boolean,
            position     : Int,
            listingViewMode: ListingViewType,
            listener     : Listener?,
            adActionListener    : AdListingButtonActions?
        ) {
            title.text = adType.getAdTitle()

            val context = itemView.context
            val adDate = adType.getAdDate(context)
            date.text = adDate

            val roDate = adType.getAdPrice()
            price.text = roDate

            // The note comes from the session's saved-ads list rather than from savedDataSource,
            // matched by comparing each saved ad's clean id with adId; the first match wins, and a
            // missing manager gives an empty list.
            val savedAds = ServiceLocator.getUserSession().savedAdsManager?.savedAds ?: emptyList()
            val savedAd = savedAds.firstOrNull() {
                it.ad.getCleanId() == adType.adId
            }

            // A missing saved ad or an empty comment shows the string resource R.string.note as a
            // placeholder instead.
            if(savedAd?.comment.isNullOrEmpty()){
                note.bind(
                    NoteUiModel(
                        note = context.getString(R.string.note),
                        isPlaceholder = true,
                        numberOfLines = LinesNumberType.LIMITED
                    ),
                )
            }else{
                note.bind(
                    NoteUiModel(
                        note = savedAd?.comment,
                        isPlaceholder = false,
                        numberOfLines = LinesNumberType.LIMITED
                    )
                )
            }

            // The label is shown only when there is a last contact whose formatted text is neither
            // null nor empty; otherwise it is hidden.
            if (adType.getAdLastContact() == null) {
                contacted.visibility = View.GONE
            } else {
                adType.getAdLastContact()?.let { lastContact ->
                    contacted.visibility = View.VISIBLE
                    val lastContactFormatted = DateFormatter.format(lastContact)
                    if(lastContactFormatted.isNullOrEmpty() || lastContactFormatted == ""){
                        contacted.visibility = View.GONE
                    }
                    contacted.text = "Contactado a: " + lastContactFormatted
                }
            }

            // The same drawable instance is returned for every holder in the same liked state and
            // mode.
            val favDrawable = loadLikeDrawable(context, isAdLiked, listingViewMode)

            favImage.setImageDrawable(favDrawable)

            // Holders are recycled, so listeners are either replaced or cleared on each bind;
            // otherwise a row could still fire the previous ad's clicks.
            listener?.let { lis ->
                favImage.setOnClickListener {
                    // position is captured at bind time, so a click is ignored once the holder's
                    // adapter position no longer matches it, for example after the item has moved.
                    if (adapterPosition == position) {
                        // isAdLiked is the value captured at bind time, not a fresh lookup.
                        lis.onAdLikeClicked(adapterPosition, adapterPosition, adType, isAdLiked)
                    }
                }
                itemView.setOnClickListener {
                    if (adapterPosition == position) {
                        lis.onAdClicked(adapterPosition, adapterPosition, adType)
                    }
                }
            } ?: let {
                favImage.setOnClickListener(null)
                itemView.setOnClickListener(null)
            }

            // The note button and the note component itself both open the editor with the current
            // comment, or an empty string when there is none.
            btnNote.setOnClickListener {
                adActionListener?.editNote(savedAd?.comment.orEmpty(), adType.adId.toString())
            }
            note.setOnClickListener {
                adActionListener?.editNote(savedAd?.comment.orEmpty(), adType.adId.toString())
            }
            btnCall.setOnClickListener {
                adActionListener?.call(adType.adId.toString())
            }
            btnWhatsapp.setOnClickListener {
                adActionListener?.contact(adType.adId.toString())
            }

            val thumbnailUrl = adType.getAdThumbnailUrl(listingViewMode)
            val categoryUrl = adType.getAdCategoryUrl()

            // The ad thumbnail has priority, then the category image, then the placeholder. The
            // current adapterPosition is passed along so that late callbacks can tell whether the
            // holder has been rebound.
            when {
                thumbnailUrl != null -> loadThumbnailUrl(thumbnailUrl, categoryUrl, adapterPosition)
                categoryUrl != null -> loadCategoryUrl(categoryUrl, adapterPosition)
                else -> showPlaceholderThumbnail(adapterPosition)
            }
        }

        /**
         * Does nothing if the holder now shows a different position than the one this request was
         * made for.
         */
        private fun showPlaceholderThumbnail(position: Int) {
            if (position != this.adapterPosition) return
            val context = thumbnail.context
            val drawable = loadPlaceholder(context)
            thumbnail.setImageDrawable(drawable)
        }

        /**
         * On failure, ThumbnailLoadCallback retries with categoryUrl when there is one.
         */
        private fun loadThumbnailUrl(url: String, categoryUrl: String?, position: Int) {
            val repository = ImageRepository.getRepository(itemView.context)
            val callback = ThumbnailLoadCallback(position, this, categoryUrl)
            repository.loadImage(url, thumbnail, callback)
        }

        private fun loadCategoryUrl(url: String, position: Int) {
            val repository = ImageRepository.getRepository(itemView.context)
            val callback = FallbackThumbnailCallback(position, this)
            repository.loadImage(url, thumbnail, callback)
        }

        /**
         * Each drawable is created on the first call and then reused by every holder; a like
         * drawable is reloaded only when the listing mode changes.
         */
        companion object {
            // Drawables shared by all holders, loaded on first use
            private var placeholderDrawable: Drawable? = null
            /**
             * Liked and unliked drawables are cached separately, each with the mode it was loaded
             * for.
             */
            private var selectedLikeDrawable: Drawable? = null
            private var unselectedLikeDrawable: Drawable? = null
            private var selectedLikeMode: ListingViewType? = null
            private var unselectedLikeMode: ListingViewType? = null

            private fun loadPlaceholder(context: Context): Drawable? {
                if (placeholderDrawable == null) {

                    placeholderDrawable = ContextCompat.getDrawable(
                        context,
                        pt.soldatro.core.R.drawable.ic_ad_no_image
                    )
                }

                return placeholderDrawable
            }

            /**
             * Example: a liked Grid row loads ic_card_like_button_small_selected. Later liked Grid
             * rows reuse it. A liked row in any other mode reloads the cache with ic_ad_favorite.
             * Unliked rows never disturb the liked cache, because each state keeps its own mode.
             */
            private fun loadLikeDrawable(
                context: Context,
                isAdLiked: Boolean,
                listingViewMode: ListingViewType
            ): Drawable? {

                if (isAdLiked) {
                    if (selectedLikeDrawable == null || selectedLikeMode != listingViewMode) {

                        // The liked drawable is picked from the listing mode and is reloaded when
                        // a call asks for a different mode.
                        selectedLikeMode = listingViewMode
                        selectedLikeDrawable = when (listingViewMode) {
                            ListingViewType.Grid -> ContextCompat.getDrawable(
                                context,
                                pt.soldatro.core.R.drawable.ic_card_like_button_small_selected
                            )

                            else -> ContextCompat.getDrawable(
                                context,
                                pt.soldatro.core.R.drawable.ic_ad_favorite
                            )
                        }
                    }

                    return selectedLikeDrawable
                } else {
                    // Same rule for unliked rows: the Grid icon comes from the core module, and
                    // every other mode uses this app's ic_ad_unfavorite.
                    if (unselectedLikeDrawable == null || unselectedLikeMode != listingViewMode) {

                        unselectedLikeMode = listingViewMode
                        unselectedLikeDrawable = when (listingViewMode) {
                            ListingViewType.Grid -> ContextCompat.getDrawable(
                                context,
                                pt.soldatro.core.R.drawable.ic_card_like_button_small
                            )

                            else -> ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_ad_unfavorite
                            )
                        }
                    }

                    return unselectedLikeDrawable
                }
            }
        }

        /**
         * Callback for the ad's own thumbnail. It remembers the position that was bound when the
         * load started, plus the category image to fall back on.
         */
        class ThumbnailLoadCallback(

            private val position: Int,

            private val holder: AdViewHolder,

            private val categoryUrl: String?

        ) : ImageLoadCallback {
            override fun onSuccess() {
                // Ignore results for a holder that was rebound meanwhile
                if (this.position != this.holder.adapterPosition)
                    return
                // A real photo fills the frame and is cropped to fit.
                this.holder.thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
            }

            /**
             * The chain goes: the ad image fails, then the category image is tried once with
             * FallbackThumbnailCallback, and if that fails too the placeholder is shown. Each step
             * is skipped if the holder was rebound.
             */
            override fun onError() {
                if (this.position != this.holder.adapterPosition)
                    return
                if (this.categoryUrl != null) {
                    this.holder.loadCategoryUrl(this.categoryUrl, this.position)
                } else {
                    this.holder.showPlaceholderThumbnail(position)
                }
            }
        }

        /**
         * Callback for the category image. Its only fallback is the placeholder, so the chain
         * cannot loop.
         */
        class FallbackThumbnailCallback(

            private val position: Int,

            private val holder: AdViewHolder

        ) : ImageLoadCallback {
            override fun onSuccess() {
                if (this.position != this.holder.adapterPosition)
                    return
                // The category image is shown whole inside the frame instead of being cropped.
                this.holder.thumbnail.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }

            override fun onError() {
                if (this.position != this.holder.adapterPosition)
                    return

                this.holder.showPlaceholderThumbnail(this.position)
            }
        }

        /**
         * The only concrete holder; onCreateViewHolder inflates its layoutId for every row.
         */
        class DefaultAdViewHolder(view: View) : AdViewHolder(view) {

            companion object {
                @LayoutRes
                val layoutId: Int = R.layout.fragment_favorite_ad_cell
            }
        }
    }
}
