/*
 * Row callbacks for key-based click and selection-change events, plus a row action.
 */
package pt.soldatro.uicomponents.components.row

interface CJRowComponentListener {

    fun onItemClick(key: String)
    fun onItemSelectionChanged(key: String, isSelected: Boolean)
    fun onRowAction()
}
