package com.fenlelia.messaging.core.common.data.exceptions

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

/**
 * Thrown when a message is sent with a request that lacks itemType, itemId and partnerId.
 */
class ConversationDoesNotExistException(request: ConversationRequest, message: MessageModel, subject: String?) : RuntimeException(
    "Attempt to send a message: $message with subject: $subject with request: $request but the request does not contains itemType and itemId and partnerId",
)
