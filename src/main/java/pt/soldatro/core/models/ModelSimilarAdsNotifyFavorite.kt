/*
 * Pairs an ad id string with an integer position in a plain holder.
 */
package pt.soldatro.core.models

class ModelSimilarAdsNotifyFavorite (
    val adId: String,
    val position: Int
)
