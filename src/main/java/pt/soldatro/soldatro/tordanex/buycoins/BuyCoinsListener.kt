/*
 * Declares no members; the fragment only stores one through weakOfOrNull.
 */
package pt.soldatro.soldatro.tordanex.buycoins

interface BuyCoinsListener {
}
