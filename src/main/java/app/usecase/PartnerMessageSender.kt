/*
 * Turns a partner message model into the API request shape, wraps it in a root DTO and hands it to
 * the partner repository along with the caller's path. The completion is passed through untouched,
 * so the caller learns the outcome only from the repository's callback.
 */
package app.usecase

import partner.data.PartnerRepository
import pt.soldatro.core.backend.services.partner.api.PartnerMessageApiDTO
import pt.soldatro.core.backend.services.partner.api.PartnerMessageRootApiDTO
import pt.soldatro.core.models.ModelPartnerMessage

class PartnerMessageSender(private val partnerRepository: PartnerRepository) {

    fun sendMessage(
        path: String,
        modelPartnerMessage: ModelPartnerMessage,
        completion: (Result<Unit>) -> Unit
    ) {
        // The boolean cc becomes "1" when true and an empty string when false. The other fields
        // are copied as they are.
        val messageApiDTO = PartnerMessageApiDTO(
            name = modelPartnerMessage.name,
            phone = modelPartnerMessage.phone,
            subject = modelPartnerMessage.subject,
            body = modelPartnerMessage.body,
            cc = if (modelPartnerMessage.cc) "1" else "",
            user_id = modelPartnerMessage.userId
        )
        val partnerMessageRootApiDTO = PartnerMessageRootApiDTO(messageApiDTO)
        partnerRepository.sendMessage(path, partnerMessageRootApiDTO, completion)
    }
}
