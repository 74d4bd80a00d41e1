package com.fenlelia.messaging.core.inbox.data.datasource.dto

import sd.c_2

/**
 * Defaults to null, so an absent list stays distinct from an empty one.
 */
data class CheckConversationApiResult(@field:c_2("deletedConversations") val deletedConversations: List<String>? = null)
