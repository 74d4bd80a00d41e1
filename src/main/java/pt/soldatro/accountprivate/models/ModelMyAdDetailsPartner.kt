package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.MyAdDetailsPartnerApiDTO

/**
 * The external ids of an ad.
 */
class ModelMyAdDetailsPartner(val externalAdId: String, val externalGroupId: String, val parentId: String)

/**
 * The DTO's ID-suffixed names become Id; partnerParentID is exposed as parentId.
 */
public fun MyAdDetailsPartnerApiDTO.toModelMyAdDetailsPartner() : ModelMyAdDetailsPartner {
    return ModelMyAdDetailsPartner(
        externalAdId = externalAdID,
        externalGroupId = externalGroupID,
        parentId = partnerParentID
    )
}
