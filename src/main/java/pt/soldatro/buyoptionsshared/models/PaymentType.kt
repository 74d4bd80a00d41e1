/*
 * Lists the two payment kinds, Mb and Coins, which carry no data.
 */
package pt.soldatro.buyoptionsshared.models

enum class PaymentType {
    Mb,
    Coins
}
