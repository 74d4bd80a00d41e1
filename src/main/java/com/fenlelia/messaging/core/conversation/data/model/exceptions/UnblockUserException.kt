package com.fenlelia.messaging.core.conversation.data.model.exceptions

class UnblockUserException(cause: Throwable) : Exception(cause)
