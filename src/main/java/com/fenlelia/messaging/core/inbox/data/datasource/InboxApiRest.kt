/*
 * Declares the Retrofit endpoints for the user's inbox. Each path is built from the user id and,
 * for delete, the conversation id, through the placeholders named by the private constants at the
 * end of the file. All calls are suspend functions, so they are called from coroutines.
 */
package com.fenlelia.messaging.core.inbox.data.datasource

import com.fenlelia.messaging.core.conversation.data.datasource.dto.CreateConversationApiResult
import com.fenlelia.messaging.core.inbox.data.datasource.dto.CheckConversationApiResult
import com.fenlelia.messaging.core.inbox.data.datasource.dto.InboxApiResult
import com.fenlelia.messaging.core.inbox.data.datasource.dto.UnreadCounterApiResult
import com.fenlelia.messaging.core.inbox.data.datasource.request.CreateConversationRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface InboxApiRest {

    /**
     * The body is the list of conversation ids. The response's deletedConversations holds the ids
     * the server no longer has.
     */
    @POST("api/hal/{$USER_ID}/conversations/check")
    suspend fun checkConversations(
        @Path(USER_ID) userId: String,
        @Body conversationIdList: List<String>,
    ): CheckConversationApiResult

    @POST("api/hal/{$USER_ID}/conversations")
    suspend fun createConversation(
        @Path(USER_ID) userId: String,
        @Body request: CreateConversationRequest,
    ): CreateConversationApiResult

    /**
     * presenceStatus=true is always sent; the paging options from the map are added after it.
     */
    @GET("api/hal/{$USER_ID}/conversations?presenceStatus=true")
    suspend fun inboxConversationList(
        @Path(USER_ID) userId: String,
        @QueryMap options: Map<String, String>,
    ): InboxApiResult

    /**
     * Returning Response<Unit> lets the caller read the status code, because Retrofit does not
     * throw on non-2xx codes for this return type.
     */
    @DELETE("api/hal/{$USER_ID}/conversations/{$CONVERSATION_ID}")
    suspend fun deleteConversation(
        @Path(USER_ID) userId: String,
        @Path(CONVERSATION_ID) conversationId: String,
        @Query(BULK_REQUEST_ID) bulkRequestId: String?,
    ): Response<Unit>

    @GET("api/hal/{$USER_ID}/conversations/unread")
    suspend fun unreadCounter(@Path(USER_ID) userId: String): UnreadCounterApiResult
}

/**
 * These strings must match the {…} placeholders, which is why the path templates interpolate the
 * same constants.
 */
private const val USER_ID = "userId"
private const val CONVERSATION_ID = "conversationId"
private const val BULK_REQUEST_ID = "bulkRequestId"
