package pt.soldatro.core.models

import android.content.Context
import pt.soldatro.uicomponents.components.cjfiltersheader.CJFiltersHeaderComponentUIModel

/**
 * One chip of the listing's filters header: a chosen value (label) or, without one, the name of the
 * filter (labelResId); count is the number of applied filters, shown in the chip's badge.
 */
class ModelFilterHeader(
    val label: String?,
    val labelResId: Int,
    val iconResId: Int?,
    val count: Int?,
    val isApplied: Boolean
) {
    fun toUIModel(context: Context): CJFiltersHeaderComponentUIModel =
        CJFiltersHeaderComponentUIModel(label ?: context.getString(labelResId), iconResId, count, isApplied)
}
