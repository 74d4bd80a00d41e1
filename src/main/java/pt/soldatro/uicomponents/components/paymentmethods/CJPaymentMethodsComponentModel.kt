package pt.soldatro.uicomponents.components.paymentmethods

/**
 * image may be null, and coins is null when not given.
 */
class CJPaymentMethodsComponentModel(
    val code: String,
    val image: Int?,
    val selected: Boolean,
    val enabled: Boolean,
    val coins: Float? = null
)
