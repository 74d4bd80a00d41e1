/*
 * Describes one of the user's ads in full, including author, partner ids, location and image
 * lists. Its parameters come as a map in which both keys and values may be null.
 */
package pt.soldatro.accountprivate.dtos

import kotlinx.serialization.ExperimentalSerializationApi
import pt.soldatro.global.core.dtos.LocationIdsDTO

@ExperimentalSerializationApi
interface MyAdDetailsDTO {
    val adID: Int
    val author: MyAdDetailsAuthorDTO
    val body: String
    val subject: String
    val status: String?
    val type: String
    val price: Int
    val url: String?
    val deleteID: String
    val listID: String
    val category: String
    val categoryPath: String
    val imageURLs: List<String>?
    val images: List<String>?
    val location: LocationIdsDTO
    val partner: MyAdDetailsPartnerDTO
    /**
     * Each non-null value is one of the three MyAdsParametersValueDTO variants.
     */
    val params: Map<String?, MyAdsParametersValueDTO?>
}
