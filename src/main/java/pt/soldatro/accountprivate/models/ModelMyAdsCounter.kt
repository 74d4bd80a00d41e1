/*
 * Counts of ads by state, copied from the counter DTO.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.MyAdsCounterApiDTO

public class ModelMyAdsCounter(val activeAds : Int? = 0, val inactiveAds : Int? = 0, val deletedAds : Int? = 0, val refusedAds : Int? = 0)

public fun MyAdsCounterApiDTO.toModelMyAdsCounter() : ModelMyAdsCounter {
    /**
     * The arguments are positional, so their order must match the constructor, and the zero
     * defaults never apply here.
     */
    return ModelMyAdsCounter(
        activeAds, inactiveAds, deletedAds, refusedAds
    )
}
