/*
 * Holds the full details of one ad as a Parcelable model and builds it from the API DTO. Scalar
 * fields are copied as they are. The author, location, partner and parameter values each go
 * through their own mapper, so a change to one of those DTOs only touches its mapper.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.accountprivate.services.api.MyAdDetailsApiDTO
import pt.soldatro.global.core.models.ModelLocationIds
import pt.soldatro.global.core.models.toModelLocationIds

/**
 * One of the partner's ads as the edit screens read it.
 */
@Parcelize
class ModelMyAdDetails(
    val adID: Int,
    val account: ModelMyAdDetailsAuthor,
    val body: String,
    val subject: String,
    val status: String?,
    val type: String,
    val price: Int,
    val url: String?,
    val deleteID: String,
    val listID: String,
    val category: String,
    val categoryPath: String,
    val imageURLs: List<String>?,
    val images: List<String>?,
    val locationIds: ModelLocationIds,
    val externalInfo: ModelMyAdDetailsPartner,
    val adParameters: Map<String, ModelMyAdsParametersValue>
) : Parcelable

/**
 * Parameters with a null key or value are left out; the others go through their own mapper.
 */
public fun MyAdDetailsApiDTO.toModelMyAdDetails() : ModelMyAdDetails {
    // The DTO's author becomes account and its partner becomes externalInfo. In params, an entry
    // "a" with a String value is kept as "a" with a ModelMyAdsParametersValue.String, while an
    // entry "b" with a null value is dropped.
    return ModelMyAdDetails(
        adID = adID,
        account = author.toModelMyAdDetailsAuthor(),
        body = body,
        subject = subject,
        status = status,
        type = type,
        price = price,
        url = url,
        deleteID = deleteID,
        listID = listID,
        category = category,
        categoryPath = categoryPath,
        imageURLs = imageURLs,
        images = images,
        locationIds = location.toModelLocationIds(),
        externalInfo = partner.toModelMyAdDetailsPartner(),
        adParameters = params.entries.mapNotNull { (key, value) ->
            if (key != null && value != null) key to value.toModelMyAdsParametersValue() else null
        }.toMap(),
    )
}
