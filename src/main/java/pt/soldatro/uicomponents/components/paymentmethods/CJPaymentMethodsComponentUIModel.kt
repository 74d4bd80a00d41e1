/*
 * Wraps the payment method entries; empty() gives an empty list, never null.
 */
package pt.soldatro.uicomponents.components.paymentmethods

class CJPaymentMethodsComponentUIModel(
    val paymentMethods: List<CJPaymentMethodsComponentModel>
) {

    companion object {
        fun empty(): CJPaymentMethodsComponentUIModel {
            return CJPaymentMethodsComponentUIModel(emptyList())
        }
    }
}
