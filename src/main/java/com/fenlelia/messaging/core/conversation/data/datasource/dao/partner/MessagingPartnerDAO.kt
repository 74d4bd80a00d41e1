/*
 * Room DAO for the partners table. Rows are looked up by local row id, by server user id, or
 * through the conversations table, whose partnerId column holds a partner's local id. Lookups
 * return Flows that emit again when the observed tables change, while writes are suspend calls
 * that return row ids or affected-row counts.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.partner

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel

import kotlinx.coroutines.flow.Flow

@Dao
interface MessagingPartnerDAO {

    @Query("delete from partners")
    suspend fun deleteAllPartners(): Int

    /**
     * Returns the new row id; under the default abort strategy a conflicting key throws.
     */
    @Insert
    suspend fun insertPartner(partnerModel: PartnerModel): Long

    @Update
    suspend fun updatePartner(partnerModel: PartnerModel): Int

    @Query("select * from partners where id == :id")
    fun getPartner(id: Long): Flow<PartnerModel?>

    @Query(GET_PARTNER_FROM_LOCAL_CONVERSATION_ID)
    fun getPartnerFromConversationId(conversationId: Long): Flow<PartnerModel?>

    @Query(GET_PARTNER_FROM_CONVERSATION_SERVER_ID)
    fun getPartnerFromConversationId(serverConversationId: String): Flow<PartnerModel?>

    /**
     * Matches the server user id, not the local id used by getPartner(Long).
     */
    @Query("select * from partners where userServerId == :id  limit 1")
    fun getPartner(id: String): Flow<PartnerModel?>

    /**
     * Returns the number of rows changed; a null partnerId binds SQL NULL, which == never matches,
     * so nothing is updated.
     */
    @Query("update partners set isBlock = :blocked where userServerId == :partnerId")
    suspend fun markAsBlocked(partnerId: String?, blocked: Boolean): Int

    @Query(GET_PARTNER_FROM_SERVER_ID)
    fun getPartnerFromPartnerId(partnerId: String): Flow<PartnerModel?>

    companion object {
        private const val GET_PARTNER_FROM_USER_ID =
            "select * from partners where userServerId == :id limit 1"
        // The same query as GET_PARTNER_FROM_USER_ID, but it binds :partnerId, so callers must
        // name their parameter partnerId.
        const val GET_PARTNER_FROM_SERVER_ID =
            "select * from partners where userServerId == :partnerId limit 1"
        // The limit 1 keeps a single result even if several conversations share this id's partner
        // set.
        const val GET_PARTNER_FROM_LOCAL_CONVERSATION_ID =
            "select * from partners where id in (select partnerId from conversations where id = :conversationId) limit 1"
        const val GET_PARTNER_FROM_CONVERSATION_SERVER_ID =
            "select * from partners where id in (select partnerId from conversations where conversationId == :serverConversationId) limit 1"
        const val DELETE_FROM_PARTNERS = "delete from partners"
    }
}
