/*
 * Holds four read-only strings: a title, first and last step numbers, and a next-step title.
 */
package pt.soldatro.uicomponents.components.shippingwizzardheader

class CJShippingWizzardHeaderUIModel (
    val textTitle: String,
    val firstStepNumber: String,
    val lastStepNumber: String,
    val nextStepTitle: String
) {

    companion object {
        /**
         * Placeholder instance whose four fields are all empty strings.
         */
        fun empty() = CJShippingWizzardHeaderUIModel(
                textTitle = "",
                firstStepNumber = "",
                lastStepNumber = "",
                nextStepTitle = ""
        )
    }

}
