package pt.soldatro.uicomponents.components.rowdivider

/**
 * @param text Text to be shown
 */
class RowDividerUiModel(
    val text: String
) {
    companion object {
        /**
         * Starting model for a divider built without XML attributes: no text.
         */
        fun createDefault() = RowDividerUiModel(
            text = ""
        )
    }
}
