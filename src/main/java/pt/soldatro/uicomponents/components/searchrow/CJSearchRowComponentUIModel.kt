package pt.soldatro.uicomponents.components.searchrow

/**
 * Representation of the data used to render the state of the component.
 *
 * @property text Text displayed; cannot be null.
 */
data class CJSearchRowComponentUIModel(
    val text: String,
    val detail: CJSearchRowComponentDetailType
) {

    companion object {
        /**
         * Empty text with None detail gives a blank row with both icons hidden.
         */
        fun empty() = CJSearchRowComponentUIModel("", CJSearchRowComponentDetailType.None)
    }
}
