/*
 * Shows a row of payment method tiles in paymentMethodsLinearLayout, one CJPaymentMethodComponent
 * per model entry, and keeps track of which one is selected. setModel replaces the list and
 * rebuilds every child. Each entry's flags set the starting selection, whether it can be tapped
 * and whether it is drawn at half opacity. updateSelection then gives each tile the
 * payment_enabled or payment_disabled background by matching selectedMethod's index in methods. A
 * user tap on another enabled tile moves the selection and tells the listener. adjustChildSizes
 * and scrollToSelected only act on children that already exist, so they must run after setModel,
 * and sizing also needs the view to have a width.
 */
package pt.soldatro.uicomponents.components.paymentmethods

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getDrawable
import app.components.PaymentMethodsBinding
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.extensions.createWeak
import pt.soldatro.uicomponents.extensions.dpToPxInt

class CJPaymentMethodsComponent : ConstraintLayout {

    companion object CJPaymentMethodsComponentCompanion {

    }

    /**
     * Initialized before any constructor body runs, so the setup call in each constructor can
     * already reach the inflated child views.
     */
    private val binding = PaymentMethodsBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup(CJPaymentMethodsComponentUIModel.empty())
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        setup(CJPaymentMethodsComponentUIModel.empty())
    }

    constructor(context: Context) : super(context) {
        setup(CJPaymentMethodsComponentUIModel.empty())
    }

    /**
     * The listener is read and written through the delegate that createWeak returns; having no
     * listener is fine, since every call site uses a safe call.
     */
    private var listenerDelegate = createWeak<CJPaymentMethodsComponentListener?>()
    private var componentListener by listenerDelegate

    fun setListener(listener: CJPaymentMethodsComponentListener?) {
        componentListener = listener
    }

    /**
     * Kept in the same order as the children of paymentMethodsLinearLayout, so an index into this
     * list is also a child index; updateSelection and scrollToSelected rely on that.
     */
    private var methods: List<CJPaymentMethodsComponentModel> = listOf()

    /**
     * Matched with equals through indexOf, so a different but equal instance in a new list still
     * counts as selected.
     */
    private var selectedMethod: CJPaymentMethodsComponentModel? = null

    /**
     * Computed on first use and then reused on every resize as the cap on a tile's edge.
     */
    private val maxSizeLazy = lazy {
        context.dpToPxInt(140)
    }

    private val paymentMethodMaxSizePx: Int
        get() = maxSizeLazy.value

    fun setup(model: CJPaymentMethodsComponentUIModel) {
        this.isClickable = true
        this.setModel(model)
    }

    private fun setSelectedPaymentMethod(method: CJPaymentMethodsComponentModel) {

        this.selectedMethod = method

        this.updateSelection()
    }

    /**
     * Scrolls the parent so that the selected method shows, if there is one.
     */
    fun scrollToSelected() {
        // With no selection or no equal item, indexOf gives -1, getChildAt returns null for it and
        // nothing scrolls.
        val index = this.methods.indexOf(this.selectedMethod)
        this.binding.paymentMethodsLinearLayout.getChildAt(index)?.let {
            it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height))
        }
    }

    fun setModel(model: CJPaymentMethodsComponentUIModel) {

        this.methods = model.paymentMethods

        this.rebuildViews()
    }

    fun adjustChildSizes() {
        // Size available to each child
        val neededSize = if (this.width == 0 || this.binding.paymentMethodsLinearLayout.childCount == 0) {
            0
        } else {
            (this.width - (this.binding.paymentMethodsLinearLayout.childCount * this.context.dpToPxInt(10))) / this.binding.paymentMethodsLinearLayout.childCount
        }

        // Leaves sizes alone when the view has no width yet, when the row is empty, or when
        // integer division rounds the share down to zero.
        if (neededSize == 0) {
            return
        }

        // Adjust children sizes
        for (i in 0 until this.binding.paymentMethodsLinearLayout.childCount) {
            this.binding.paymentMethodsLinearLayout.getChildAt(i)?.apply {
                // Tiles are square and never larger than paymentMethodMaxSizePx; in the example,
                // 146 px is kept if the cap is larger, otherwise the cap is used.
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
                    (this@selection as? CJPaymentMethodComponent)?.background = getDrawable(
                            this@CJPaymentMethodsComponent.context,
                            R.drawable.payment_enabled
                    )
                } else {
                    (this@selection as? CJPaymentMethodComponent)?.background = getDrawable(
                            this@CJPaymentMethodsComponent.context,
                            R.drawable.payment_disabled
                    )
                }
            }
        }
    }

    private fun rebuildViews() {
        // Old children are dropped here, so sizes set by adjustChildSizes are lost and it has to
        // be called again after a rebuild.
        this.binding.paymentMethodsLinearLayout.removeAllViews()

        this.methods.forEach { method ->

            val paymentMethodView = CJPaymentMethodComponent(this.context)


            // The credits are always shown as a float, e.g. 1 becomes "1.0 " plus the singular string
            // and 2 becomes "2.0 " plus the plural. Null credits leave no coins text.
            val description: String? = if (method.credits != null) {
                if (method.credits!!.toFloat() == 1.0f) {
                    "${method.credits!!.toFloat()}${" " + this.context.getString(R.string.payment_coin)}"
                } else {
                    "${method.credits!!.toFloat()}${" " + this.context.getString(R.string.payment_coins)}"
                }
            } else {
                null
            }

            paymentMethodView.render(CJPaymentMethodComponentUIModel(method.icon, description))

            // When several methods are selected, the last one wins. selectedMethod is not cleared
            // when none is selected, so an earlier selection stays highlighted if an equal item is
            // in the new list.
            if (method.isSelected) {
                paymentMethodView.background = getDrawable(context, R.drawable.payment_enabled)
                this.setSelectedPaymentMethod(method)
            } else {
                paymentMethodView.background = getDrawable(context, R.drawable.payment_disabled)
            }

            // Only enabled methods can be tapped. Others are disabled and drawn at half opacity.
            if (method.isEnabled) {
                paymentMethodView.setOnClickListener {
                    this.onMethodClicked(method, it)
                }
            } else {
                paymentMethodView.isEnabled = false
                paymentMethodView.alpha = 0.5f
            }

            this.binding.paymentMethodsLinearLayout.addView(paymentMethodView)
        }

        // Repaints all tiles from selectedMethod, so only the last isSelected item, or an earlier
        // selection that is kept, ends up highlighted.
        this.updateSelection()
    }

    /**
     * Tapping the method that is already selected does nothing. The listener fires only on a user
     * tap, never for the selected method set by a model.
     */
    private fun onMethodClicked(method: CJPaymentMethodsComponentModel, view: View) {
        if (this.selectedMethod == method) return

        this.setSelectedPaymentMethod(method)

        // The selection and highlight change even when no listener is set.
        this.componentListener?.onMethodSelected(method)
    }
}
