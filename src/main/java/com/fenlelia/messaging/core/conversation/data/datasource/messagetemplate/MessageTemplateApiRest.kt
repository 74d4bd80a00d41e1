/*
 * Declares the Retrofit endpoint that loads message templates for a user, with the user id in the
 * URL path and every other filter as a query parameter. The private constants hold the wire names,
 * and several differ from the Kotlin parameter names, such as itemCategoryIds being sent as
 * adCategoryIds.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.messagetemplate

import com.fenlelia.messaging.core.conversation.data.datasource.dto.MessageTemplateListApiResult

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

private const val CLICKED_ID = "clickedId"
private const val CONVERSATION_ID = "conversationId"
private const val ITEM_CATEGORY_IDS = "adCategoryIds"
private const val ITEM_ID = "itemId"
private const val ITEM_OWNER_ID = "adOwnerId"
private const val ITEM_OWNER_TYPE = "adOwnerType"
private const val ITEM_TYPE = "itemType"
private const val LOCALE = "locale"
private const val MESSAGE_ID = "messageId"
private const val PARTNER_ID = "partnerId"
private const val USER_ID = "userId"

public interface MessageTemplateApiRest {
    @GET("api/hal/{$USER_ID}/templates")
    public suspend fun getMessageTemplateList(
        @Path(USER_ID) userId: String,
        @Query(ITEM_ID) itemId: String,
        @Query(ITEM_TYPE) itemType: String,
        @Query(PARTNER_ID) partnerId: String,
        @Query(CONVERSATION_ID) conversationId: String?,
        @Query(MESSAGE_ID) messageId: String?,
        @Query(ITEM_CATEGORY_IDS) itemCategoryIds: String?,
        @Query(ITEM_OWNER_ID) itemOwnerId: String?,
        @Query(ITEM_OWNER_TYPE) itemOwnerType: String?,
        @Query(LOCALE) locale: String?,
        @Query(CLICKED_ID) clickedId: String?,
    ): MessageTemplateListApiResult
}
