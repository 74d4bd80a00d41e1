package pt.soldatro.accountprivate.models

import pt.soldatro.accountprivate.services.api.MyAdDetailsPartnerApiDTO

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
