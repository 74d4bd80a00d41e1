package com.fenlelia.messaging.core.conversation.data.datasource.message

import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.dto.MessageApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.ReplyMessageApiRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The messages of one conversation, found by its id or by item and partner.
 */
interface MessagesApiRest {

    @GET("api/hal/{userId}/conversations/{conversationId}/messages")
    suspend fun getConversationMessages(
        @Path("userId") userId: String,
        @Path("conversationId") conversationId: String,
        @QueryMap options: Map<String, String>,
    ): ConversationMessagesApiResult

    @GET("api/hal/{userId}/conversations/item/messages")
    suspend fun getConversationMessagesByItem(
        @Path("userId") userId: String,
        @Query("itemType") itemType: String,
        @Query("itemId") itemId: String,
        @Query("partnerId") partnerId: String,
        @QueryMap options: Map<String, String>,
    ): ConversationMessagesApiResult

    @POST("api/hal/{userId}/conversations/{conversationId}/messages")
    suspend fun replyMessage(
        @Path("userId") userId: String,
        @Path("conversationId") conversationId: String,
        @Body messageRequest: ReplyMessageApiRequest,
    ): MessageApiResult

    /**
     * Marks this message and every earlier one from the partner as read.
     */
    @POST("api/hal/{userId}/conversations/{conversationId}/messages/{messageId}/read")
    suspend fun markMessageAsRead(
        @Path("userId") userId: String,
        @Path("conversationId") conversationId: String,
        @Path("messageId") messageId: String,
    ): Response<Unit>
}
