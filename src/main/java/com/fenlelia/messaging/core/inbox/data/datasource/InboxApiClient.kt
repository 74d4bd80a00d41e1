/*
 * Wraps the inbox REST interface for paging, checking, creating and deleting conversations.
 * Conversation pages are requested with a query map built by InboxParametersMapper, and the
 * returned conversations are passed through FetchAds before being returned. Deletion checks send
 * server ids taken from the local conversation store. Creation combines the request with the
 * stored user and partner, posts the result and maps the response back together with the original
 * message and request. The stored user's oldest page hash is the only value here that decides
 * which page is requested next.
 */
package com.fenlelia.messaging.core.inbox.data.datasource

import com.fenlelia.messaging.core.common.data.database.dao.user.GetUserDAO
import com.fenlelia.messaging.core.common.data.repositories.source.FetchAds
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.MessagingConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.partner.GetPartnerDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.datasource.dto.CreateConversationDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.DeleteConversationDTO
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.CreateConversationApiMapper
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationRequestMapper
import kotlinx.coroutines.flow.firstOrNull

/**
 * Only the first 50 ids of a check are sent; any ids after that are not checked in the same call.
 */
const val MAX_NUMBER_PER_PAGE = 50
/**
 * Named booleans for the next, reverse and inclusive arguments of InboxParametersMapper.apply,
 * which turns them into "true" or "false" query values.
 */
const val REVERSE = true
const val INCLUSIVE = true
const val NEXT = true
const val NO_REVERSE = false
const val NO_INCLUSIVE = false
const val NO_NEXT = false
/**
 * HTTP 204 No Content; any other status, including other 2xx codes, gives a DeleteConversationDTO
 * with false.
 */
const val DELETE_CONVERSATION_SUCCESS_RESPONSE_CODE = 204

/**
 * The inbox endpoints. Every page goes through FetchAds, so the conversations carry their item.
 */
class InboxApiClient internal constructor(
    private val inboxApiRest: InboxApiRest,
    private val getUserDAO: GetUserDAO,
    private val getPartnerDAO: GetPartnerDAO,
    private val conversationDao: MessagingConversationDAO,
    private val inboxParametersMapper: InboxParametersMapper,
    private val createConversationRequestMapper: CreateConversationRequestMapper,
    private val createConversationApiMapper: CreateConversationApiMapper,
    private val fetchAds: FetchAds,
) {
    /**
     * The newest page, which holds whatever changed since the last fetch.
     */
    suspend fun getNewConversationList(userId: String): List<ConversationResult> = initialiseConversationList(userId)

    /**
     * The page after the oldest one the user has seen; nothing without one.
     */
    suspend fun getMoreConversationList(userId: String): List<ConversationResult> {
        // A missing user or a null hash returns before any network call. Because both hash and
        // next are given, the mapper adds next=false and pageHash to reverse=false and
        // inclusive=false.
        val oldestPageHash = getUserDAO.execute()?.oldestPageHash ?: return emptyList()
        return fetch(userId, inboxParametersMapper.apply(oldestPageHash, NO_NEXT, NO_REVERSE, NO_INCLUSIVE))
    }

    /**
     * With no hash and no next, the query holds only reverse=false and inclusive=false.
     */
    suspend fun initialiseConversationList(userId: String): List<ConversationResult> =
        fetch(userId, inboxParametersMapper.apply(reverse = NO_REVERSE, inclusive = NO_INCLUSIVE))

    /**
     * The ids of stored conversations the server deleted; at most MAX_NUMBER_PER_PAGE are checked.
     */
    suspend fun checkConversations(userId: String): List<String> {
        // A null stored list counts as empty, and conversations with a null or empty server id are
        // skipped. The DAO's order decides which 50 ids reach the server.
        val ids = conversationDao.unsortedConversationList().orEmpty().mapNotNull { it.conversationServerId }.filter { it.isNotEmpty() }
        return check(userId, ids)
    }

    /**
     * An empty id returns an empty list without a request.
     */
    suspend fun checkConversation(userId: String, conversationId: String): List<String> =
        if (conversationId.isEmpty()) emptyList() else check(userId, listOf(conversationId))

    suspend fun createConversation(
        userId: String,
        message: MessageModel,
        request: ConversationRequest,
        subject: String?,
    ): ConversationMessagesDTO {
        // The !! checks throw NullPointerException before any request if itemType, itemId or
        // partnerId is null. The partner is the first value of the DAO's flow, or null if the flow
        // ends without one.
        val dto = CreateConversationDTO(
            itemType = request.itemType!!,
            itemId = request.itemId!!,
            partnerId = request.partnerId!!,
            message = message,
            partner = getPartnerDAO.execute(request).firstOrNull(),
            user = getUserDAO.execute(),
            subject = subject,
        )
        val result = inboxApiRest.createConversation(userId, createConversationRequestMapper.apply(dto))
        // The single created conversation goes through FetchAds as a one-item list, and the mapper
        // gets the message and request as a pair.
        return createConversationApiMapper.apply(fetchAds.execute(listOf(result)), message to request)
    }

    /**
     * A request without a server id has nothing to delete there and counts as deleted.
     */
    suspend fun deleteConversation(userId: String, request: ConversationRequest, bulkRequestId: String?): DeleteConversationDTO {
        val conversationId = request.conversationId ?: return DeleteConversationDTO(true)
        // A null bulkRequestId leaves the query parameter out, because Retrofit omits null @Query
        // values.
        val response = inboxApiRest.deleteConversation(userId, conversationId, bulkRequestId)
        return DeleteConversationDTO(response.code() == DELETE_CONVERSATION_SUCCESS_RESPONSE_CODE)
    }

    /**
     * A null conversations field becomes an empty list before it is passed to FetchAds.
     */
    private suspend fun fetch(userId: String, options: Map<String, String>): List<ConversationResult> =
        fetchAds.execute(inboxApiRest.inboxConversationList(userId, options).conversations.orEmpty())

    /**
     * An empty id list returns without a request, and a null deletedConversations field in the
     * response becomes an empty list.
     */
    private suspend fun check(userId: String, ids: List<String>): List<String> =
        if (ids.isEmpty()) emptyList()
        else inboxApiRest.checkConversations(userId, ids.take(MAX_NUMBER_PER_PAGE)).deletedConversations.orEmpty()
}
