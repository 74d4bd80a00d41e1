/*
 * Callback contract that reports which payment method entry the user selected.
 */
package pt.soldatro.uicomponents.components.paymentmethods

interface CJPaymentMethodsComponentListener {

    fun onMethodSelected(method: CJPaymentMethodsComponentModel)
}
