/*
 * A horizontal, tag-like filter chip shows a title, an optional icon, a numeric badge and an
 * optional clear button, and reports taps with its position to a CJFiltersHeaderComponentListener.
 * Every constructor inflates the binding first and then calls setup, which styles the layout,
 * wires both click handlers and binds either the all-null default model or one read from XML
 * attributes. The icon and badge setters toggle visibility, so binding a model shows or hides each
 * part.
 */
package solreTec

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.components.SolreTecBinding
import app.util.DelegateFactory
import app.messaging.ui.dpToPx
import pt.soldatro.uicomponents.components.cjfiltersheader.CJFiltersHeaderComponentListener
import pt.soldatro.uicomponents.extensions.dpToPxInt
import pt.soldatro.uicomponents.R

class SolreTecView : LinearLayout {

    private val listenerDelegate = DelegateFactory.create<CJFiltersHeaderComponentListener>()
    var listener by listenerDelegate
    /**
     * This is the index reported to the listener; it stays -1 until a caller sets it.
     */
    var position: Int = -1

    var title: String?
        get() = binding.titleTextView.text?.toString()
        set(value) {
            binding.titleTextView.text = value
        }

    var icon: Int? = null
        set(value) {
            value?.let {
                binding.iconImageView.setImageResource(value)
                binding.iconImageView.visibility = View.VISIBLE
            } ?: run {
                binding.iconImageView.visibility = View.GONE
            }
            field = value
        }

    var badge: Int? = null
        set(value) {
            value?.also {
                // The badge shows only for positive counts, so 3 displays "3", while 0, a negative
                // number or null hides it.
                if (value > 0) {
                    binding.badgeView.visibility = View.VISIBLE
                    binding.badgeTextView.text = value.toString()
                } else {
                    binding.badgeView.visibility = View.GONE
                }
            } ?: run {
                binding.badgeView.visibility = View.GONE
            }
            field = value
        }

    val binding: SolreTecBinding

    constructor(context: Context) : super(context) {
        // The binding must be assigned before setup, because setup and the property setters read
        // it.
        binding = SolreTecBinding.inflate(LayoutInflater.from(context), this)
        setup(SolreTecModel.createDefault())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = SolreTecBinding.inflate(LayoutInflater.from(context), this)
        val model = SolreTecAttributes(context, attrs).toModel()
        setup(model)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = SolreTecBinding.inflate(LayoutInflater.from(context), this)
        val model = SolreTecAttributes(context, attrs).toModel()
        setup(model)
    }

    private fun setup(model: SolreTecModel) {
        layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        setBackgroundResource(R.drawable.cj_icon_text_tag_background)
        orientation = HORIZONTAL
        // Start padding becomes 15dp; bind then sets the end padding according to the clear
        // button.
        setPadding(dpToPx(context, 15f).toInt(), paddingTop, paddingEnd, paddingBottom)
        setOnClickListener(::notifyFilterClicked)
        binding.clearImageView.setOnClickListener(::notifyFilterClearClicked)
        bind(model)
    }

    private fun notifyFilterClicked(view: View) {
        // Nothing is called when no listener is set, and position is read at tap time.
        listener?.onFilterClicked(position)
    }

    private fun notifyFilterClearClicked(view: View) {
        listener?.onFilterClearClicked(position)
    }

    fun bind(model: SolreTecModel) {
        title = model.title
        icon = model.icon
        badge = model.badge
        // A null showClear counts as false, so the clear button is hidden and 15dp of end padding
        // takes its place; when the button is shown, the end padding is 0 so it sits at the edge.
        if (model.showClear == true) {
            this.setPadding(paddingStart, paddingTop, 0, paddingBottom)
            binding.clearImageView.visibility = View.VISIBLE
        } else {
            this.setPadding(paddingStart, paddingTop, context.dpToPxInt(15), paddingBottom)
            binding.clearImageView.visibility = View.GONE
        }
    }
}
