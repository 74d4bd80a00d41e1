/*
 * A pair of optional texts for the double-label view. empty() gives both texts as empty strings.
 */
package pt.soldatro.uicomponents.components.doublelabeltextview

class CJDoubleLabelTextViewComponentUIModel(val primaryText: String?, val secondaryText: String?) {
    companion object {
        fun empty() = CJDoubleLabelTextViewComponentUIModel("", "")
    }
}
