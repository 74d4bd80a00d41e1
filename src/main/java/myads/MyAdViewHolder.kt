/*
 * Displays one of the user's own ads as a RecyclerView row and routes taps on it to a
 * PrivateAdEditCallback. bind fills the image, text, badges and statistics, then attaches
 * listeners chosen by AdStatus and by whether the ad can be interacted with. Images load through
 * the repository from ServiceLocator as a chain: thumbnail, then category image, then a
 * placeholder drawable cached once in the companion and shared by every holder. Each asynchronous
 * image callback compares the position captured at bind time with the current adapterPosition, so
 * a recycled holder ignores results meant for an earlier row. Because holders are reused, bind
 * sets every visibility, listener, alpha and filter on each call.
 */
package myads

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.flags.FeatureToggle
import app.locator2.ServiceLocator
import app.services2.AppServices
import app.ui.binding.MyAdCellBinding
import ads.model.AdStatus
import imageloader.ImageLoadCallback
import pt.soldatro.core.R
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.legacy.models.submodels.PrivateAd

class MyAdViewHolder(private val binding: MyAdCellBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        /**
         * Cached placeholder drawable shared across all ViewHolders.
         */
        private var placeholderDrawable: Drawable? = null

        /**
         * Inflates with attachToParent false because RecyclerView adds the item view to its parent
         * itself; parent is passed only so the layout parameters resolve against it.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): MyAdViewHolder {
            val binding = MyAdCellBinding.inflate(inflater, parent, false)
            return MyAdViewHolder(binding)
        }

        /**
         * Resolves and returns the shared placeholder drawable, loading it from resources on first use.
         */
        private fun resolvePlaceholder(context: Context): Drawable? {
            // The cache is filled on the first call and then kept for the life of the class, so
            // later calls skip resource loading; if getDrawable returns null, the field stays null
            // and the next call tries again.
            if (placeholderDrawable == null) {
                placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.ic_ad_no_image)
            }
            return placeholderDrawable
        }
    }

    /**
     * Applies a copy of the shared placeholder drawable to the ad image view if this ViewHolder
     * is still the one bound to the given position.
     */
    private fun applyPlaceholder(position: Int) {
        // A callback may arrive after this holder has been rebound to another row; a position that
        // no longer matches means the result belongs to the old row and must not overwrite the new
        // one.
        if (position != adapterPosition) {
            return
        }

        binding.myAdImageView.run {
            // The shared drawable is copied through its constant state and mutated so that state
            // changes on one view do not reach the cached instance other holders use; if there is
            // no constant state, the shared instance itself is set.
            setImageDrawable(resolvePlaceholder(context)?.let { it.constantState?.newDrawable()?.mutate() ?: it })
        }
    }

    /**
     * Loads the thumbnail image. On failure, falls back to loading the category image,
     * or to the placeholder drawable when there is none. On success, sets the image to
     * CENTER_CROP scale. Both callbacks check that this ViewHolder is still bound to the
     * same position before applying changes.
     */
    private fun loadThumbnail(imageUrl: String, categoryImageUrl: String?, position: Int) {
        val context = itemView.context
        // loadImage fills myAdImageView and reports through the callback, and the callback only
        // adjusts scale type or starts the next fallback step.
        ServiceLocator
            .getRepository(context)
            .loadImage(imageUrl, binding.myAdImageView, object : ImageLoadCallback {
                override fun onSuccess() {
                    if (position != adapterPosition) {
                        return
                    }
                    // A real thumbnail is cropped to fill the view, while the category icon in
                    // loadCategoryImage is fitted inside it instead.
                    binding.myAdImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                }

                override fun onError() {
                    if (position != adapterPosition) {
                        return
                    }
                    // Second step of the fallback chain: for example, a failing thumbnail with a
                    // category URL leads to loadCategoryImage, and if that also fails,
                    // applyPlaceholder runs; without a category URL the placeholder is applied at
                    // once.
                    if (categoryImageUrl != null) {
                        loadCategoryImage(categoryImageUrl, position)
                    } else {
                        applyPlaceholder(position)
                    }
                }
            })
    }

    /**
     * Loads the category icon image. On failure, applies the placeholder drawable.
     * On success, sets the image to CENTER_INSIDE scale. Both callbacks check that
     * this ViewHolder is still bound to the same position before applying changes.
     */
    private fun loadCategoryImage(imageUrl: String, position: Int) {
        val context = itemView.context
        ServiceLocator
            .getRepository(context)
            .loadImage(imageUrl, binding.myAdImageView, object : ImageLoadCallback {
                override fun onSuccess() {
                    if (position != adapterPosition) {
                        return
                    }
                    binding.myAdImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }

                // Last step of the chain: a failed category image always ends in the placeholder,
                // with the same stale-position guard as the success path.
                override fun onError() {
                    if (position != adapterPosition) {
                        return
                    }
                    applyPlaceholder(position)
                }
            })
    }

    /**
     * Provides a simple touch feedback by reducing the alpha of the dots view on press.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupImageTouch() {
        // Despite its name, setupImageTouch dims the dots view to 0.5 on press and restores it to
        // 1 on release or cancel, giving press feedback for the options menu.
        binding.myAdDotsView.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.myAdDotsView.alpha = 0.5f
                }

                MotionEvent.ACTION_UP -> {
                    binding.myAdDotsView.alpha = 1f
                }

                MotionEvent.ACTION_CANCEL -> {
                    binding.myAdDotsView.alpha = 1f
                }
            }
            // Returning false leaves the event unconsumed, so the dots view's click listener still
            // receives the tap.
            return@setOnTouchListener false
        }
    }

    /**
     * Binds a [PrivateAd] to the ViewHolder.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bind(privateAd: PrivateAd, adapterPosition: Int, adType: AdStatus, listener: PrivateAdEditCallback?) {

        /**
         * Load ad image.
         */
        val imageUrl = privateAd.ad.getAdThumbnailUrl(ListingViewType.List)
        val categoryImageUrl = privateAd.ad.adCategoryUrl
        if (imageUrl != null) {
            // Picks the first step of the image chain from what the ad provides: with a thumbnail
            // URL, the category URL is carried along as the fallback; with only a category URL,
            // that loads directly; with neither, the placeholder is applied at once. Each path
            // captures the holder's current adapterPosition for the stale-callback check.
            loadThumbnail(imageUrl, categoryImageUrl, this.adapterPosition)
        } else if (categoryImageUrl != null) {
            loadCategoryImage(categoryImageUrl, this.adapterPosition)
        } else {
            applyPlaceholder(this.adapterPosition)
        }

        /**
         * Set ad title.
         */
        binding.myAdTitleTextView.text = privateAd.ad.adTitle

        /**
         * Set ad date.
         */
        binding.myAdDateTextView.text = privateAd.ad.getMyAdDate(itemView.context)

        /**
         * Set pro badge visibility.
         */
        binding.myAdLabelProTextView.visibility = when (privateAd.ad.adIsPro) {
            // Each badge maps its Boolean flag straight to visibility; GONE rather than INVISIBLE
            // removes a hidden badge from layout, so the visible badges close up.
            true -> View.VISIBLE
            false -> View.GONE
        }

        /**
         * Set urgent badge visibility.
         */
        binding.myAdLabelUrgentTextView.visibility = when (privateAd.adIsBadgeUrgent) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        /**
         * Set bump badge visibility.
         */
        binding.myAdLabelBumpTextView.visibility = when (privateAd.adIsBadgeBump) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        /**
         * Set credit badge visibility.
         */
        binding.myAdLabelCredit1TextView.visibility = when (privateAd.adIsBadgeCredit1) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        /**
         * Set credit badge visibility.
         */
        binding.myAdLabelCredit2TextView.visibility = when (privateAd.adIsBadgeCredit2) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        /**
         * Set credit badge visibility.
         */
        binding.myAdLabelCredit3TextView.visibility = when (privateAd.adIsBadgeCredit3) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        /**
         * Set credit badge visibility.
         */
        binding.myAdLabelCredit4TextView.visibility = when (privateAd.adIsBadgeCredit4) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        /**
         * Set gallery badge visibility.
         */
        binding.myAdLabelGalleryTextView.visibility = when (privateAd.adIsBadgeGallery) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        /**
         * Set gallery badge visibility.
         */
        binding.myAdLabelGallery30TextView.visibility = when (privateAd.adIsBadgeGallery30) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        /**
         * Set shipping badge visibility.
         */
        binding.myAdLabelShippingTextView.visibility = when (privateAd.adIsBadgeShipping) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        /**
         * Set VR pack A badge visibility.
         */
        binding.myAdLabelVrPackATextView.visibility = when (privateAd.adIsBadgeVrPackA) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        /**
         * Set VR pack B badge visibility.
         */
        binding.myAdLabelVrPackBTextView.visibility = when (privateAd.adIsBadgeVrPackB) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        /**
         * Set VR pack C badge visibility.
         */
        binding.myAdLabelVrPackCTextView.visibility = when (privateAd.adIsBadgeVrPackC) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        /**
         * Set weekly bump badge visibility.
         */
        binding.myAdLabelWeeklyBumpTextView.visibility = when (privateAd.adIsBadgeWeeklyBump) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        /**
         * Set ad price.
         */
        binding.myAdPriceTextView.text = privateAd.ad.adPrice

        /**
         * Set statistics. views
         */
        binding.myAdViewsTextView.text = privateAd.statistics.total.views.toString()

        /**
         * Set statistics. contacts
         */
        binding.myAdContactsTextView.text = privateAd.statistics.total.mails.toString()

        /**
         * Set statistics. callbacks
         */
        binding.myAdPhoneTextView.text = privateAd.statistics.total.phoneViews.toString()

        /**
         * Set statistics. favorites
         */
        binding.myAdFavoritesTextView.text = privateAd.statistics.total.favourites.toString()

        /**
         * Set buy options visibility.
         */
        binding.myAdTordaNexView.visibility = when (adType) {
            // The buy-options view appears only for Active and Pending ads; Inactive, Refused and
            // any other status hide it.
            AdStatus.Active -> View.VISIBLE
            AdStatus.Pending -> View.VISIBLE
            else -> View.GONE
        }

        /**
         * Set shipping button visibility. Shown only when FeatureToggle.Shipping is enabled.
         */
        binding.myAdSender.visibility = when (
            AppServices
                .featureToggles()
                .isEnabled(FeatureToggle.Shipping)
        ) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        // With no listener, every click target is cleared, so a recycled holder does not keep
        // firing handlers bound for a previous row.
        if (listener == null) {
            binding.myAdTordaNex.setOnClickListener(null)
            binding.myAdSender.setOnClickListener(null)
            binding.myAdTordaNexView.setOnClickListener(null)
            binding.myAdDotsView.setOnClickListener(null)
            itemView.setOnClickListener(null)
        } else {
            // An ad that cannot be interacted with skips all status-based wiring and goes to the
            // branch that clears listeners.
            if (privateAd.canInteract) {
                // Compares the holder's current adapterPosition property with the adapterPosition
                // parameter given to bind; the listeners below are attached only when the two
                // match, otherwise this block attaches nothing.
                when (this.adapterPosition) {
                    adapterPosition -> {
                        // Active gets the full set of actions; Pending has its listeners cleared;
                        // Inactive and Refused get only the options menu, dots feedback and row
                        // click; any other status changes no listeners here.
                        when (adType) {
                            AdStatus.Active -> {
                                // In the Active state, myAdTordaNex reports the ad as selected and
                                // myAdSender reports onCancelled; both also get press feedback
                                // below.
                                binding.myAdTordaNex.setOnClickListener {
                                    listener.onAdSelected(privateAd)
                                }
                                binding.myAdSender.setOnClickListener {
                                    listener.onCancelled()
                                }
                                // Same feedback pattern as setupImageTouch: alpha 0.5 while
                                // pressed and 1.0 on release or cancel, returning false so the
                                // click listener set above still runs.
                                binding.myAdSender.setOnTouchListener { _, event ->
                                    when (event?.action) {
                                        MotionEvent.ACTION_DOWN -> {
                                            binding.myAdSender.alpha = 0.5f
                                            binding.myAdSender.alpha = 0.5f
                                        }

                                        MotionEvent.ACTION_UP -> {
                                            binding.myAdSender.alpha = 1.0f
                                            binding.myAdSender.alpha = 1.0f
                                        }

                                        MotionEvent.ACTION_CANCEL -> {
                                            binding.myAdSender.alpha = 1.0f
                                            binding.myAdSender.alpha = 1.0f
                                        }
                                    }
                                    return@setOnTouchListener false
                                }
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
                                    return@setOnTouchListener false
                                }
                                // The popup is rebuilt on every tap from validateAd, so the
                                // options shown follow the ad's state at tap time rather than at
                                // bind time.
                                binding.myAdDotsView.setOnClickListener {
                                    val popupMenu = PopupMenu(
                                        itemView.context,
                                        binding.myAdDotsView
                                    )
                                    val optionsList = listener.validateAd(privateAd)
                                    for (item in optionsList) {
                                        popupMenu.menu.add(item)
                                    }

                                    // Only the chosen item's title string goes back to
                                    // updateDescription, so the callback must tell options apart
                                    // by their exact titles; returning true marks the selection as
                                    // handled.
                                    popupMenu.setOnMenuItemClickListener {
                                        listener.updateDescription(privateAd, it.title.toString())
                                        return@setOnMenuItemClickListener true
                                    }
                                    popupMenu.show()
                                }
                                setupImageTouch()
                                // Inside bind, adapterPosition names the parameter, which shadows
                                // the property, so onTypeChanged receives the position given to
                                // bind rather than the holder's position at tap time.
                                itemView.setOnClickListener {
                                    listener.onTypeChanged(adapterPosition, privateAd.ad)
                                }
                            }
                            AdStatus.Pending -> {
                                // A Pending ad clears all five click targets; its dimmed look is
                                // applied after the listener wiring.
                                binding.myAdTordaNex.setOnClickListener(null)
                                binding.myAdSender.setOnClickListener(null)
                                binding.myAdTordaNexView.setOnClickListener(null)
                                binding.myAdDotsView.setOnClickListener(null)
                                itemView.setOnClickListener(null)
                            }
                            // Inactive and Refused have the same wiring as Active, minus the
                            // myAdTordaNex and myAdSender actions.
                            AdStatus.Inactive -> {
                                binding.myAdDotsView.setOnClickListener {
                                    val popupMenu = PopupMenu(
                                        itemView.context,
                                        binding.myAdDotsView
                                    )
                                    val optionsList = listener.validateAd(privateAd)
                                    for (item in optionsList) {
                                        popupMenu.menu.add(item)
                                    }

                                    popupMenu.setOnMenuItemClickListener {
                                        listener.updateDescription(privateAd, it.title.toString())
                                        return@setOnMenuItemClickListener true
                                    }
                                    popupMenu.show()
                                }
                                setupImageTouch()
                                itemView.setOnClickListener {
                                    listener.onTypeChanged(adapterPosition, privateAd.ad)
                                }
                            }
                            AdStatus.Refused -> {
                                binding.myAdDotsView.setOnClickListener {
                                    val popupMenu = PopupMenu(
                                        itemView.context,
                                        binding.myAdDotsView
                                    )
                                    val optionsList = listener.validateAd(privateAd)
                                    for (item in optionsList) {
                                        popupMenu.menu.add(item)
                                    }

                                    popupMenu.setOnMenuItemClickListener {
                                        listener.updateDescription(privateAd, it.title.toString())
                                        return@setOnMenuItemClickListener true
                                    }
                                    popupMenu.show()
                                }
                                setupImageTouch()
                                itemView.setOnClickListener {
                                    listener.onTypeChanged(adapterPosition, privateAd.ad)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            } else {
                // An ad that cannot be interacted with has these three click targets cleared.
                binding.myAdTordaNexView.setOnClickListener(null)
                binding.myAdDotsView.setOnClickListener(null)
                itemView.setOnClickListener(null)
            }
        }

        // A Pending ad or one that cannot be interacted with is drawn disabled: the root layout is
        // disabled, a color filter tints the image, and the listed views drop to half alpha.
        // Example: an Active ad with canInteract false is still dimmed. The else branch restores
        // everything, which a recycled holder needs so that dimming from a previous row does not
        // carry over.
        if (adType == AdStatus.Pending || privateAd.canInteract.not()) {
            binding.rootLayout.isEnabled = false

            val context = itemView.context
            val color = ContextCompat.getColor(context, R.color.cj_primary_alpha_50)
            binding.myAdImageView.setColorFilter(color)
            binding.myAdDateTextView.alpha = 0.5f
            binding.myAdDotsView.alpha = 0.5f
            binding.myAdTitleTextView.alpha = 0.5f
            binding.myAdPriceTextView.alpha = 0.5f
            binding.myAdOptionsLayout.alpha = 0.5f
            binding.myAdTordaNexView.alpha = 0.5f
            binding.myAdSender.alpha = 0.5f
            binding.myAdTordaNex.alpha = 0.5f
            binding.myAdLabelProTextView.alpha = 0.5f
            binding.myAdStatistics.alpha = 0.5f
        } else {
            // Clearing the filter and setting alpha back to 1 undoes exactly what the disabled
            // branch sets, view by view; a view added to one branch must also be added to the
            // other.
            binding.rootLayout.isEnabled = true

            binding.myAdImageView.clearColorFilter()
            binding.myAdDateTextView.alpha = 1f
            binding.myAdDotsView.alpha = 1f
            binding.myAdTitleTextView.alpha = 1f
            binding.myAdPriceTextView.alpha = 1f
            binding.myAdOptionsLayout.alpha = 1f
            binding.myAdTordaNexView.alpha = 1f
            binding.myAdSender.alpha = 1f
            binding.myAdTordaNex.alpha = 1f
            binding.myAdLabelProTextView.alpha = 1f
            binding.myAdStatistics.alpha = 1f
        }
    }
}
