package pt.soldatro.uicomponents.components.cjfiltersheader

/**
 * filterType is the filter's position in the header.
 */
interface CJFiltersHeaderComponentListener {
    fun onFilterClicked(filterType: Int)
    fun onFilterClearClicked(filterType: Int)
}
