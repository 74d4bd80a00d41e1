/*
 * An immutable model that render draws from; empty() gives blank texts, plain-text mode and no
 * action, the state used by the context-only constructor.
 */
package pt.soldatro.uicomponents.components.accountinfo

class CJAccountInfoComponentUIModel(
    val header1: String,
    val header2: String,
    val header3: String,
    val header3IsButton: Boolean,
    val clickAction: CJAccountInfoComponentAction?,
) {
    companion object {
        fun empty(): CJAccountInfoComponentUIModel {
            return CJAccountInfoComponentUIModel(
                header1 = "",
                header2 = "",
                header3 = "",
                header3IsButton = false,
                clickAction = null,
            )
        }
    }
}
