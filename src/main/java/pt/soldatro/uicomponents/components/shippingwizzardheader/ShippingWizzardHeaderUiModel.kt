package pt.soldatro.uicomponents.components.shippingwizzardheader

/**
 * @property textTitle Current step title displayed on UI
 * @property firstStepNumber Current step number displayed on UI
 * @property lastStepNumber Total step number displayed on UI
 * @property nextStepTitle Next step title displayed on UI
 */
class ShippingWizzardHeaderUiModel(
    val textTitle: String,
    val firstStepNumber: String,
    val lastStepNumber: String,
    val nextStepTitle: String
) {
    companion object {
        /**
         * Used by the code-only constructor, so the header starts blank. Step numbers are strings
         * and are shown exactly as given.
         */
        fun createDefault() = ShippingWizzardHeaderUiModel(
            textTitle = "",
            firstStepNumber = "",
            lastStepNumber = "",
            nextStepTitle = ""
        )
    }
}
