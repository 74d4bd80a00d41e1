package app.adview.sections

/**
 * Each object is one section kind, and JaldaDorFactory needs a branch for every object added
 * here.
 */
sealed class JaldaDorType {
    object Photos : JaldaDorType()
    object Summary : JaldaDorType()
    object Features : JaldaDorType()
    object Attributes : JaldaDorType()
    object CreditSimulation : JaldaDorType()
    object Specifications : JaldaDorType()
    object Calendar2 : JaldaDorType()
    object Reports : JaldaDorType()
    object Video : JaldaDorType()
    object Prices : JaldaDorType()
    object Ratings : JaldaDorType()
    object SimilarAds : JaldaDorType()
    object Seller : JaldaDorType()
    object Description : JaldaDorType()
}
