/*
 * Reports how many packs in a batch add succeeded and how many failed.
 */
package pt.soldatro.core.backend.services.tordanex

fun interface TordaNexServiceAddPacksToCartListener {
    fun onPacksAdded(successNumber: Int, failedNumber: Int)
}
