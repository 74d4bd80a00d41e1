/*
 * Wraps a status string and a list of serializable advertisements, and exposes them through
 * MessagingAdvertisementsListDTO.
 */
package pt.soldatro.accountprivate.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.accountprivate.dtos.MessagingAdvertisementsListDTO

@Serializable
class MessagingAdvertisementsListApiDTO(
    override val status: String,
    override val ads: List<MessagingAdvertisementApiDTO>
) : MessagingAdvertisementsListDTO
