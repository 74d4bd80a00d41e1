/*
 * A callback that reports how many packs were added and how many failed.
 */
package pt.soldatro.core.backend.repositories.tordanex.listeners

interface TordaNexAddPacksToCartListener {
    fun onPacksAdded(successNumber: Int, failedNumber: Int)
}
