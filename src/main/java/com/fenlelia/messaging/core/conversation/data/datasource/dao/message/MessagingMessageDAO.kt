/*
 * Room DAO for the messages table, where each message's conversation column holds the local id of
 * a conversations row. Queries find that conversation either by its server conversationId or by
 * itemType, itemId and the partner's server user id. The companion constants are concatenated into
 * the query text at compile time. Suspend methods run once and return rows or affected-row counts,
 * while Flow methods emit again whenever the queried tables change.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

import kotlinx.coroutines.flow.Flow

@Dao
interface MessagingMessageDAO {

    /**
     * Returns the SQLite row id of the new message; with the default abort strategy a conflicting
     * key throws.
     */
    @Insert
    suspend fun insertMessage(message: MessageModel): Long

    @Update
    suspend fun updateMessage(messageModel: MessageModel): Int

    @Query("delete from messages where id = :messageId")
    suspend fun deleteMessage(messageId: Long): Int

    /**
     * Resolves the server conversationId to local conversation ids first, so an unknown
     * conversation deletes nothing and returns 0.
     */
    @Query("delete from messages where conversation in (select id from conversations where conversationId == :conversationId)")
    suspend fun deleteMessages(conversationId: String): Int

    @Query("delete from messages")
    suspend fun deleteAllMessages(): Int

    @Query("select * from messages where id == :id  limit 1")
    suspend fun getMessage(id: Long): MessageModel?

    @Query("delete from messages where conversation in $SELECT_FROM_CONVERSATION_INFO")
    suspend fun deleteMessages(itemId: String, itemType: String, partnerId: String): Int

    /**
     * Clears the server id of the message and sets its status.
     */
    @Query("update messages set messageId = '', status = :status where messageId == :messageServerId")
    suspend fun updateMessageStatus(messageServerId: String, status: Int): Int

    /**
     * Keyed by local row id; unlike the server-id overload, it leaves messageId untouched.
     */
    @Query("update messages set status = :status where id == :id")
    suspend fun updateMessageStatus(id: Long, status: Int): Int

    /**
     * Room expands the IntArray into one bound value per element, so a row matching any of the
     * listed statuses is returned.
     */
    @Query("$SELECT_FROM_MESSAGES_WHERE_CONVERSATION_IN $SELECT_FROM_CONVERSATION_INFO and status in (:messageStatus)")
    suspend fun getIdleMessages(
        itemType: String,
        itemId: String,
        partnerId: String,
        messageStatus: IntArray
    ): List<MessageModel>

    @Query("$SELECT_FROM_MESSAGES_WHERE_CONVERSATION_IN $SELECT_FROM_CONVERSATION_ID and status in (:messageStatus)")
    suspend fun getIdleMessages(
        conversationServerId: String,
        messageStatus: IntArray
    ): List<MessageModel>

    @Query("$SELECT_FROM_MESSAGES_WHERE_CLIENT_MESSAGE_ID_LIMIT_1")
    suspend fun getMessageFromClientId(clientId: String): MessageModel?

    @Query("$SELECT_FROM_MESSAGES_WHERE_MESSAGE_ID_SERVER_ID_LIMIT_1")
    suspend fun getMessageFromServerId(serverId: String): MessageModel?

    @Query("$SELECT_FROM_MESSAGES_WHERE_CONVERSATION_IN $SELECT_FROM_CONVERSATION_INFO ORDER BY sentAt ASC")
    fun getMessagesFromConversationInfo(
        itemType: String,
        itemId: String,
        partnerId: String
    ): Flow<List<MessageModel>>

    /**
     * Skips rows whose messageId is empty, such as those cleared by updateMessageStatus(String,
     * Int), then keeps only the one with the latest sentAt.
     */
    @Query("""
        $SELECT_FROM_MESSAGES_WHERE_CONVERSATION_IN
        $SELECT_FROM_CONVERSATION_INFO
        and messageId != ''
        ORDER BY sentAt DESC
        LIMIT 1
    """)
    suspend fun getNewestMessageWithServerIdFromConversationInfo(
        itemType: String,
        itemId: String,
        partnerId: String
    ): MessageModel?

    @Query("""
        $SELECT_FROM_MESSAGES_WHERE_CONVERSATION_IN
        $SELECT_FROM_CONVERSATION_ID
        and messageId != ''
        ORDER BY sentAt DESC
        LIMIT 1
    """)
    suspend fun getNewestMessageWithServerIdFromConversationServerId(
        conversationServerId: String
    ): MessageModel?

    @Query("$SELECT_FROM_MESSAGES_WHERE_CONVERSATION_IN $SELECT_FROM_CONVERSATION_ID ORDER BY sentAt ASC")
    fun getMessagesFromConversationId(conversationServerId: String): Flow<List<MessageModel>>

    /**
     * Filters on the local conversation id with no subquery and returns a one-time list rather
     * than a Flow.
     */
    @Query("select * from messages where conversation == :conversationId ORDER BY sentAt ASC")
    suspend fun getMessagesFromConversationId(conversationId: Long): List<MessageModel>

    /**
     * MAX over zero rows yields SQL NULL, so the result is null for a conversation with no
     * messages.
     */
    @Query("""
            select MAX(sentAt) 
            from messages  
            where conversation == :conversationId
    """)
    suspend fun getLastMessageDateFromConversationId(conversationId: Long): Long?

    companion object {
        // The :conversationServerId placeholder binds by name, so every method using this fragment
        // must name its parameter conversationServerId.
        private const val SELECT_FROM_CONVERSATION_ID =
            " (select id from conversations where conversationId == :conversationServerId) "
        // Needs parameters named itemType, itemId and partnerId; partnerId is compared with
        // partners.userServerId, so it takes the server user id rather than a local row id.
        private const val SELECT_FROM_CONVERSATION_INFO =
            " (select id from conversations where itemType == :itemType and itemId == :itemId and partnerId in (select id from partners where userServerId = :partnerId)) "
        // Ends with "in " so that a parenthesised subquery fragment can follow it directly.
        private const val SELECT_FROM_MESSAGES_WHERE_CONVERSATION_IN = "select * from messages where conversation in "
        const val SELECT_FROM_MESSAGES_WHERE_CLIENT_MESSAGE_ID_LIMIT_1 = "select * from messages " +
            "where clientId == :clientId limit 1"
        const val SELECT_FROM_MESSAGES_WHERE_MESSAGE_ID_SERVER_ID_LIMIT_1 =
            "select * from messages " +
            "where messageId == :serverId limit 1"
    }
}
