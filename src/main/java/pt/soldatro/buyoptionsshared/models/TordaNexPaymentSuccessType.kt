/*
 * Payment method codes, matching the strings TransactionsControllerImpl returns.
 */
package pt.soldatro.buyoptionsshared.models

enum class TordaNexPaymentSuccessType(private val value: String) {
    Mb("mb"),
    MbWay("mbway"),
    Credit("credit");
}
