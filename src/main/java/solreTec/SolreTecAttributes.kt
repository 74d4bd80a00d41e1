/*
 * Reads the optional title, icon, badge and clear-button attributes of a SolreTecView from its XML
 * attribute set and turns them into a SolreTecModel. With no attribute set every field stays null;
 * otherwise the styled attributes are read once and the TypedArray is recycled.
 */
package solreTec

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import pt.soldatro.uicomponents.R

class SolreTecAttributes(context: Context, attrs: AttributeSet?) {
    private val title: String?
    private val icon: Int?
    private val badge: Int?
    private val showClear: Boolean?

    init {
        if (attrs == null) {
            title = null
            icon = null
            badge = null
            showClear = null
        } else {
            val ta: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CJSolreTecComponentAttrs)
            title = ta.getString(R.styleable.CJSolreTecComponentAttrs_cjitt_title)
            // Missing badge and show-clear attributes give 0 or false, never null, so the view
            // receives non-null values; a missing icon gives null.
            icon = ta.getResourceId(R.styleable.CJSolreTecComponentAttrs_cjitt_icon, 0)
                .takeIf { it != 0 }
            badge = ta.getInt(R.styleable.CJSolreTecComponentAttrs_cjitt_badge, 0)
            showClear = ta.getBoolean(R.styleable.CJSolreTecComponentAttrs_cjitt_show_clear, false)
            // The TypedArray must be recycled only after all reads, because it may not be read
            // once it has been recycled.
            ta.recycle()
        }
    }

    fun toModel(): SolreTecModel = SolreTecModel(title, icon, badge, showClear)
}
