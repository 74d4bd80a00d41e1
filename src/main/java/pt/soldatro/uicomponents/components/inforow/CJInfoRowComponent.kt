/*
 * Custom row view that shows a title and a value, styled by value type and highlight flag. Every
 * constructor ends in setup, which fixes the minimum height, wires the value click and binds a
 * model that is either empty or built from XML attributes. bind copies the model into title,
 * value, valueType and highlighted. The last two setters re-run applyStyle, so colours and text
 * appearance always follow the current pair. Tapping the value reports its text to the listener
 * only when the type is Button.
 */
package pt.soldatro.uicomponents.components.inforow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.databinding.ComponentInfoRowBinding
import pt.soldatro.uicomponents.extensions.createWeak
import pt.soldatro.uicomponents.extensions.dpToPxInt

class CJInfoRowComponent : ConstraintLayout {

    /**
     * Inflated during property initialisation, which runs before every constructor body, so setup
     * can already use it.
     */
    @VisibleForTesting
    val binding: ComponentInfoRowBinding = ComponentInfoRowBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each assignment restyles the row at once, even if the type is unchanged.
     */
    var valueType: CJInfoRowComponentValueType = CJInfoRowComponentValueType.Text
        set(value) {
            field = value
            applyStyle()
        }

    var highlighted: Boolean = false
        set(value) {
            field = value
            applyStyle()
        }

    /**
     * Stored through the createWeak delegate; setListener(null) clears it.
     */
    private var componentListener: CJInfoRowComponentListener? by createWeak()

    fun setListener(listener: CJInfoRowComponentListener?) {
        componentListener = listener
    }

    constructor(context: Context) : super(context) {
        setup(CJInfoRowComponentUIModel.empty())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(CJInfoRowComponentXMLAttributes(context, attrs).toUiModel())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(CJInfoRowComponentXMLAttributes(context, attrs).toUiModel())
    }

    /**
     * valueType is set before highlighted, so applyStyle runs twice, and only the second call sees
     * both new values.
     */
    fun bind(model: CJInfoRowComponentUIModel) {
        title = model.title
        value = model.value
        valueType = model.valueType
        highlighted = model.highlighted
    }

    /**
     * Text rows colour both labels primary when highlighted and charcoal otherwise. Button rows
     * ignore highlighted and use a charcoal title with a secondary value and medium text.
     */
    private fun applyStyle() {
        when (valueType) {
            CJInfoRowComponentValueType.Text -> {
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
            CJInfoRowComponentValueType.Button -> {
                binding.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_charcoal))
                binding.valueTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_secondary))

                TextViewCompat.setTextAppearance(binding.titleTextView, R.style.TextMedium)
                TextViewCompat.setTextAppearance(binding.valueTextView, R.style.TextMedium)
            }
        }
    }

    private fun setup(model: CJInfoRowComponentUIModel) {
        // 44 dp converted to whole pixels for the current screen density.
        minHeight = context.dpToPxInt(44)

        binding.valueTextView.setOnClickListener {
            if (valueType == CJInfoRowComponentValueType.Button) {
                // A null value sends nothing; otherwise the displayed value text is passed as the
                // link.
                value?.let { link -> componentListener?.onLinkClick(link) }
            }
        }

        // Bound last, so the click handler already exists when the text is set.
        bind(model)
    }

    /**
     * Backed only by the text view: reading returns whatever text it currently shows, and null
     * becomes null.
     */
    var title: String?
        set(value) {
            binding.titleTextView.text = value
        }
        get() = binding.titleTextView.text?.toString()

    var value: String?
        set(value) {
            binding.valueTextView.text = value
        }
        get() = binding.valueTextView.text?.toString()

}
