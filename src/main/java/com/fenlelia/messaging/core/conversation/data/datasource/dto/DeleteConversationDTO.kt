package com.fenlelia.messaging.core.conversation.data.datasource.dto

/**
 * Carries only whether the delete request succeeded, with no other payload.
 */
internal class DeleteConversationDTO(val isSuccess: Boolean)
