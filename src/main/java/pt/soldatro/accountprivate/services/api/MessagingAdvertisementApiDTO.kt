/*
 * Carries one advertisement as a serializable class that implements MessagingAdvertisementDTO, so
 * it can be used wherever that interface is expected.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.MessagingAdvertisementDTO

/**
 * No parameter has a default, so decoding needs every key to be present.
 */
@Serializable
class MessagingAdvertisementApiDTO(
    override val id: String,
    override val subject: String,
    override val image: String,
    override val url: String,
    override val price: String,
    override val userId: String,
    override val categoryIds: List<String>,
    override val companyAd: Boolean,
    override val userType: String
) : MessagingAdvertisementDTO
