/*
 * Binds one PrivateAd into a cell of the my-ads list. It picks a thumbnail, a category icon or a
 * shared placeholder image, fills the text and statistics, and toggles the badge labels. It then
 * wires click, touch and popup-menu callbacks to a MyAdsListener according to the tab type. Images
 * load asynchronously, so each callback captures the adapter position at request time and drops
 * its result if the holder has since been rebound to another row. The image fallback runs from
 * thumbnail to category icon to placeholder, with a scale type chosen for each outcome. Finally,
 * the cell is dimmed and disabled for pending or non-interactive ads, and restored otherwise,
 * because recycled holders keep whatever state the previous row left.
 */
package pt.soldatro.soldatro.account

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.databinding.MyAdCellBinding
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.R
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.core.models.MyAdsTabType
import pt.soldatro.core.utils.ImageLoader
import pt.soldatro.legacy.models.submodels.PrivateAd
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback

/**
 * Holders are recycled, so bind rewrites every badge visibility and the dim or undim alpha values
 * on each call rather than relying on layout defaults.
 */
class MyAdsViewHolder(private val binding: MyAdCellBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * One drawable shared by every holder in the process. It is loaded lazily from the first
         * context that asks and then reused, which is why showPlaceholderImage hands each cell its
         * own mutated copy.
         */
        private var placeholderDrawable: Drawable? = null
        /**
         * Inflates with attachToRoot false, because RecyclerView adds the item view to the parent
         * itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): MyAdsViewHolder {
            return MyAdsViewHolder(MyAdCellBinding.inflate(inflater, parent, false))
        }

        /**
         * Fetches the drawable at most once while it resolves; if getDrawable returns null, the
         * lookup is simply tried again on the next call.
         */
        private fun loadPlaceholderDrawable(context: Context): Drawable? {
            if (placeholderDrawable == null) placeholderDrawable =
                ContextCompat.getDrawable(context, R.drawable.ic_ad_no_image)
            return placeholderDrawable
        }
    }

    fun bind(
        privateAd: PrivateAd,
        position: Int,
        adType: MyAdsTabType,
        clickListener: MyAdsListener?,
    ) {
        // The thumbnail wins when present, and its failure falls back to the category icon. With
        // no thumbnail the icon is tried directly, and with neither the placeholder appears at
        // once. adapterPosition is passed, not the position argument, so the later stale-result
        // checks compare like with like.
        val thumbnailUrl = privateAd.ad.getAdThumbnailUrl(ListingViewType.List)
        val categoryIconUrl = privateAd.ad.getAdCategoryUrl()
        if (thumbnailUrl != null) {
            loadImage(thumbnailUrl, categoryIconUrl, adapterPosition)
        } else if (categoryIconUrl != null) {
            loadImageCategoryIcon(categoryIconUrl, adapterPosition)
        } else {
            showPlaceholderImage(adapterPosition)
        }
        binding.myAdTitleTextView.text = privateAd.ad.getAdTitle()

        binding.myAdDateTextView.text = privateAd.ad.getMyAdDate(itemView.context)

        // Each badge is set to either VISIBLE or GONE on every bind, so a recycled cell never
        // shows a badge belonging to its previous ad.
        binding.myAdLabelProTextView.visibility = if (privateAd.ad.getAdIsPro()) View.VISIBLE else View.GONE
        binding.myAdLabelUrgentTextView.visibility =
            if (privateAd.getAdIsBadgeUrgent()) View.VISIBLE else View.GONE
        binding.myAdLabelBumpTextView.visibility = if (privateAd.getAdIsBadgeBump()) View.VISIBLE else View.GONE
        binding.myAdLabelCredit1TextView.visibility =
            if (privateAd.getAdIsBadgeCredit1()) View.VISIBLE else View.GONE
        binding.myAdLabelCredit2TextView.visibility =
            if (privateAd.getAdIsBadgeCredit2()) View.VISIBLE else View.GONE
        binding.myAdLabelCredit3TextView.visibility =
            if (privateAd.getAdIsBadgeCredit3()) View.VISIBLE else View.GONE
        binding.myAdLabelCredit4TextView.visibility =
            if (privateAd.getAdIsBadgeCredit4()) View.VISIBLE else View.GONE
        binding.myAdLabelGalleryTextView.visibility =
            if (privateAd.getAdIsBadgeGallery()) View.VISIBLE else View.GONE
        binding.myAdLabelGallery30TextView.visibility =
            if (privateAd.getAdIsBadgeGallery30()) View.VISIBLE else View.GONE
        binding.myAdLabelShippingTextView.visibility =
            if (privateAd.getAdIsBadgeShipping()) View.VISIBLE else View.GONE
        binding.myAdLabelVrPackATextView.visibility =
            if (privateAd.getAdIsBadgeVrPackA()) View.VISIBLE else View.GONE
        binding.myAdLabelVrPackBTextView.visibility =
            if (privateAd.getAdIsBadgeVrPackB()) View.VISIBLE else View.GONE
        binding.myAdLabelVrPackCTextView.visibility =
            if (privateAd.getAdIsBadgeVrPackC()) View.VISIBLE else View.GONE
        binding.myAdLabelWeeklyBumpTextView.visibility =
            if (privateAd.getAdIsBadgeWeeklyBump()) View.VISIBLE else View.GONE

        binding.myAdPriceTextView.text = privateAd.ad.getAdPrice()

        // All four counters come from the total statistics bucket and are printed as plain
        // integers, for example 1200 views displays as "1200" with no grouping.
        binding.myAdViewsTextView.text = privateAd.statistics.total.views.toString()

        binding.myAdContactsTextView.text = privateAd.statistics.total.mails.toString()

        binding.myAdPhoneTextView.text = privateAd.statistics.total.phoneViews.toString()

        binding.myAdFavoritesTextView.text = privateAd.statistics.total.favourites.toString()

        // The TordaNex area is shown only on the Active and Pending tabs; Inactive, Refused and
        // any other tab hide it.
        binding.myAdTordaNexView.visibility =
            if (adType === MyAdsTabType.Active || adType === MyAdsTabType.Pending) View.VISIBLE else View.GONE

        // The label needs three things at once: the UseZelo toggle on, a category code outside the
        // list in shouldShowZelo, and an active ad.
        binding.myAdLabelSendZeloTextView.visibility =
            if (shouldShowZelo(privateAd.ad.category.code) && privateAd.ad.isActive()) View.VISIBLE else View.GONE
        // The click handler is attached only while the toggle is enabled. It opens the external
        // page with ACTION_VIEW, started from the item view's context.
        if (Container.featureToggles.isEnabled(FeatureKey.UseZelo)) {
            binding.myAdLabelSendZeloTextView.setOnClickListener {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.zelo.pt/?affiliate=YOUR_AFFILIATE_ID")
                )
                itemView.context.startActivity(intent)
            }
        }

        // Handlers are wired only when a listener exists, the ad allows interaction and the holder
        // still sits at the position the adapter asked to bind. The two outer else branches below
        // clear the handlers instead.
        if (clickListener != null) {
            if (privateAd.canInteract) {
                if (adapterPosition == position) {
                    when (adType) {
                        MyAdsTabType.Active -> {
                            // On the Active tab, tapping the TordaNex area reports the ad through
                            // onAdSelected.
                            binding.myAdTordaNex.setOnClickListener {
                                clickListener.onAdSelected(privateAd)
                            }
                            // Dims the TordaNex area to half alpha while pressed and restores it
                            // on release or cancel. Returning false leaves the event unconsumed,
                            // so the click listener above still fires.
                            binding.myAdTordaNex.setOnTouchListener { _, event ->
                                when (event?.action) {
                                    MotionEvent.ACTION_DOWN -> {
                                        binding.myAdTordaNex.alpha = 0.5f
                                        binding.myAdTordaNex.alpha = 0.5f
                                    }
                                    MotionEvent.ACTION_UP -> {
                                        binding.myAdTordaNex.alpha = 1.0f
                                        binding.myAdTordaNex.alpha = 1.0f
                                    }
                                    MotionEvent.ACTION_CANCEL -> {
                                        binding.myAdTordaNex.alpha = 1.0f
                                        binding.myAdTordaNex.alpha = 1.0f
                                    }
                                }
                                false
                            }
                            // The popup is rebuilt on every tap from getAdOptions, so the options
                            // reflect the ad at tap time. The chosen item's title text, not an id,
                            // is what goes back through onAdTextChanged.
                            binding.myAdDotsView.setOnClickListener {
                                val popup = PopupMenu(itemView.context, binding.myAdDotsView)
                                for (option in clickListener.getAdOptions(privateAd)) {
                                    popup.menu.add(option)
                                }
                                popup.setOnMenuItemClickListener { item ->
                                    clickListener.onAdTextChanged(privateAd, item.title.toString())
                                    true
                                }
                                popup.show()
                            }
                            setImageTouchListener()
                            // A row tap reports the bind-time position argument together with the
                            // ad.
                            itemView.setOnClickListener {
                                clickListener.onAdTypeChanged(position, privateAd.ad)
                            }
                        }
                        // On the Pending tab every handler is removed even when the ad can
                        // interact, leaving the cell inert.
                        MyAdsTabType.Pending -> {
                            binding.myAdTordaNex.setOnClickListener(null)
                            binding.myAdTordaNex.setOnTouchListener(null)
                            binding.myAdTordaNexView.setOnClickListener(null)
                            binding.myAdDotsView.setOnClickListener(null)
                            itemView.setOnClickListener(null)
                        }
                        // Inactive wires the options popup, the dots press feedback and the row
                        // tap, but sets no TordaNex handlers.
                        MyAdsTabType.Inactive -> {
                            binding.myAdDotsView.setOnClickListener {
                                val popup = PopupMenu(itemView.context, binding.myAdDotsView)
                                for (option in clickListener.getAdOptions(privateAd)) {
                                    popup.menu.add(option)
                                }
                                popup.setOnMenuItemClickListener { item ->
                                    clickListener.onAdTextChanged(privateAd, item.title.toString())
                                    true
                                }
                                popup.show()
                            }
                            setImageTouchListener()
                            itemView.setOnClickListener {
                                clickListener.onAdTypeChanged(position, privateAd.ad)
                            }
                        }
                        // Refused gets the same wiring as Inactive.
                        MyAdsTabType.Refused -> {
                            binding.myAdDotsView.setOnClickListener {
                                val popup = PopupMenu(itemView.context, binding.myAdDotsView)
                                for (option in clickListener.getAdOptions(privateAd)) {
                                    popup.menu.add(option)
                                }
                                popup.setOnMenuItemClickListener { item ->
                                    clickListener.onAdTextChanged(privateAd, item.title.toString())
                                    true
                                }
                                popup.show()
                            }
                            setImageTouchListener()
                            itemView.setOnClickListener {
                                clickListener.onAdTypeChanged(position, privateAd.ad)
                            }
                        }
                        else -> {}
                    }
                }
            } else {
                // When the ad cannot be interacted with, every handler is cleared so the recycled
                // cell fires nothing for it.
                binding.myAdTordaNex.setOnClickListener(null)
                binding.myAdTordaNex.setOnTouchListener(null)
                binding.myAdTordaNexView.setOnClickListener(null)
                binding.myAdDotsView.setOnClickListener(null)
                itemView.setOnClickListener(null)
            }
        } else {
            // With no listener supplied, the handlers are cleared in the same way.
            binding.myAdTordaNex.setOnClickListener(null)
            binding.myAdTordaNex.setOnTouchListener(null)
            binding.myAdTordaNexView.setOnClickListener(null)
            binding.myAdDotsView.setOnClickListener(null)
            itemView.setOnClickListener(null)
        }

        // A Pending tab or a non-interactive ad disables the root, dims the content to 0.5 alpha
        // and tints the image. Every other case restores full alpha and clears the tint, which is
        // needed because a recycled cell keeps its previous values.
        if (adType !== MyAdsTabType.Pending && privateAd.canInteract) {
            binding.rootLayout.setEnabled(true)

            binding.myAdImageView.clearColorFilter()

            binding.myAdDateTextView.alpha = 1.0f

            binding.myAdDotsView.alpha = 1.0f

            binding.myAdTitleTextView.alpha = 1.0f

            binding.myAdPriceTextView.alpha = 1.0f

            binding.myAdViewsImageView.alpha = 1.0f

            binding.myAdTordaNexView.alpha = 1.0f
            binding.myAdTordaNex.alpha = 1.0f

            binding.myAdLabelProTextView.alpha = 1.0f

            binding.myAdStatistics.alpha = 1.0f
        } else {
            binding.rootLayout.setEnabled(false)

            // The tint colour comes from cj_primary_alpha_50 and is applied as a colour filter
            // over whatever image was loaded.
            binding.myAdImageView.setColorFilter(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.cj_primary_alpha_50
                )
            )

            binding.myAdDateTextView.alpha = 0.5f
            binding.myAdDotsView.alpha = 0.5f

            binding.myAdTitleTextView.alpha = 0.5f

            binding.myAdPriceTextView.alpha = 0.5f

            binding.myAdViewsImageView.alpha = 0.5f

            binding.myAdTordaNexView.alpha = 0.5f
            binding.myAdTordaNex.alpha = 0.5f

            binding.myAdLabelProTextView.alpha = 0.5f

            binding.myAdStatistics.alpha = 0.5f
        }
    }

    /**
     * Returns early if the holder has been rebound since the request. The placeholder is shown
     * from a new mutated copy of the shared drawable's constant state, so changes to one cell's
     * drawable do not reach the cached instance; the cached instance itself is used only when it
     * has no constant state.
     */
    private fun showPlaceholderImage(originalPosition: Int) {
        if (originalPosition != adapterPosition) return
        binding.myAdImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        binding.myAdImageView.setImageDrawable(loadPlaceholderDrawable(binding.myAdImageView.context)?.let { it.constantState?.newDrawable()?.mutate() ?: it })
    }

    /**
     * ImageLoader.obtain may return null. In that case nothing loads and no callback fires, so the
     * view keeps whatever image it already held.
     */
    private fun loadImage(thumbnailUrl: String, categoryIconUrl: String?, originalPosition: Int) {
        ImageLoader.obtain(itemView.context)
            ?.load(thumbnailUrl, binding.myAdImageView, object : ImageNetworkCallback {
                // When the thumbnail fails, the load steps down to the category icon, or to the
                // placeholder if there is no icon, but only while the holder is still at the
                // requested position.
                override fun onError() {
                    if (originalPosition != adapterPosition) return
                    if (categoryIconUrl != null) {
                        loadImageCategoryIcon(categoryIconUrl, originalPosition)
                    } else {
                        showPlaceholderImage(originalPosition)
                    }
                }

                // A successful photo fills the frame with CENTER_CROP, overriding the
                // CENTER_INSIDE that a placeholder or icon may have left.
                override fun onSuccess() {
                    if (originalPosition != adapterPosition) return
                    binding.myAdImageView.scaleType =
                        ImageView.ScaleType.CENTER_CROP
                }
            })
    }

    /**
     * This is the last network step: a failure here always ends at the placeholder.
     */
    private fun loadImageCategoryIcon(categoryIconUrl: String, originalPosition: Int) {
        ImageLoader.obtain(itemView.context)?.load(
            categoryIconUrl,
            binding.myAdImageView,
            object : ImageNetworkCallback {
                override fun onError() {
                    if (originalPosition != adapterPosition) return
                    showPlaceholderImage(originalPosition)
                }

                // Icons use CENTER_INSIDE, so they are centred and scaled down only if too large,
                // never cropped.
                override fun onSuccess() {
                    if (originalPosition != adapterPosition) return
                    binding.myAdImageView.scaleType =
                        ImageView.ScaleType.CENTER_INSIDE
                }
            })
    }

    /**
     * Despite its name, this gives press feedback on myAdDotsView. Returning false keeps the dots
     * click listener receiving the tap.
     */
    private fun setImageTouchListener() {
        binding.myAdDotsView.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.myAdDotsView.alpha = 0.5f
                }
                MotionEvent.ACTION_UP -> {
                    binding.myAdDotsView.alpha = 1.0f
                }
                MotionEvent.ACTION_CANCEL -> {
                    binding.myAdDotsView.alpha = 1.0f
                }
            }
            false
        }
    }

    /**
     * Returns true only when UseZelo is enabled and categoryId is absent from the list. For
     * example, with the toggle on, "6060" gives false and any code not listed gives true. The list
     * is rebuilt and scanned linearly on each call.
     */
    private fun shouldShowZelo(categoryId: String): Boolean {
        // Category codes for which the Zelo offer is not shown
        val zeloDestinationIds = listOf(
            "6060",
            "6070",
            "9000",
            "1020",
            "1040",
            "1120",
            "1140",
            "1160",
            "1060",
            "1080",
            "1100",
            "1000",
            "2020",
            "2140",
            "2040",
            "2180",
            "2060",
            "2080",
            "2100",
            "2000",
            "7020",
            "7040",
            "7060",
            "7000",
            "7061",
            "7062",
            "7063",
            "7064",
            "7065",
            "7066",
            "7067",
            "7068",
            "7069",
            "7070",
            "7071",
            "2061",
            "2062",
            "2063",
            "2064",
            "2065",
            "2021",
            "2022",
            "2023",
            "2024",
            "2025",
            "2026",
            "2027",
            "2028",
            "2029",
            "2041",
            "2042",
            "2043",
            "2044",
            "2045",
            "8111",
            "8112",
            "8113",
            "8114",
            "2141",
            "2142",
            "2143",
            "2144",
            "2145",
            "2146",
            "2147",
            "2148",
            "2149",
            "6061",
            "6062",
            "6063",
            "6064",
            "6065",
            "6066",
            "2181",
            "2182",
            "2183",
            "2184"
        )
        // The contains check uses exact string equality, so the code must match character for
        // character, including leading zeros and surrounding whitespace.
        val shouldShowZelo =
            Container.featureToggles.isEnabled(FeatureKey.UseZelo) && !zeloDestinationIds.contains(categoryId)
        return shouldShowZelo
    }
}
