package app.mapper

import ads.model.MessageDraft
import pt.soldatro.core.backend.services.advertisement.api.MessageRequestApiDTO
import pt.soldatro.core.backend.services.advertisement.api.SendEmailRequestApiDTO
import pt.soldatro.core.dtos.SendEmailRequestDTO

/**
 * isHidden becomes sendCopyToSender, userId is sent as the sender, and title is sent as the subject.
 */
fun MessageDraft.toSendEmailApiDto(): SendEmailRequestDTO =
    SendEmailRequestApiDTO(
        sendCopyToSender = isHidden,
        message = MessageRequestApiDTO(
            body = body,
            userId = userId,
            name = name,
            phone = null,
        ),
    )
