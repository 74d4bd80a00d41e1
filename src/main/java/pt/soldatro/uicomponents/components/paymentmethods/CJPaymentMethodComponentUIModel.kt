/*
 * Holds an optional image resource id and optional coins text; empty() sets both to null.
 */
package pt.soldatro.uicomponents.components.paymentmethods

class CJPaymentMethodComponentUIModel(
    val icon: Int?,
    val coins: String?
) {

    companion object {
        fun empty(): CJPaymentMethodComponentUIModel {
            return CJPaymentMethodComponentUIModel(null, null)
        }
    }
}
