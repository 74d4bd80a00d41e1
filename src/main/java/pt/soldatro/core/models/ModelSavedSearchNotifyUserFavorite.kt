/*
 * Pairs an AdType value with an integer position, with no behaviour of its own.
 */
package pt.soldatro.core.models

class ModelSavedSearchNotifyUserFavorite(
    val ad: AdType,
    val position: Int
)
