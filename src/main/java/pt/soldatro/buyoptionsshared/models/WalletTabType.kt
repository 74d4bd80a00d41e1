/*
 * Lists the three wallet tabs, each with a private lowercase string key.
 */
package pt.soldatro.buyoptionsshared.models

enum class WalletTabType(private val value: String) {
    History("history"),
    Pending("pending"),
    Invoices("invoices")

}
