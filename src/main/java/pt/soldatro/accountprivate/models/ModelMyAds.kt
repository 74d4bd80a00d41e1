/*
 * Holds one page of ads with its pagination, mapping each ad from the API DTO in list order.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.MyAdsApiDTO

public class ModelMyAds(val ads: List<ModelMyAd>, val pagination: ModelMyAdsPagination)

public fun MyAdsApiDTO.toModelMyAds() : ModelMyAds {
    return ModelMyAds(ads.map { it.toModelMyAd() }, pagination.toModelMyAdsPagination())
}
