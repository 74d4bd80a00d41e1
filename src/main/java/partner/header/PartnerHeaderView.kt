/*
 * Custom header showing a partner's logo, name, since date, location and open or closed status.
 * Every constructor binds the empty model with no image loader; after that, callers drive the view
 * through render, which maps a PartnerHeaderState onto visibility, or through bindModel directly.
 * Taps on the info text, and on the email button when it exists, go to the listener.
 */
package partner.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.components.PartnerHeaderBinding
import pt.soldatro.common.extensions.weakOf
import pt.soldatro.uicomponents.models.image.ImageInterface
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback
import pt.soldatro.uicomponents.R

class PartnerHeaderView : ConstraintLayout {

    /**
     * Inflated in a property initializer, which runs before any constructor body, so setup can
     * already use it.
     */
    private val binding: PartnerHeaderBinding =
            PartnerHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Backs listener: every read and write of listener goes through this delegate, and the click
     * handlers accept a null result.
     */
    private val listenerDelegate = weakOf<PartnerHeaderListener>()

    var listener: PartnerHeaderListener? by listenerDelegate

    constructor(context: Context) : super(context) {
        setup(PartnerHeaderModel.createEmpty())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(PartnerHeaderModel.createEmpty())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(PartnerHeaderModel.createEmpty())
    }

    private fun loadImage(url: String?, imageLoader: ImageInterface) {
        context?.let {
            // A null url puts the placeholder user photo in the logo instead of calling the
            // loader; the empty callbacks mean a failed load is not handled here.
            url?.run {
                imageLoader.load(this, binding.partnerLogoImageView, object : ImageNetworkCallback {
                    override fun onSuccess() {
                    }

                    override fun onError() {
                    }
                })
            } ?: run {
                binding.partnerLogoImageView.setImageResource(R.drawable.ic_user_photo)
            }
        }
    }

    private fun onPrimaryClick(view: View) {
        listener?.onPartnerInfoClick()
    }

    private fun onSecondaryClick(view: View) {
        listener?.onSendEmailClick()
    }

    /**
     * Enabling only shows the logo, and the clock and info text get their visibility back from the
     * bindModel call that follows in render. Disabling leaves the texts and the open label as they
     * were last bound.
     */
    private fun setEnabledState(enabled: Boolean) {
        if (enabled) {
            binding.partnerLogoImageView.visibility = View.VISIBLE
        } else {
            binding.partnerLogoImageView.visibility = View.INVISIBLE
            binding.partnerClockImageView.visibility = View.INVISIBLE
            binding.partnerInfoTextView.visibility = View.INVISIBLE
        }
    }

    private fun setup(model: PartnerHeaderModel) {
        binding.partnerInfoTextView.setOnClickListener { view -> onPrimaryClick(view) }
        // The email button is nullable in the binding, so its click listener is set only when the
        // view exists.
        binding.partnerEmailRoundedButtonComponent?.setOnClickListener { view ->
            onSecondaryClick(view)
        }
        // With no image loader, bindModel leaves the logo untouched until a Loaded state is
        // rendered.
        bindModel(model, null)
    }

    fun render(state: PartnerHeaderState, imageLoader: ImageInterface) {
        when (state) {
            PartnerHeaderState.Loading -> setEnabledState(false)
            PartnerHeaderState.Empty -> setEnabledState(false)
            is PartnerHeaderState.Loaded -> {
                setEnabledState(true)
                bindModel(state.uiModel, imageLoader)
            }
        }
    }

    fun bindModel(model: PartnerHeaderModel,
                  imageLoader: ImageInterface?) {

        if (imageLoader != null) {
            loadImage(model.imageUrl, imageLoader)
        }

        binding.partnerNameTextView.text = model.name
        binding.partnerSinceTextView.text = model.since
        binding.partnerLocalizationTextView.text = model.localization

        // True tints the clock and label with the primary color and shows the open text, false
        // uses the error color and the closed text, and null hides both.
        when (model.isOpen) {
            true -> {
                binding.partnerClockImageView.visibility = View.VISIBLE
                binding.partnerClockImageView.setColorFilter(ContextCompat.getColor(context, R.color.cj_primary))
                binding.partnerIsOpenTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_primary))
                binding.partnerIsOpenTextView.text = context.getString(R.string.partner_header_is_open)
                binding.partnerIsOpenTextView.visibility = View.VISIBLE
            }
            false -> {
                binding.partnerClockImageView.visibility = View.VISIBLE
                binding.partnerClockImageView.setColorFilter(ContextCompat.getColor(context, R.color.cj_errors))
                binding.partnerIsOpenTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_errors))
                binding.partnerIsOpenTextView.text = context.getString(R.string.partner_header_is_closed)
                binding.partnerIsOpenTextView.visibility = View.VISIBLE
            }
            else -> {
                binding.partnerClockImageView.visibility = View.INVISIBLE
                binding.partnerIsOpenTextView.visibility = View.INVISIBLE
            }
        }

        // isHidden controls the info text, which is also the target of the partner info click.
        if (model.isHidden) {
            binding.partnerInfoTextView.visibility = View.INVISIBLE
        } else {
            binding.partnerInfoTextView.visibility = View.VISIBLE
        }
    }

}
