/*
 * Gathers an ad submission's data as a kotlinx-serializable implementation of the submit DTO,
 * nesting author, location and partner objects alongside type, category, text, images, price and
 * keyed parameter values.
 */
package pt.soldatro.adinsertionprivate.services.api

import app.auth.LocationIds
import pt.soldatro.adinsertionprivate.dtos.AdInsertionParametersValueDTO
import pt.soldatro.adinsertionprivate.dtos.AdInsertionSubmitDTO
import kotlinx.serialization.Serializable

/**
 * The generated serializer needs serializers for the nested author, LocationIds, partner and
 * parameter value types.
 */
@Serializable
class AdInsertionSubmitApiDTO(
    val author: AdInsertionAuthorApiDTO,
    val location: LocationIds,
    val partner: AdInsertionPartnerApiDTO,
    val type: String,
    val images: List<String>,
    val category: String,
    val subject: String,
    val body: String,
    val price: Int,
    val params: Map<String, AdInsertionParametersValueDTO>
) : AdInsertionSubmitDTO
