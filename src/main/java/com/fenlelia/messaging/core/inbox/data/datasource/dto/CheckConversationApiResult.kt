/*
 * Gson fills deletedConversations from the JSON array of that name, and an absent key leaves it
 * null.
 */
package com.fenlelia.messaging.core.inbox.data.datasource.dto

import com.google.gson.annotations.SerializedName

data class CheckConversationApiResult(@field:SerializedName("deletedConversations") val deletedConversations: List<String>? = null)
