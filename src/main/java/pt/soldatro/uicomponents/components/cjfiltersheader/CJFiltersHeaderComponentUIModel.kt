package pt.soldatro.uicomponents.components.cjfiltersheader

/**
 * One filter of the header: its text, an optional icon, the badge count, and whether the filter is
 * applied.
 */
class CJFiltersHeaderComponentUIModel(val title: String, val iconResId: Int?, val badge: Int?, val isApplied: Boolean)
