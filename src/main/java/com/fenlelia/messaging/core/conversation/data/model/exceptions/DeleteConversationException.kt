package com.fenlelia.messaging.core.conversation.data.model.exceptions

class DeleteConversationException(cause: Throwable) : Exception(cause)
