package com.fenlelia.messaging.core.conversation.data.model.exceptions

class BlockUserException(cause: Throwable) : Exception(cause)
