/*
 * Binds one ad into a recycled row or card. The three nested subclasses only pick a layout, and
 * the shared base looks up the same views in each layout and fills them in bind. Placeholder and
 * favourite icons are loaded lazily into companion fields that every holder shares. Image
 * callbacks and click handlers capture a position at bind time and act only while the holder still
 * shows that position, so late callbacks from a recycled holder are dropped.
 */
package pt.soldatro.soldatro.listofads

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.core.R
import pt.soldatro.core.models.AdType
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.core.utils.ImageLoader
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback

sealed class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal class List(itemView: View) : AdViewHolder(itemView) {
        companion object {
            val layoutId: Int = com.oblera.scm.nextgenapp.R.layout.ad_item_list
        }
    }

    internal class Grid(itemView: View) : AdViewHolder(itemView) {
        companion object {
            val layoutId: Int = com.oblera.scm.nextgenapp.R.layout.ad_item_grid
        }
    }

    internal class Gallery(itemView: View) : AdViewHolder(itemView) {
        companion object {
            val layoutId: Int = com.oblera.scm.nextgenapp.R.layout.ad_item_gallery
        }
    }

    /**
     * Each subclass layout must contain every id looked up here, because a missing view would put
     * null into these non-null fields and fail when the holder is constructed.
     */
    private val titleView: TextView = itemView.findViewById<TextView>(R.id.row_ad_title)
    private val partnerView: TextView = itemView.findViewById<TextView>(R.id.row_ad_partner)
    private val priceView: TextView = itemView.findViewById<TextView>(R.id.row_ad_price)
    private val lowPriceView: View = itemView.findViewById<View>(R.id.low_price)
    private val locationView: TextView = itemView.findViewById<TextView>(R.id.row_ad_location)
    private val dateView: TextView = itemView.findViewById<TextView>(R.id.row_ad_date)
    private val thumbnailView: ImageView = itemView.findViewById<ImageView>(R.id.row_ad_thumbnail)
    private val saveButton: ImageView = itemView.findViewById<ImageView>(R.id.save_ad)
    private val proLabel: View = itemView.findViewById<View>(R.id.label_pro)
    private val urgentLabel: View = itemView.findViewById<View>(R.id.label_urgent)
    private val galleryLabel: View = itemView.findViewById<View>(R.id.label_gallery)
    private val clickableArea: View = itemView.findViewById<View>(R.id.clickableArea)
    private val backgroundView: View = itemView.findViewById<View>(com.oblera.scm.nextgenapp.R.id.background)

    companion object {
        // Shared by all holders. Each field is filled from the first context that asks for it and
        // is kept after that.
        private var noImageDrawable: Drawable? = null
        private var likedDrawable: Drawable? = null
        private var unlikedDrawable: Drawable? = null

        // Returns the cached placeholder and loads it only while the cache is still null. A null
        // result from getDrawable leaves the cache empty, so the load is tried again on the next
        // call.
        private fun loadNoImageDrawable(context: Context): Drawable? =
                with(noImageDrawable) {
                    if (this == null) {
                        noImageDrawable = ContextCompat.getDrawable(context, R.drawable.ic_ad_no_image)
                    }
                    noImageDrawable
                }

        private fun loadLikeDrawable(
                context: Context,
                isLiked: Boolean,
                listingViewType: ListingViewType
        ): Drawable? {
            // Liked and unliked icons have separate caches. When a cache is first filled, the Grid
            // view type picks the small card icon and any other type picks the standard icon.
            return if (isLiked) {
                with(likedDrawable) {
                    if (this == null) {
                        likedDrawable = if (listingViewType == ListingViewType.Grid) {
                            ContextCompat.getDrawable(context, R.drawable.ic_card_like_button_small_selected)
                        } else {
                            ContextCompat.getDrawable(context, R.drawable.ic_ad_favorite)
                        }
                    }
                }
                likedDrawable
            } else {
                with(unlikedDrawable) {
                    if (this == null) {
                        unlikedDrawable = if (listingViewType == ListingViewType.Grid) {
                            ContextCompat.getDrawable(context, R.drawable.ic_card_like_button_small)
                        } else {
                            ContextCompat.getDrawable(context, com.oblera.scm.nextgenapp.R.drawable.ic_ad_unfavorite)
                        }
                    }
                }
                unlikedDrawable
            }
        }

        private fun onSaveClicked(
                holder: AdViewHolder,
                originalAdPosition: Int,
                clickListener: AdViewHolderClickListener,
                adType: AdType,
                isLiked: Boolean,
                view: View
        ) {

            // A click that arrives after the holder was rebound or moved is ignored, for example
            // one bound at 3 but now at 5. The listener gets the liked state captured at bind, so
            // it means the state before the toggle.
            if (holder.adapterPosition == originalAdPosition) {
                clickListener.onFavoriteToggled(holder.adapterPosition, adType, isLiked)
            }
        }

        private fun onClickableAreaClicked(
                holder: AdViewHolder,
                originalAdPosition: Int,
                clickListener: AdViewHolderClickListener,
                adType: AdType,
                view: View
        ) {

            // Uses the same position guard as the save button, but the listener receives the
            // position captured at bind rather than the current adapterPosition.
            if (holder.adapterPosition == originalAdPosition) {
                clickListener.onAdClick(adType, originalAdPosition)
            }
        }
    }

    // Results for a position the holder no longer shows are ignored.
    private fun showNoImage(originalPosition: Int) {
        if (originalPosition != adapterPosition) return

        thumbnailView.setImageDrawable(loadNoImageDrawable(thumbnailView.context))
    }

    /**
     * When ImageLoader.obtain returns null, no request is made and neither callback runs.
     */
    private fun loadImageCategoryIcon(url: String, originalPosition: Int) {
        val imageInterface = ImageLoader.obtain(itemView.context)
        imageInterface?.load(url, thumbnailView, object : ImageNetworkCallback {
            override fun onError() {
                if (originalPosition != adapterPosition) return
                showNoImage(originalPosition)
            }

            override fun onSuccess() {
                if (originalPosition != adapterPosition) return
                thumbnailView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        })
    }

    /**
     * On success, ad photos fill the thumbnail with CENTER_CROP and category icons use
     * CENTER_INSIDE, so the scale type is set for each load result.
     */
    private fun loadImage(url: String, categoryUrl: String?, originalPosition: Int) {
        val imageInterface = ImageLoader.obtain(itemView.context)
        imageInterface?.load(url, thumbnailView, object : ImageNetworkCallback {

            // Falls back to the category icon, then to the placeholder.
            override fun onError() {
                if (originalPosition != adapterPosition) return
                val category = categoryUrl
                if (category != null) loadImageCategoryIcon(category, originalPosition)
                else showNoImage(originalPosition)
            }

            override fun onSuccess() {
                if (originalPosition != adapterPosition) return
                thumbnailView.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        })
    }

    /**
     * Runs on every bind and sets each view and both click handlers again, because the holder may
     * still carry state from a previous ad. Clicks are guarded by originalAdPosition, while image
     * callbacks are guarded by the adapterPosition read during this call.
     */
    fun bind(ad: AdType,
             isLiked: Boolean,
             clickListener: AdViewHolderClickListener?,
             originalAdPosition: Int,
             isGallery: Boolean,
             listingViewType: ListingViewType) {

        titleView.text = ad.adTitle
        partnerView.text = ad.adSellerName
        locationView.text = ad.adLocation
        dateView.text = ad.getAdDate(itemView.context)
        proLabel.isVisible = ad.adIsPro
        urgentLabel.isVisible = ad.adIsUrgent
        // INVISIBLE keeps the space of the seller line when the ad has no shop.
        partnerView.isInvisible = !ad.adHasShop

        val price = ad.adPrice
        // The low-price marker shows only when the ad is flagged and has a price. A flagged ad
        // with a null price keeps it hidden.
        lowPriceView.isInvisible = !(ad.adIsPriceHighlighted && price != null)
        priceView.text = price

        // SAVE BUTTON
        saveButton.setImageDrawable(loadLikeDrawable(itemView.context, isLiked, listingViewType))
        // With a listener, both areas get fresh handlers that capture this ad. Without one, the
        // handlers are cleared so a recycled holder cannot fire for its previous ad.
        clickListener?.let { listener ->
            saveButton.setOnClickListener { onSaveClicked(this, originalAdPosition, listener, ad, isLiked, it) }
            clickableArea.setOnClickListener { onClickableAreaClicked(this, originalAdPosition, listener, ad, it) }
        } ?: run {
            saveButton.setOnClickListener(null)
            clickableArea.setOnClickListener(null)
        }

        // THUMBNAIL
        val imageUrl = ad.getAdThumbnailUrl(listingViewType)
        val categoryUrl = ad.adCategoryUrl
        // The thumbnail tries the ad photo, then the category icon, then the placeholder. For
        // example, an ad with no photo URL but a category URL goes straight to the icon.
        if (imageUrl != null)
            loadImage(imageUrl, categoryUrl, adapterPosition)
        else if (categoryUrl != null) loadImageCategoryIcon(categoryUrl, adapterPosition)
        else showNoImage(adapterPosition)

        // Set in both branches so a reused holder does not keep the label from an earlier bind.
        if (isGallery) galleryLabel.visibility = View.VISIBLE
        else galleryLabel.visibility = View.GONE
    }

}
