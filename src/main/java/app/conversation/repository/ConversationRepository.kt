/*
 * Routes conversation, message and partner reads and writes through a set of injected stores. Read
 * paths return the stores' Flows or lists as they are, except that observed message lists go
 * through the time grouper before emission. Message writes pick update or insert by whether the
 * message already has an id. Conversation upserts run before their messages so that inserted
 * messages can carry the stored conversation's id. Session teardown runs on the injected scope, so
 * its caller returns before any table is cleared.
 */
package app.conversation.repository

import app.conversation.MessageTimeGrouper
import app.conversation.dao.ConversationClearer
import app.conversation.dao.ConversationDeleter
import app.conversation.dao.ConversationObserver
import app.conversation.dao.ConversationPartnerObserver
import app.conversation.dao.ConversationQueries
import app.conversation.dao.ConversationRepository2
import app.message.store.MessageDeleteAll
import app.message.store.MessageDeleteOne
import app.message.store.MessageReader
import app.message.store.MessageRepository
import app.message.store.MessageSaver
import app.messaging.MessagingRepository
import app.partner2.PartnerCleaner
import app.partner2.PartnerSaver
import app.session.ConversationSource
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationAndPartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Serves as both ConversationSource and MessagingRepository and keeps no mutable state of its own;
 * the injected scope is used only by closeSession.
 */
class ConversationRepository(
    private val getConversationDao: ConversationObserver,
    private val getMessagesDao: MessageReader,
    private val conversationListDAO: ConversationQueries,
    private val conversationAndPartnerListDAO: ConversationPartnerObserver,
    private val updateConversationDAO: ConversationRepository2,
    private val insertMessageDAO: MessageSaver,
    private val updateMessageDAO: MessageRepository,
    private val deleteAllMessagesDAO: MessageDeleteAll,
    private val updatePartnerDAO: PartnerSaver,
    private val deleteMessageDAO: MessageDeleteOne,
    private val deleteAllConversationsDAO: ConversationClearer,
    private val deleteAllPartnersDAO: PartnerCleaner,
    private val deleteConversationDAO: ConversationDeleter,
    private val updateMessageTimelineAndGroup: MessageTimeGrouper,
    private val scope: CoroutineScope,
) : ConversationSource, MessagingRepository {
    override fun observeConversation(request: ConversationRequest): Flow<ConversationModel?> =
        getConversationDao.observeConversation(request)

    /**
     * Fire-and-forget: the launch returns at once, and the three tables are cleared in order
     * (messages, conversations, partners); if one clear throws, the later ones in that order are
     * not run and the error is only logged.
     */
    override fun closeSession() {
        scope.launch {
            try {
                deleteAllMessagesDAO.deleteAll()
                deleteAllConversationsDAO.clearConversations()
                deleteAllPartnersDAO.clearPartners()
                Timber.tag("MESSAGING_TAG").d("Deleted all database tables")
            } catch (e: Throwable) {
                // Rethrowing cancellation lets the scope's cancellation end the coroutine normally
                // instead of being logged as a failure; on the JVM the coroutines
                // CancellationException is this same java.util.concurrent type.
                if (e is CancellationException) {
                    throw e
                } else {
                    Timber.tag("MESSAGING_TAG").e(e, "Error deleting database tables")
                }
            }
        }
    }

    suspend fun hasMessages(conversationId: Long): Boolean {
        return deleteMessageDAO.deleteMessage(conversationId)
    }

    suspend fun updatePartner(partnerViewUid: String, reported: Boolean) {
        updatePartnerDAO.updateFlag(partnerViewUid, reported)
    }

    fun getConversationsWithPartners(): Flow<List<ConversationAndPartnerModel>> {
        return conversationAndPartnerListDAO.observeConversationsWithPartners()
    }

    fun getConversations(): Flow<List<ConversationModel>> {
        return conversationListDAO.observeConversations()
    }

    suspend fun getMessages(request: ConversationRequest): List<MessageModel> {
        return getMessagesDao.readMessages(request)
    }

    // Every emitted list is regrouped by timeline before it reaches the collector
    fun observeMessages(request: ConversationRequest): Flow<List<MessageModel>> =
        getMessagesDao.observeMessages(request)
            .map<List<MessageModel>, List<MessageModel>> {
                updateMessageTimelineAndGroup.assignGroupInfo(it)
            }

    /**
     * Each result is upserted with the list's final element as its previous result, the final
     * element included; for an empty list forEach never runs, so last() is never called and cannot
     * throw.
     */
    suspend fun storeConversationResults(results: List<ConversationResult>) {
        results.forEach { result ->
            upsertConversationResult(result, results.last())
        }
    }

    /**
     * Only the first emission of the observed conversation is used; if the flow completes empty or
     * emits null, no alert is removed.
     */
    suspend fun updateConversationMetadata(conversationViewUid: String, alertViewUid: String) {
        getConversationDao.observeConversation(
            ConversationRequest(conversationViewUid)
        )
            .firstOrNull()
            ?.let { conversation ->
                updateConversationDAO.removeConversationAlert(conversation, alertViewUid)
            }
    }

    suspend fun storeConversationMessages(results: ConversationMessagesDTO) {
        val result = results.conversationResult
        val storeOldestMessageId = results.storeOldestMessageId
        val oldestMessage = results.oldestMessageId
        // The conversation is upserted first because saveMessages needs its id to attach to
        // messages that are inserted.
        val conversation = upsertConversation(result, storeOldestMessageId, oldestMessage)
        saveMessages(results.messages, conversation.id)
    }

    /**
     * Each id is wrapped in its own request and deleted with its own call, one after another; a
     * repeated id simply repeats the call.
     */
    suspend fun deleteConversations(conversationIds: List<String>) {
        conversationIds.forEach { conversationViewUid ->
            deleteConversationDAO.deleteConversation(
                ConversationRequest(
                    conversationViewUid
                )
            )
        }
    }

    suspend fun saveMessage(message: MessageModel) {
        Timber.tag("MESSAGING_TAG").d(
            "AFK1 populateMessage(${message.text} ${message.status})"
        )
        // Update-or-insert by id presence; unlike saveMessages, this path leaves the message's
        // conversation field as the caller set it.
        if (message.hasId()) {
            updateMessageDAO.updateMessage(message)
        } else {
            insertMessageDAO.save(message)
        }
    }

    suspend fun deleteMessagesByConversation(conversationViewUid: String) {
        updateMessageDAO.markMessageRead(conversationViewUid)
    }


    suspend fun saveMessageTemplates(
        templates: List<MessageTemplate>,
        conversationViewUid: String,
        adViewUid: String,
        partnerViewUid: String,
    ) {
        updateConversationDAO.saveMessageTemplates(
            templates = templates,
            conversationViewUid = conversationViewUid,
            adViewUid = adViewUid,
            partnerViewUid = partnerViewUid,
        )
    }

    /**
     * Mutates the passed models in place before storing them.
     */
    private suspend fun saveMessages(messages: List<MessageModel>, conversation: Long) {
        messages.forEachIndexed { index, model ->
            model.loadPrevious = index == messages.size - 1
            if (model.hasId()) {
                updateMessageDAO.updateMessage(model)
            } else {
                // Only new messages are tied to the conversation id; messages that already have an
                // id keep their own conversation value.
                model.conversation = conversation
                insertMessageDAO.save(model)
            }
        }
    }

    suspend fun deleteConversation(configuration: ConversationRequest, deleteConversation: Boolean) {
        // A false flag makes the call a no-op, so callers can pass the flag through without
        // checking it themselves.
        if (!deleteConversation) return
        deleteConversationDAO.deleteConversation(configuration)
    }

    suspend fun updateSolveTec(
        solveTec: SolveTec,
        conversationViewUid: String,
        adViewUid: String,
        partnerViewUid: String,
    ) {
        updateConversationDAO.saveSolveTec(
            solveTec = solveTec,
            conversationViewUid = conversationViewUid,
            adViewUid = adViewUid,
            partnerViewUid = partnerViewUid,
        )
    }

    /**
     * previousConversationResult defaults to null, which is what storeConversationMessages relies
     * on, while upsertConversationResult always supplies it.
     */
    private suspend fun upsertConversation(
        conversationResult: ConversationResult,
        storeOldestMessageId: Boolean,
        newOldestMessageId: String?,
        previousConversationResult: ConversationResult? = null
    ): ConversationModel = updateConversationDAO.upsertConversation(
        conversationResult,
        storeOldestMessageId,
        newOldestMessageId,
        previousConversationResult,
    )

    private suspend fun upsertConversationResult(
        conversationResult: ConversationResult,
        previousConversationResult: ConversationResult,
    ) {
        // Batch results never record an oldest message id; storeOldestMessageId is fixed to false
        // and the id to null.
        upsertConversation(conversationResult, false, null, previousConversationResult)
    }
}
