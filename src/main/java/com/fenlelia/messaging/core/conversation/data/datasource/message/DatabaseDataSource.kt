/*
 * Moves server results into the Room DAOs and exposes the stored data to the screens. The populate
 * overloads store inbox pages, conversation pages with their messages, and block state, while the
 * get functions return Flows or lists read from those tables. A conversation page is written
 * conversation first, because each message needs that conversation's local row id before
 * populateMessage inserts or updates it. Message reads resolve a ConversationRequest by
 * conversation id when it has one, otherwise by item type, item id and partner id. closeSession
 * deletes messages, then conversations, then partners on the injected scope.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.message

import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.common.data.usecase.CloseSession
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.DeleteConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.GetConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.MessagingConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.UpdateConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.MessagingMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.UpdateMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationAndPartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.partner.MessagingPartnerDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import com.fenlelia.messaging.core.conversation.data.usecase.UpdateMessageTimelineAndGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Writes what the server returns into the messaging database and reads it back for the screens.
 */
class DatabaseDataSource(
    private val conversationDao: MessagingConversationDAO,
    private val messageDao: MessagingMessageDAO,
    private val partnerDao: MessagingPartnerDAO,
    private val getConversationDAO: GetConversationDAO,
    private val updateConversationDAO: UpdateConversationDAO,
    private val updateMessageDAO: UpdateMessageDAO,
    private val deleteConversationDAO: DeleteConversationDAO,
    private val updateMessageTimelineAndGroup: UpdateMessageTimelineAndGroup,
    private val scope: CoroutineScope,
) : CloseSession {

    /**
     * Stores an inbox page. The last result is the oldest of the page; it carries the paging state.
     */
    suspend fun populate(conversations: List<ConversationResult>) {
        // Every conversation of the page is stored with the same oldest result, including that
        // result itself; an empty list gives null and stores nothing.
        val oldest = conversations.lastOrNull()
        conversations.forEach { updateConversationDAO.populate(it, false, null, oldest) }
    }

    /**
     * Stores a conversation and a page of its messages. The last message of the page is the one
     * older messages are loaded from when the page has a previous page.
     */
    suspend fun populate(dto: ConversationMessagesDTO) {
        // The second argument is true only when an older page exists. A null return stops here, so
        // no message is written without a stored conversation id.
        val conversation = updateConversationDAO.populate(dto.conversation, dto.previousPageHash != null, dto.previousPageHash, null)
            ?: return
        dto.messages.forEachIndexed { index, message ->
            message.loadPrevious = dto.previousPageHash != null && index == dto.messages.lastIndex
            // Set before the write so the foreign key on messages.conversation points at the
            // conversation row just stored.
            message.conversation = conversation.id
            populateMessage(message)
        }
    }

    suspend fun populate(partnerId: String, blocked: Boolean) {
        partnerDao.markAsBlocked(partnerId, blocked)
    }

    fun getConversationListFromDatabase(): Flow<List<ConversationModel>> = conversationDao.conversationListFlow()

    fun getConversationListAndPartnerFromDatabase(): Flow<List<ConversationAndPartnerModel>> =
        conversationDao.conversationAndPartnerListFlow()

    suspend fun populateDeleteConversations(conversationIds: List<String>) {
        conversationIds.forEach { deleteConversationDAO.execute(ConversationRequest(conversationId = it)) }
    }

    suspend fun populateRemovedConversation(request: ConversationRequest, deleted: Boolean) {
        // When deleted is false the database is left untouched.
        if (deleted) deleteConversationDAO.execute(request)
    }

    /**
     * Each emitted list carries the time and group flags of the conversation screen.
     */
    fun getMessagesFromDatabase(request: ConversationRequest): Flow<List<MessageModel>> = when {
        // When a request carries both a conversation id and the item and partner ids, the
        // conversation id wins; the !! rely on the matching has flag.
        request.hasConversationId -> messageDao.getMessagesFromConversationId(request.conversationId!!)
        request.hasItemTypeItemIdAndPartnerId ->
            messageDao.getMessagesFromConversationInfo(request.itemType!!, request.itemId!!, request.partnerId!!)
        else -> error("Empty ConversationRequest")
    }.map { updateMessageTimelineAndGroup.execute(it) }

    /**
     * Messages written here that still wait to be sent (status 5, created).
     */
    suspend fun getIdleMessages(request: ConversationRequest): List<MessageModel> = when {
        request.hasConversationId -> messageDao.getIdleMessages(request.conversationId!!, IDLE_STATUS)
        // A request with neither kind of key gives an empty list here, whereas
        // getMessagesFromDatabase throws for it.
        request.hasItemTypeItemIdAndPartnerId ->
            messageDao.getIdleMessages(request.itemType!!, request.itemId!!, request.partnerId!!, IDLE_STATUS)
        else -> emptyList()
    }

    /**
     * False when no row had that id.
     */
    suspend fun deleteMessage(messageId: Long): Boolean = messageDao.deleteMessage(messageId) > 0

    suspend fun populateMessageAsRead(messageServerId: String) {
        updateMessageDAO.markRead(messageServerId)
    }

    /**
     * A message with a row id is rewritten; a new one is inserted.
     */
    suspend fun populateMessage(message: MessageModel) {
        // The insert writes the generated id back into the same object, so a later call with it
        // updates: a new message gets, say, id 42, and the next call rewrites row 42.
        if (message.id != 0L) messageDao.updateMessage(message) else message.id = messageDao.insertMessage(message)
    }

    suspend fun updateAttachmentStatus(message: MessageModel, attachment: Attachment, attachmentStatus: Int): Boolean =
        updateMessageDAO.updateAttachmentStatus(message, attachment, attachmentStatus)

    suspend fun populateConversationAlert(conversationId: String, alertId: String) {
        // Takes a single value of the conversation Flow; when that is null or the Flow ends empty,
        // no alert is removed.
        getConversationDAO.execute(ConversationRequest(conversationId = conversationId)).firstOrNull()?.let {
            updateConversationDAO.removeConversationAlert(it, alertId)
        }
    }

    suspend fun populateSolveTec(solveTec: SolveTec, itemId: String, itemType: String, partnerId: String) {
        updateConversationDAO.populateSolveTec(solveTec, itemId, itemType, partnerId)
    }

    suspend fun populateMessageTemplateList(
        messageTemplateList: List<MessageTemplate>,
        itemId: String,
        itemType: String,
        partnerId: String,
    ) {
        updateConversationDAO.populateMessageTemplateList(messageTemplateList, itemId, itemType, partnerId)
    }

    /**
     * Empties the messaging tables; it runs in scope, so it returns before they are empty.
     */
    override fun closeSession() {
        // The call returns once the job is launched; the deletes finish later on scope.
        scope.launch {
            try {
                // Messages go first because their conversation column is a foreign key to
                // conversations.
                messageDao.deleteAllMessages()
                conversationDao.deleteAllConversations()
                partnerDao.deleteAllPartners()
            } catch (e: Throwable) {
                // Cancellation is rethrown so cancelling scope still stops the job; any other
                // failure is only logged, and the remaining deletes in the block are skipped.
                if (e is CancellationException) throw e
                Timber.tag("MESSAGING_TAG").e(e, "Error deleting database tables")
            }
        }
    }

    private companion object {
        /**
         * An array so the DAO query can take several statuses; it holds 5 alone, the status a new
         * MessageModel starts with.
         */
        val IDLE_STATUS = intArrayOf(5)
    }
}
