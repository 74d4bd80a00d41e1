package pt.soldatro.core.backend.services.advertisement.api

import pt.soldatro.core.dtos.SendEmailRequestDTO
import pt.soldatro.core.models.ModelSendEmail

/**
 * The model's cc flag becomes sendCopyToSender; the body, sender and phone fields are nested under
 * message.
 */
fun ModelSendEmail.toSendEmailRequestDTO(): SendEmailRequestDTO =
    SendEmailRequestApiDTO(
        sendCopyToSender = this.cc,
        message = MessageRequestApiDTO(
            body = this.body,
            fromUserId = this.userId,
            fromName = this.name,
            phone = this.phone,
        ),
    )
