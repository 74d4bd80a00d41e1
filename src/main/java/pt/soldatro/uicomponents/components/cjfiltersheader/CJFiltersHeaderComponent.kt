package pt.soldatro.uicomponents.components.cjfiltersheader

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.extensions.createWeak
import pt.soldatro.uicomponents.extensions.dpToPxInt

/**
 * The row of filters above a listing, one tappable label per filter, in order. An applied filter
 * is shown in the primary colour and followed by a button that clears it.
 */
class CJFiltersHeaderComponent : HorizontalScrollView {

    private val filtersLayout = LinearLayout(context)

    private var filtersListener: CJFiltersHeaderComponentListener? by createWeak()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isHorizontalScrollBarEnabled = false
        addView(filtersLayout)
    }

    fun setListener(listener: CJFiltersHeaderComponentListener?) {
        filtersListener = listener
    }

    fun setFilters(filters: List<CJFiltersHeaderComponentUIModel>) {
        filtersLayout.removeAllViews()
        val padding = context.dpToPxInt(10)
        filters.forEachIndexed { filterType, filter ->
            filtersLayout.addView(TextView(context).apply {
                text = filter.title
                filter.iconResId?.let { setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
                setTextColor(ContextCompat.getColor(context, if (filter.isApplied) R.color.cj_primary else R.color.cj_text))
                setPadding(padding, padding, padding, padding)
                setOnClickListener { filtersListener?.onFilterClicked(filterType) }
            })
            if (filter.isApplied) {
                filtersLayout.addView(TextView(context).apply {
                    setText(R.string.cj_filters_header_clear)
                    setTextColor(ContextCompat.getColor(context, R.color.cj_primary))
                    setPadding(0, padding, padding, padding)
                    setOnClickListener { filtersListener?.onFilterClearClicked(filterType) }
                })
            }
        }
    }
}
