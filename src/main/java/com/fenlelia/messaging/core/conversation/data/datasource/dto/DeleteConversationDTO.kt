/*
 * Holds one flag telling whether deleting a conversation succeeded.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dto

class DeleteConversationDTO(val isSuccess: Boolean)
