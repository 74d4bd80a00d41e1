/*
 * Compound ConstraintLayout that shows a partner's logo, name, since text, location, an
 * open/closed indicator and an info action. Each constructor inflates the layout binding into
 * itself and binds the default model with no image loader, so no logo is fetched at that point.
 * Callers then either drive it through setState, where only Success rebinds data and loads the
 * logo, or call bindModel directly. Clicks on the info text and on the email button go to the
 * listener held through the createWeak delegate.
 */
package pt.soldatro.uicomponents.components.partnerheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.databinding.ComponentPartnerHeaderBinding
import pt.soldatro.uicomponents.extensions.createWeak
import pt.soldatro.uicomponents.models.image.ImageInterface
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback

/**
 * CJPartnerHeaderComponent component to show the information about the partner.
 * */
class CJPartnerHeaderComponent : ConstraintLayout {

    /**
     * The binding instance for the view.
     */
    private val binding: ComponentPartnerHeaderBinding

    /**
     * Listener instance to manage events.
     */
    var listener: CJPartnerHeaderComponentListener? by createWeak()

    /**
     *
     * Default initializer.
     */
    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        // attachToParent is true, so the inflated views become children of this layout; binding
        // has to be assigned before setup runs, because setup uses it.
        binding = ComponentPartnerHeaderBinding.inflate(inflater, this, true)

        // In the default model, isOpen is null, which hides the clock and the open text, and
        // hidePartnerInfo is true, which hides the info text.
        setup(CJPartnerHeaderComponentUIModel.getDefault())
    }

    /**
     *
     * Default initializer.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        binding = ComponentPartnerHeaderBinding.inflate(inflater, this, true)

        setup(CJPartnerHeaderComponentUIModel.getDefault())
    }

    /**
     *
     * Default initializer.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        binding = ComponentPartnerHeaderBinding.inflate(inflater, this, true)

        setup(CJPartnerHeaderComponentUIModel.getDefault())
    }

    /**
     * Enabling only shows the logo; the clock and info text are made visible again by the
     * bindModel call that follows in the Success branch.
     */
    private fun setEnabledState(enabled: Boolean) {
        if (enabled) {
            binding.partnerLogoImageView.visibility = VISIBLE
        } else {
            // INVISIBLE keeps the hidden views' layout space, so the header does not collapse
            // while loading or after a failure.
            binding.partnerLogoImageView.visibility = INVISIBLE
            binding.partnerClockImageView.visibility = INVISIBLE
            binding.partnerInfoTextView.visibility = INVISIBLE
        }
    }

    private fun setup(model: CJPartnerHeaderComponentUIModel) {
        binding.partnerInfoTextView.setOnClickListener(::onActionClick)
        // The safe call skips wiring when the binding exposes no email button view.
        binding.partnerEmailRoundedButtonComponent?.setOnClickListener(::onHeaderClick)
        bindModel(model, null)
    }

    private fun loadShopImage(url: String?, imageLoader: ImageInterface) {
        if (context == null) {
            return
        }
        val imagePlaceholder = R.drawable.ic_user_photo
        // A null url sets the placeholder directly; otherwise the loader draws into the logo view,
        // and both callbacks ignore the result.
        if (url != null) {
            imageLoader.load(
                url,
                binding.partnerLogoImageView,
                object : ImageNetworkCallback {
                    override fun onSuccess() {
                        // no further action needed
                    }

                    override fun onError() {
                        // no further action needed
                    }
                }
            )
        } else {
            binding.partnerLogoImageView.setImageResource(imagePlaceholder)
        }
    }

    private fun onActionClick(view: View) {
        listener?.onPrimaryAction()
    }

    private fun onHeaderClick(view: View) {
        listener?.onSecondaryAction()
    }

    /**
     *
     * Set the component state.
     * @param state: Component state to indicate the state of the view.
     * @param imageLoader: Loader used to fetch the partner logo.
     */
    fun setState(state: CJPartnerHeaderComponentState, imageLoader: ImageInterface) {
        // Loading and Failed do the same thing and do not rebind, so the texts from any earlier
        // bind stay on screen.
        when (state) {
            is CJPartnerHeaderComponentState.Loading -> {
                setEnabledState(false)
            }
            is CJPartnerHeaderComponentState.Failed -> {
                setEnabledState(false)
            }
            is CJPartnerHeaderComponentState.Success -> {
                // Visibility is enabled before binding, so bindModel's choices for the clock and
                // the info text take precedence over the hide.
                setEnabledState(true)
                bindModel(state.uiModel, imageLoader)
            }
        }
    }

    /**
     *
     * Bind the data to the view.
     * @param uiModel: Component model containing the data to fulfill the view.
     * @param imageLoader: Loader used to fetch the partner logo; the logo is not loaded when null.
     */
    fun bindModel(uiModel: CJPartnerHeaderComponentUIModel, imageLoader: ImageInterface?) {
        // With a null loader the logo view keeps whatever image it already shows.
        if (imageLoader != null) {
            loadShopImage(uiModel.logo, imageLoader)
        }
        binding.partnerNameTextView.text = uiModel.name
        binding.partnerSinceTextView.text = uiModel.since
        binding.partnerLocalizationTextView.text = uiModel.localization

        // isOpen has three cases: true uses the primary colour with the open text, false uses the
        // error colour with the closed text, and null hides both the clock and the status text.
        when (uiModel.isOpen) {
            true -> {
                binding.partnerClockImageView.visibility = VISIBLE
                binding.partnerClockImageView.setColorFilter(ContextCompat.getColor(context, R.color.cj_primary))
                binding.partnerIsOpenTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_primary))
                binding.partnerIsOpenTextView.text = context.getString(R.string.partner_header_is_open)
                binding.partnerIsOpenTextView.visibility = VISIBLE
            }
            false -> {
                binding.partnerClockImageView.visibility = VISIBLE
                binding.partnerClockImageView.setColorFilter(ContextCompat.getColor(context, R.color.cj_errors))
                binding.partnerIsOpenTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_errors))
                binding.partnerIsOpenTextView.text = context.getString(R.string.partner_header_is_closed)
                binding.partnerIsOpenTextView.visibility = VISIBLE
            }
            else -> {
                binding.partnerClockImageView.visibility = INVISIBLE
                binding.partnerIsOpenTextView.visibility = INVISIBLE
            }
        }

        // This is applied on every bind, so a later model can show the info text again after it
        // was hidden.
        if (uiModel.hidePartnerInfo) {
            binding.partnerInfoTextView.visibility = INVISIBLE
        } else {
            binding.partnerInfoTextView.visibility = VISIBLE
        }
    }
}
