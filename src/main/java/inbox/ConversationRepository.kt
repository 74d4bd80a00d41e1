/*
 * Loads inbox conversations from a remote API in pages, creates and removes conversations, and
 * asks the server which locally known conversations it reports as deleted. Local state from the
 * conversation queries and the current user supplies the page hash. The parameters mapper turns
 * that hash into request parameters for the REST client. Every conversation fetched or created
 * goes through the enricher before it is returned. Loading the newest page falls back to loading
 * the first page when no local conversation list record exists.
 */
package inbox

import conversation.items.ConversationEnricher
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.datasource.dto.CreateConversationDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.DeleteConversationDTO
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationRequestMapper
import app.conversation.dao.ConversationQueries
import app.conversation.exceptions.ConversationRequestException
import kotlinx.coroutines.flow.w
import app.conversation.mapping.CreateConversationResultMapper
import app.partner2.PartnerQuery
import messaging.user.CurrentUserProvider

internal class ConversationRepository(private val userDAO: CurrentUserProvider, private val partnerDAO: PartnerQuery, private val inboxApiRest: InboxApiRest, private val conversationsListDAO: ConversationQueries, private val inboxParametersMapper: InboxParametersMapper, private val createConversationRequestMapper: CreateConversationRequestMapper, private val mapper: CreateConversationResultMapper, private val fetchAds: ConversationEnricher) {

    /**
     * An empty id returns an empty list without any network call. Any other id is checked as a
     * one-element list.
     */
    suspend fun checkDeletedConversation(token: String?, conversationId: String) =
        if(conversationId.isEmpty()) emptyList() else checkDeletedConversations(token, listOf(conversationId))

    suspend fun checkAllDeletedConversations(token: String?) : List<String> {
        // Server ids of locally stored conversations, with null and empty ids dropped; for example
        // [null, "", "a"] becomes ["a"].
        val conversationIdList = conversationsListDAO.loadAllConversations()
            .mapNotNull { it.conversationServerId }
            .filter { it.isNotEmpty() }
        return checkDeletedConversations(token, conversationIdList)
    }

    /**
     * Returns the ids the server lists as deleted. A null deletedConversations field becomes an
     * empty list, and an empty input list skips the request entirely.
     */
    private suspend fun checkDeletedConversations(token: String?, conversationIdList: List<String>) =
        if (conversationIdList.isEmpty()) {
            emptyList()
        } else {
            // Only the first 50 ids are checked.
            inboxApiRest.checkConversations(token, conversationIdList.take(50)).deletedConversations ?: emptyList()
        }

    suspend fun createConversation(
        token: String?,
        message: MessageModel?,
        request: ConversationRequest,
        subject: String?
    ): ConversationMessagesDTO {
        // The request is rejected before any user or partner lookup or network call happens.
        if (request.hasNoItemTypeItemIdAndPartnerId) {
            throw ConversationRequestException.createWrongRequest(
                request,
                message,
                subject
            )
        }

        // After the check above, these three fields are asserted non-null, so a null in any of
        // them throws NullPointerException.
        val itemType = request.itemType!!
        val itemId = request.itemId!!
        val partnerId = request.partnerId!!
        val user = userDAO.getCurrentUser()
        // The partner is looked up from the same request and stored in the DTO next to the current
        // user.
        val partner = partnerDAO.observePartnerByRequest(request).w()
        val createConversationDTO = CreateConversationDTO(
            itemType,
            itemId,
            partnerId,
            message,
            partner,
            user,
            subject
        )
        // The DTO is mapped to the API request and posted. The single result is then wrapped in a
        // list so it can reuse the list-based enricher.
        val inboxPostApiRequest = createConversationRequestMapper.apply(createConversationDTO)
        val conversationResult = inboxApiRest.postConversation(token, inboxPostApiRequest)
        val conversationEnricherResult = fetchAds.enrichConversations(listOf(conversationResult))

        // The mapper receives the enriched list plus the original message and request paired
        // together.
        return mapper.mapCreateConversation(
            conversationEnricherResult,
            message to request
        )
    }

    suspend fun deleteConversation(
        authHeader: String?,
        conversationRequest: ConversationRequest,
        sessionId: String
    ): DeleteConversationDTO {
        // A request without a conversation id is reported as deleted, and no server call is made.
        val conversationServerId = conversationRequest.conversationId
            ?: return DeleteConversationDTO(true)
        val response = inboxApiRest.removeConversation(authHeader, conversationServerId, sessionId)
        // Success is true only when b() returns 204; any other value yields false.
        return DeleteConversationDTO(response.b() == 204)
    }

    suspend fun getOldestConversations(authHeader: String?): List<ConversationResult> {
        // With no current user this returns an empty list without a request. Otherwise paging
        // starts from the user's oldest page hash with all three flags false.
        val userEntity = userDAO.getCurrentUser() ?: return emptyList()
        val parameters = inboxParametersMapper.map(userEntity.oldestPageHash, false, false, false)
        val response = inboxApiRest.getInbox(authHeader, parameters)
        // A missing result list becomes an empty list, which is still passed to the enricher.
        val conversations =
            response.conversationApiResultList?.conversations ?: listOf<ConversationResult>()
        return fetchAds.enrichConversations(conversations)
    }

    suspend fun getNewestConversations(
        authHeader: String?): List<ConversationResult> {
        // The stored record's page hash is the starting point, and all three flags are set to
        // true.
        val conversationListEntity = conversationsListDAO.loadConversation()
        if (conversationListEntity != null) {
            val startPageHash = conversationListEntity.pageHash
            val parameters = inboxParametersMapper.map(
                startPageHash,
                true,
                true,
                true
            )
            val response = inboxApiRest.getInbox(authHeader, parameters)
            val conversations =
                response.conversationApiResultList?.conversations ?: listOf<ConversationResult>()
            return fetchAds.enrichConversations(conversations)
        }
        // Reached only when no local conversation list record exists.
        return getFirstPageConversations(authHeader)
    }

    suspend fun getFirstPageConversations(authHeader: String?): List<ConversationResult> {
        // Page hash and direction keep the mapper's defaults.
        val parameters = inboxParametersMapper.map(inclusive = false, ascending = false)

        val response = inboxApiRest.getInbox(authHeader, parameters)
        val conversations = response.conversationApiResultList?.conversations ?: listOf<ConversationResult>()
        return fetchAds.enrichConversations(conversations)
    }
}
