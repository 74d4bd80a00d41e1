package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * limit 1 means at most one row comes back, even if several match.
 */
private val SELECT_FROM_CONVERSATIONS_WHERE_SAME_CONVERSATION_ID_AND_SERVER_CONVERSATION_ID_LIMIT_1 =
        "select * from conversations where conversationId == :serverConversationId limit 1"

internal val GSON: Gson = GsonBuilder().b()
