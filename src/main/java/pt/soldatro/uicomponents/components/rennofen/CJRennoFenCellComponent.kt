/*
 * Builds a listing cell view from a CJRennoFenCellComponentUIModel and passes like, open and close
 * taps on to a RennoFenCellClickListener. Each constructor binds an empty model. Later calls to
 * bind fill in the texts, label visibility, like icon and thumbnail, and re-attach the click
 * handlers so they capture the latest model. The liked flag is reset from the model on every bind
 * and flipped locally on like taps. Thumbnails load through Picasso along a fallback chain that
 * ends in a placeholder, and the companion caches the placeholder and both like icons once for all
 * instances.
 */
package pt.soldatro.uicomponents.components.rennofen

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.components.RennoFenCellBinding as CjRennoFenCellBinding
import pt.soldatro.uicomponents.extensions.createWeak
import com.squareup.picasso.Picasso
import pt.soldatro.uicomponents.R

class CJRennoFenCellComponent : ConstraintLayout {

    /**
     * Property initializers run before any secondary constructor body, so the inflated binding is
     * ready by the time setup calls bind.
     */
    private val binding = CjRennoFenCellBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Local like state, overwritten from the model on every bind, so a tap's toggle lasts only
     * until the next bind.
     */
    private var liked = false

    private val listenerDelegate = createWeak<RennoFenCellClickListener>()
    /**
     * Reads and writes go through listenerDelegate; while the listener is null, every tap handler
     * reaches no callback.
     */
    private var componentListener: RennoFenCellClickListener? by listenerDelegate

    fun setListener(listener: RennoFenCellClickListener?) {
        componentListener = listener
    }

    constructor(context: Context) : super(context) {
        setup(CJRennoFenCellComponentUIModel.Companion.empty())
    }

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        setup(CJRennoFenCellComponentUIModel.Companion.empty())
    }

    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : super(ctx, attrs, defStyle) {
        setup(CJRennoFenCellComponentUIModel.Companion.empty())
    }

    private fun CJRennoFenCellComponent.onLikeClick(
        model: CJRennoFenCellComponentUIModel,
        component: CJRennoFenCellComponent,
        view: View
    ) {
        // Both ids must be non-null, otherwise the icon keeps its state and the listener is not
        // called.
        model.adId?.let { adId ->
            model.adPublicId?.let { publicId ->
                if (!liked) {
                    liked = true
                    binding.saveAdIcon.setImageDrawable(loadLikeDrawable(component.context, liked))
                } else {
                    liked = false
                    binding.saveAdIcon.setImageDrawable(loadLikeDrawable(component.context, liked))
                }
                componentListener?.onRennoFenLikeClicked(model.liked, adId, publicId)
            }
        }
    }

    /**
     * Ignores the view and component arguments and reports only the ad id.
     */
    private fun CJRennoFenCellComponent.onAdClick(
        model: CJRennoFenCellComponentUIModel,
        component: CJRennoFenCellComponent,
        view: View

    ) {
        // A null adId drops the tap without any callback.
        model.adId?.let { adId ->
            componentListener?.onRennoFenClicked(adId)
        }
    }

    private fun CJRennoFenCellComponent.onCloseClick(component: CJRennoFenCellComponent, view: View) {
        componentListener?.onClickClose()
    }

    private fun showNoImage() {
        // Cancelling the pending Picasso request keeps an earlier, slower load from replacing the
        // placeholder after the cell is rebound.
        Picasso.get().cancelRequest(binding.adThumbnail)
        binding.adThumbnail.setImageDrawable(loadNoImageDrawable(context))
    }

    /**
     * A non-empty primary URL is shown cropped to fill the thumbnail; an empty one falls back to
     * the fallback URL shown fitted inside, and with no fallback the placeholder is used.
     */
    private fun CJRennoFenCellComponent.loadImageOrFallback(imageUrl: String, fallback: String?) {
        if (imageUrl.length > 0) {
            Picasso.get().load(imageUrl).into(binding.adThumbnail)
            binding.adThumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
        } else if (fallback != null) {
            loadImageInside(fallback)
        } else {
            showNoImage()
        }
    }

    private fun CJRennoFenCellComponent.loadImageInside(imageUrl: String) {
        if (imageUrl.length > 0) {
            Picasso.get().load(imageUrl).into(binding.adThumbnail)
            binding.adThumbnail.scaleType = ImageView.ScaleType.CENTER_INSIDE
        } else {
            showNoImage()
        }
    }

    private fun setup(model: CJRennoFenCellComponentUIModel) {
        bind(model)
    }

    /**
     * Sets every view from the model on each call, so a reused cell shows only the newly bound
     * model's texts and labels.
     */
    fun bind(model: CJRennoFenCellComponentUIModel) {
        binding.adTitleView.text = model.title
        binding.adPartnerView.text = model.subtitle
        binding.adLocationView.text = model.location
        binding.adDateView.text = model.date
        binding.proLabel.visibility = if (model.featured) View.VISIBLE else View.GONE
        binding.urgentLabel.visibility = if (model.subtitleVisible) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the partner text's space in the layout when it is
        // hidden.
        binding.adPartnerView.visibility = if (model.badgeVisible) View.VISIBLE else View.INVISIBLE
        liked = model.liked
        val price = model.price
        // The low price icon needs both priceVisible and a non-null price, while the price text is
        // set in either case.
        binding.lowPriceIcon.visibility = if (model.priceVisible && price != null) View.VISIBLE else View.INVISIBLE
        binding.adPriceView.text = price
        binding.saveAdIcon.setImageDrawable(loadLikeDrawable(context, model.liked))
        // Listeners are replaced on each bind, so taps always report the model bound last.
        binding.saveAdIcon.setOnClickListener { onLikeClick(model, this, view = it) }
        binding.clickableArea.setOnClickListener { onAdClick(model, this, view = it) }
        binding.closeIcon.setOnClickListener { onCloseClick(this, view = it) }
        val imageUrl = model.imageUrl
        val fallback = model.fallbackImageUrl
        // Example: the empty model has imageUrl "" and fallback "", so it goes to
        // loadImageOrFallback, then loadImageInside(""), then showNoImage; a null imageUrl skips
        // straight to the fallback.
        if (imageUrl != null) {
            loadImageOrFallback(imageUrl, fallback)
        } else if (fallback != null) {
            loadImageInside(fallback)
        } else {
            showNoImage()
        }
        if (model.showBadge) {
            binding.galleryLabel.visibility = View.VISIBLE
        } else {
            binding.galleryLabel.visibility = View.GONE
        }
    }

    /**
     * Each drawable is created from the context of the first caller that needs it and is then
     * shared by every cell for the life of the process.
     */
    companion object {

        private var noImageDrawable: Drawable? = null

        private var likeDrawable: Drawable? = null

        private var likeSelectedDrawable: Drawable? = null

        private fun loadNoImageDrawable(context: Context): Drawable? {
            if (noImageDrawable == null) {
                noImageDrawable = ContextCompat.getDrawable(context, R.drawable.ic_ad_no_image)
            }
            return noImageDrawable
        }

        private fun loadLikeDrawable(context: Context, liked: Boolean): Drawable? {
            return if (liked) {
                if (likeSelectedDrawable == null) {
                    likeSelectedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_card_like_button_small_selected)
                }
                likeSelectedDrawable
            } else {
                if (likeDrawable == null) {
                    likeDrawable = ContextCompat.getDrawable(context, R.drawable.ic_card_like_button_small)
                }
                likeDrawable
            }
        }
    }
}
