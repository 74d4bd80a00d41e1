/*
 * Carries an ad's three external ids and maps them from the partner DTO.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.accountprivate.services.api.MyAdDetailsPartnerApiDTO

/**
 * The external ids of an ad.
 */
@Parcelize
class ModelMyAdDetailsPartner(val externalAdId: String, val externalGroupId: String, val parentId: String) : Parcelable

/**
 * Renames the fields: externalAdID becomes externalAdId, externalGroupID becomes externalGroupId
 * and partnerParentID becomes parentId.
 */
public fun MyAdDetailsPartnerApiDTO.toModelMyAdDetailsPartner() : ModelMyAdDetailsPartner {
    return ModelMyAdDetailsPartner(
        externalAdId = externalAdID,
        externalGroupId = externalGroupID,
        parentId = partnerParentID
    )
}
