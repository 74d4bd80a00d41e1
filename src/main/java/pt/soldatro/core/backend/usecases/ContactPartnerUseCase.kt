package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.partner.PartnerRepository
import pt.soldatro.core.backend.services.partner.api.PartnerMessageApiDTO
import pt.soldatro.core.backend.services.partner.api.PartnerMessageRootApiDTO
import pt.soldatro.core.models.ModelPartnerMessage

class ContactPartnerUseCase(
    private val partnerRepository: PartnerRepository,
) {

    /**
     * Maps the message model to the API body and posts it to the partner path. The completion
     * receives the repository's result.
     */
    fun execute(
        path: String,
        modelPartnerMessage: ModelPartnerMessage,
        completion: (Result<Unit>) -> Unit
    ) {
        val messageApiDTO = PartnerMessageApiDTO(
            name = modelPartnerMessage.name,
            phone = modelPartnerMessage.phone,
            subject = modelPartnerMessage.subject,
            body = modelPartnerMessage.body,
            cc = if (modelPartnerMessage.cc) "1" else "",
            user_id = modelPartnerMessage.userId,
        )
        // The request body wraps the message under message.
        val body = PartnerMessageRootApiDTO(
            message = messageApiDTO,
        )
        partnerRepository.postPartnerMessage(path, body, completion)
    }

}
