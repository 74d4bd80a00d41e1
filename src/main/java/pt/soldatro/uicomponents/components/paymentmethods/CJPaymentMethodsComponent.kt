package pt.soldatro.uicomponents.components.paymentmethods

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getDrawable
import app.components.PaymentMethodsBinding
import pt.soldatro.uicomponents.R
import util.dpToPxInt
import util.valueDelegate
import widgets.CJPaymentMethodsComponentListener
import widgets.IconTextModel
import widgets.IconTextView
import widgets.ItemModel

class CJPaymentMethodsComponent : ConstraintLayout {

    companion object CJPaymentMethodsComponentCompanion {

    }

    /**
     * Property initializers, including those declared below the constructors, run before each
     * constructor body, so setup() always sees the binding, the delegate and empty lists.
     */
    private val binding = PaymentMethodsBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup(PaymentMethodsModel.empty())
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        setup(PaymentMethodsModel.empty())
    }

    constructor(context: Context) : super(context) {
        setup(PaymentMethodsModel.empty())
    }

    private var listenerDelegate = valueDelegate<CJPaymentMethodsComponentListener?>()
    var listener by listenerDelegate

    private var methods: List<ItemModel> = listOf()

    private var selectedMethod: ItemModel? = null

    /**
     * Caps each child at 140dp, converted only on first use, once the context is available.
     */
    private val maxSizeLazy = lazy {
        context.dpToPxInt(140)
    }

    private val paymentMethodMaxSizePx: Int
        get() = maxSizeLazy.value

    private fun setup(model: PaymentMethodsModel) {
        this.isClickable = true
        this.setModel(model)
    }

    private fun setSelectedPaymentMethod(method: ItemModel) {

        this.selectedMethod = method

        this.updateSelection()
    }

    fun setModel(model: PaymentMethodsModel) {

        this.methods = model.paymentMethods

        this.rebuildViews()
    }

    /**
     * Call after layout. A width of 0 means the view has not been measured yet, so the method
     * leaves the children as they are.
     */
    fun adjustChildSizes() {
        // Size available to each child
        val neededSize = if (this.width == 0) {
            0
        } else {
            (this.width - (this.childCount * this.context.dpToPxInt(10))) / this.binding.paymentMethodsLinearLayout.childCount
        }

        if (neededSize == 0) {
            return
        }

        // Adjust children sizes
        for (i in 0 until this.binding.paymentMethodsLinearLayout.childCount) {
            this.binding.paymentMethodsLinearLayout.getChildAt(i)?.apply {
                // Children are kept square, using the smaller of the share and the cap.
                val size = if (neededSize < paymentMethodMaxSizePx) neededSize else paymentMethodMaxSizePx
                this.layoutParams = this.layoutParams.apply {
                    width = size
                    height = size
                }
            }
        }
    }

    private fun updateSelection() {
        // Highlights the selected method
        val selectedIndex = this.methods.indexOf(this.selectedMethod)
        for (i in 0 until this.binding.paymentMethodsLinearLayout.childCount) {
            this.binding.paymentMethodsLinearLayout.getChildAt(i)?.apply selection@{
                if (i == selectedIndex) {
                    (this@selection as? IconTextView)?.background = getDrawable(
                            this@CJPaymentMethodsComponent.context,
                            R.drawable.payment_enabled
                    )
                } else {
                    (this@selection as? IconTextView)?.background = getDrawable(
                            this@CJPaymentMethodsComponent.context,
                            R.drawable.payment_disabled
                    )
                }
            }
        }
    }

    private fun rebuildViews() {
        this.binding.paymentMethodsLinearLayout.removeAllViews()

        this.methods.forEach { method ->

            val paymentMethodView = IconTextView(this.context)


            // The score is always shown as a float, e.g. 1 becomes "1.0 " plus the singular string
            // and 2 becomes "2.0 " plus the plural. A null score leaves no description.
            val description: String? = if (method.score != null) {
                if (method.score!!.toFloat() == 1.0f) {
                    "${method.score!!.toFloat()}${" " + this.context.getString(R.string.payment_coin)}"
                } else {
                    "${method.score!!.toFloat()}${" " + this.context.getString(R.string.payment_coins)}"
                }
            } else {
                null
            }

            paymentMethodView.bind(IconTextModel(
                    textId = method.count, description = description
            ))

            // When several methods are active, the last one wins. selectedMethod is not cleared
            // when none is active, so an earlier selection stays highlighted if an equal item is
            // in the new list.
            if (method.isActive) {
                paymentMethodView.background = getDrawable(context, R.drawable.payment_enabled)
                this.setSelectedPaymentMethod(method)
            } else {
                paymentMethodView.background = getDrawable(context, R.drawable.payment_disabled)
            }

            // Only draft methods can be tapped. Others are disabled and drawn at half opacity.
            if (method.isDraft) {
                paymentMethodView.setOnClickListener {
                    this.onMethodClicked(method, it)
                }
            } else {
                paymentMethodView.isEnabled = false
                paymentMethodView.alpha = 0.5f
            }

            this.binding.paymentMethodsLinearLayout.addView(paymentMethodView)
        }

        // Repaints every view once all of them exist, because the calls made during the loop only
        // reached the views added so far.
        this.updateSelection()
    }

    /**
     * Tapping the method that is already selected does nothing. The listener fires only on a user
     * tap, never for the active method set by a model.
     */
    private fun onMethodClicked(method: ItemModel, view: View) {
        if (this.selectedMethod == method) return

        this.setSelectedPaymentMethod(method)

        this.listener?.onPaymentMethodSelected(method)
    }
}
