/*
 * A row that shows a title and a value text, set up from a model built from XML attributes or from
 * defaults. Each constructor calls setup, which sets the minimum height, wires the value click
 * handler and binds the model. The valueType and highlighted setters restyle both texts on every
 * change. A click on the value reaches the listener only when the row is of button type.
 */
package inforow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.components.InfoRowBinding
import pt.soldatro.uicomponents.extensions.createWeak
import pt.soldatro.uicomponents.extensions.dpToPxInt
import pt.soldatro.uicomponents.R

class InfoRowComponent : ConstraintLayout {
    /**
     * The layout is inflated into this view while properties are initialised, before any
     * constructor body runs, so setup can already reach the text views.
     */
    val binding: InfoRowBinding = InfoRowBinding.inflate(LayoutInflater.from(context), this)

    var listener: InfoRowListener? by createWeak()

    var title: String?
        get() = binding.titleTextView.text?.toString()
        set(value) = binding.titleTextView.setText(value)

    var value: String?
        get() = binding.valueTextView.text?.toString()
        set(value) = binding.valueTextView.setText(value)

    /**
     * Each assignment restyles the row, so bind triggers applyStyles twice: once for the type and
     * once for highlighting.
     */
    var valueType: ValueType = ValueType.Text
        set(value) { field = value; applyStyles() }

    var highlighted: Boolean = false
        set(value) { field = value; applyStyles() }

    constructor(context: Context) : super(context) {
        setup(InfoRowModel.createDefault())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(InfoRowAttributes(context, attrs).toModel())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(InfoRowAttributes(context, attrs).toModel())
    }

    private fun applyStyles() {
        // Highlighting only matters for Text rows. Button rows always use charcoal for the title
        // and secondary for the value, with the medium text style.
        when (valueType) {
            ValueType.Text -> {
                if (highlighted) {
                    binding.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_primary))
                    binding.valueTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_primary))
                } else {
                    binding.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_charcoal))
                    binding.valueTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_charcoal))
                }

                TextViewCompat.setTextAppearance(binding.titleTextView, R.style.TextNormal)
                TextViewCompat.setTextAppearance(binding.valueTextView, R.style.TextNormal)
            }
            ValueType.Button -> {
                binding.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_charcoal))
                binding.valueTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_secondary))

                TextViewCompat.setTextAppearance(binding.titleTextView, R.style.TextMedium)
                TextViewCompat.setTextAppearance(binding.valueTextView, R.style.TextMedium)
            }
        }
    }

    /**
     * Plain assignments through the property setters. The title and value go straight into the
     * text views, and the last two trigger a restyle.
     */
    fun bind(model: InfoRowModel) {
        this.title = model.title
        this.value = model.value
        this.valueType = model.valueType
        this.highlighted = model.highlighted
    }

    private fun setup(model: InfoRowModel) {
        // A 44 dp floor keeps short rows at a fixed minimum height.
        minHeight = context.dpToPxInt(44)
        binding.valueTextView.setOnClickListener { onValueClicked(it) }
        bind(model)
    }

    // Only rows of the button type report clicks on their value
    private fun onValueClicked(view: View) {
        if (valueType == ValueType.Button) {
            // Nothing is reported when the value text is null or no listener is set.
            this.value?.let { listener?.onLinkClicked(it) }
        }
    }
}
