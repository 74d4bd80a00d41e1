/*
 * Holds one ad's details as decoded from the API by kotlinx.serialization to satisfy
 * MyAdDetailsDTO, with status, url, imageURLs and images defaulting to null when absent.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.MyAdDetailsDTO
import pt.soldatro.accountprivate.dtos.MyAdsParametersValueDTO
import pt.soldatro.accountprivate.serializers.MyAdsParametersValueDTOSerializer
import pt.soldatro.global.core.dtos.LocationIdsDTO

/**
 * Marking the class with this opt-in annotation means any code using it must opt in too; each
 * params value is decoded by MyAdsParametersValueDTOSerializer rather than the default.
 */
@ExperimentalSerializationApi
@Serializable
class MyAdDetailsApiDTO(
    override val adID: Int,
    override val author: MyAdDetailsAuthorApiDTO,
    override val body: String,
    override val subject: String,
    override val status: String? = null,
    override val type: String,
    override val price: Int,
    override val url: String? = null,
    override val deleteID: String,
    override val listID: String,
    override val category: String,
    override val categoryPath: String,
    override val imageURLs: List<String>? = null,
    override val images: List<String>? = null,
    override val location: LocationIdsDTO,
    override val partner: MyAdDetailsPartnerApiDTO,
    override val params: Map<String?, @Serializable(with = MyAdsParametersValueDTOSerializer::class) MyAdsParametersValueDTO?>,
) : MyAdDetailsDTO {

    /**
     * Declared empty so extensions can attach to MyAdDetailsApiDTO.Companion; the serialization
     * plugin also generates serializer() on it.
     */
    companion object
}
