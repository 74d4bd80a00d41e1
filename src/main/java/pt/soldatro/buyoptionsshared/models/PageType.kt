/*
 * Names the two page kinds, Wallet and Payment.
 */
package pt.soldatro.buyoptionsshared.models

enum class PageType {
    Wallet,
    Payment
}
