/*
 * Shows a shipping wizard header with four text values: the current step title, the current step
 * number, the total number of steps and the next step title. Each property reads and writes one
 * TextView in the binding, returning an empty string when that view has no text. The constructor
 * without attributes binds an all-empty default model, while the XML constructors build the model
 * from CJShippingWizzardHeaderXMLAttributes. Every path then goes through setup and bindUiModel,
 * which callers can reuse to refresh all four fields at once.
 */
package pt.soldatro.uicomponents.components.shippingwizzardheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.components.ShippingWizardHeaderBinding as ShippingWizzardHeaderBinding

class CJShippingWizzardHeader : ConstraintLayout {

    /**
     * Assigned in every constructor before setup, because setup writes to its views through the
     * properties.
     */
    private val binding: ShippingWizzardHeaderBinding

    /**
     * Current step title displayed on UI
     */
    var textTitle: String
        get() = binding.currentPageTitleView.text?.toString() ?: ""
        set(value) {
            binding.currentPageTitleView.text = value
        }

    /**
     * Current step number displayed on UI
     */
    var currentStepNumber: String
        get() = binding.currentPageStepView.text?.toString() ?: ""
        set(value) {
            binding.currentPageStepView.text = value
        }

    /**
     * Total step number displayed on UI
     */
    var totalStepNumber: String
        get() = binding.currentPageTotalStepsView.text?.toString() ?: ""
        set(value) {
            binding.currentPageTotalStepsView.text = value
        }

    /**
     * Next step title displayed on UI
     */
    var nextStepTitle: String
        get() = binding.currentPageNextStepNameView.text?.toString() ?: ""
        set(value) {
            binding.currentPageNextStepNameView.text = value
        }

    constructor(context: Context) : super(context) {
        binding = ShippingWizzardHeaderBinding.inflate(LayoutInflater.from(context), this)
        setup(ShippingWizzardHeaderUiModel.createDefault())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ShippingWizzardHeaderBinding.inflate(LayoutInflater.from(context), this)
        val uiModelAttrs = CJShippingWizzardHeaderXMLAttributes(context, attrs)
        val uiModel = uiModelAttrs.toUIModel()
        setup(uiModel)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ShippingWizzardHeaderBinding.inflate(LayoutInflater.from(context), this)
        val uiModelAttrs = CJShippingWizzardHeaderXMLAttributes(context, attrs)
        val uiModel = uiModelAttrs.toUIModel()
        setup(uiModel)
    }

    private fun setup(uiModel: ShippingWizzardHeaderUiModel) {
        layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        bindUiModel(uiModel)
    }

    fun bindUiModel(uiModel: ShippingWizzardHeaderUiModel) {
        this.textTitle = uiModel.textTitle
        // The model's firstStepNumber fills the current step view and lastStepNumber fills the
        // total view, so a model holding "2" and "5" shows 2 as the current step and 5 as the
        // total.
        this.currentStepNumber = uiModel.firstStepNumber
        this.totalStepNumber = uiModel.lastStepNumber
        this.nextStepTitle = uiModel.nextStepTitle
    }
}
