/*
 * Lists three wallet tabs, each with a private string code.
 */
package pt.soldatro.core.models

enum class WalletTabType(private val code: String) {
    History("history"),
    Pending("pending"),
    Invoices("invoices");
}
