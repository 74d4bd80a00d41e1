package com.fenlelia.messaging.core.conversation.data.datasource.message

import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.dto.MessageApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ReadMessage
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.ReplyMessageApiRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The messages of one conversation, found by its id or by item and partner.
 */
interface MessagesApiRest {

    @GET("api/hal/{userId}/conversations/{conversationId}")
    suspend fun getConversationMessages(
        @Path("userId") userId: String,
        @Path("conversationId") conversationId: String,
        @QueryMap options: Map<String, String>,
    ): ConversationMessagesApiResult

    @GET("api/hal/{userId}/items/{itemType}/{itemId}/partners/{partnerId}/conversation")
    suspend fun getConversationMessagesByItem(
        @Path("userId") userId: String,
        @Path("itemType") itemType: String,
        @Path("itemId") itemId: String,
        @Path("partnerId") partnerId: String,
        @QueryMap options: Map<String, String>,
    ): ConversationMessagesApiResult

    @POST("api/hal/{userId}/conversations/{conversationId}/messages")
    suspend fun replyMessage(
        @Path("userId") userId: String,
        @Path("conversationId") conversationId: String,
        @Body messageRequest: ReplyMessageApiRequest,
    ): MessageApiResult

    @PUT("api/hal/{userId}/conversations/{conversationId}")
    suspend fun markConversationAsRead(
        @Path("userId") userId: String,
        @Path("conversationId") conversationId: String,
        @Body readMessage: ReadMessage,
    ): Response<Unit>

    @PUT("api/hal/{userId}/conversations/{conversationId}/messages/{messageId}")
    suspend fun markMessageAsRead(
        @Path("userId") userId: String,
        @Path("conversationId") conversationId: String,
        @Path("messageId") messageId: String,
        @Body readMessage: ReadMessage,
    ): Response<Unit>
}
