/*
 * setFilters rebuilds the whole row on every call: the old tag views are removed and a new
 * SolreTecView is made for each model. Each tag copies the listener when it is created, so
 * setListener affects only tags built by later setFilters calls. The horizontal scroll bar is
 * turned off.
 */
package pt.soldatro.uicomponents.components.cjfiltersheader

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import solreTec.SolreTecModel
import solreTec.SolreTecView
import pt.soldatro.uicomponents.extensions.createWeak
import pt.soldatro.uicomponents.extensions.dpToPxInt

/**
 * The row of filters above a listing, one SolreTecView tag per filter, in order. An applied filter
 * shows the button that clears it.
 */
class CJFiltersHeaderComponent : HorizontalScrollView {

    private val filtersLayout = LinearLayout(context)

    private var filtersListener: CJFiltersHeaderComponentListener? by createWeak()

    /**
     * Delegates to the two-argument constructor so that the scroll bar setting and the row are set
     * up there.
     */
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
        // The index becomes each tag's position, which the listener receives as filterType, so the
        // ids depend on the order of the list.
        filters.forEachIndexed { filterType, filter ->
            filtersLayout.addView(SolreTecView(context).apply {
                listener = filtersListener
                position = filterType
                bind(SolreTecModel(filter.title, filter.iconResId, filter.badge, filter.isApplied))
                (layoutParams as MarginLayoutParams).marginEnd = context.dpToPxInt(8)
            })
        }
    }
}
