/*
 * Defines the model for one of the user's own ads and the function that builds it from the API
 * object. Scalar fields are copied unchanged. Category, location and ad statistics each go through
 * their own converter, so ModelMyAd holds model types for all three nested parts.
 */
package pt.soldatro.accountprivate.models

import pt.soldatro.global.core.models.ModelLocation
import pt.soldatro.global.core.models.ModelMyAdCategory
import pt.soldatro.accountprivate.services.api.MyAdApiDTO
import pt.soldatro.global.core.models.toModelLocation
import pt.soldatro.global.core.models.toModelMyAdCategory

/**
 * Only url, imageURL and notice are nullable, so every other value must be supplied.
 */
class ModelMyAd(
    val adID: Int,
    val subject: String,
    val status: String,
    val price: Double,
    val email: String,
    val phone: String,
    val url: String?,
    val deleteID: String,
    val listID: String,
    val externalAdID: String,
    val externalGroupID: String,
    val imageURL: String?,
    val notice: String?,
    val listTime: String,
    val category: ModelMyAdCategory,
    val location: ModelLocation,
    val adStats: ModelAccountStatistics
)

/**
 * Named arguments tie each value to its parameter, so reordering the constructor parameters does
 * not change which field receives which value.
 */
public fun MyAdApiDTO.toModelMyAd() : ModelMyAd {
    return ModelMyAd(
        adID = adID,
        subject = subject,
        status = status,
        price = price,
        email = email,
        phone = phone,
        url = url,
        deleteID = deleteID,
        listID = listID,
        externalAdID = externalAdID,
        externalGroupID = externalGroupID,
        imageURL = imageURL,
        notice = notice,
        listTime = listTime,
        category = category.toModelMyAdCategory(),
        location = location.toModelLocation(),
        adStats = adStats.toModelAccountStatistics()
    )
}
