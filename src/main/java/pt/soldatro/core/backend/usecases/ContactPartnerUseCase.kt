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
     * receives the repository's result model.
     */
    fun contactPartner(
        path: String,
        modelPartnerMessage: ModelPartnerMessage,
        completion: (model: ModelPartnerMessage) -> Unit
    ) {
        val messageApiDTO = PartnerMessageApiDTO(
            name = modelPartnerMessage.name,
            email = modelPartnerMessage.phone,
            subject = modelPartnerMessage.subject,
            message = modelPartnerMessage.body,
            newsletter = if (modelPartnerMessage.cc) "1" else "",
            userId = modelPartnerMessage.userId,
        )
        // The request body wraps the message under partnerMessage.
        val body = PartnerMessageRootApiDTO(
            partnerMessage = messageApiDTO,
        )
        partnerRepository.postPartnerMessage(path, body, completion)
    }

}
