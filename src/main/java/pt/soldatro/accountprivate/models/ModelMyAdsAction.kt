/*
 * Holds the results of an ad action, mapping each result from the API DTO in list order.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.MyAdsActionApiDTO

public class ModelMyAdsAction(val results : List<ModelMyAdsActionResult>)

public fun MyAdsActionApiDTO.toModelMyAdsAction() : ModelMyAdsAction {
    return ModelMyAdsAction(results.map { it.toModelMyAdsActionResult() })
}
