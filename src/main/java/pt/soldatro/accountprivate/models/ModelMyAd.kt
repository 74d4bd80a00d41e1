package pt.soldatro.accountprivate.models

import pt.soldatro.global.core.models.ModelLocation
import pt.soldatro.global.core.models.ModelMyAdCategory

/**
 * Category and location come from the core models, and adStats uses the full statistics model.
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
