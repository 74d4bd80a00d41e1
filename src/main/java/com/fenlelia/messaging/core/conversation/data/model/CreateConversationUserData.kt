package com.fenlelia.messaging.core.conversation.data.model

/**
 * A user of a conversation that is being created, as the host app names them; the name may be
 * unknown.
 */
data class CreateConversationUserData(
    val name: String? = null,
)
