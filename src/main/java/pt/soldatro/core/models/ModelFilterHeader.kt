package pt.soldatro.core.models

import android.content.Context
import pt.soldatro.uicomponents.components.cjfiltersheader.CJFiltersHeaderComponentUIModel

/**
 * One chip of the listing's filters header: a chosen value (label) or, without one, the name of the
 * filter (labelResId); count is the number of applied filters, shown after the name.
 */
class ModelFilterHeader(
    val label: String?,
    val labelResId: Int,
    val iconResId: Int?,
    val count: Int?,
    val isApplied: Boolean
) {
    fun toUIModel(context: Context): CJFiltersHeaderComponentUIModel {
        val name = label ?: context.getString(labelResId)
        val title = if (count != null && count > 0) "$name ($count)" else name
        return CJFiltersHeaderComponentUIModel(title, iconResId, isApplied)
    }
}
