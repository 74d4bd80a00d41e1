/*
 * Describes one payment method entry; credits defaults to null when it is omitted.
 */
package pt.soldatro.uicomponents.components.paymentmethods

class CJPaymentMethodsComponentModel(
    val code: String,
    val icon: Int?,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val credits: Float? = null
)
