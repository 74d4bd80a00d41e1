/*
 * Holds a single display text, with an empty-text factory for defaults.
 */
package pt.soldatro.uicomponents.components.rowdivider

class CJRowDividerComponentUIModel(val text: String) {
    companion object {
        fun empty() = CJRowDividerComponentUIModel("")
    }
}
