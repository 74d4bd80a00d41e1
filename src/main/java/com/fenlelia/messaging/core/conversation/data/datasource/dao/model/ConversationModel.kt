/*
 * Room entity for a stored conversation: the item it is about, the partner row, the last-message
 * summary, the unread count, real-time state and several lists stored as columns. Its checks tell
 * whether the row has been inserted locally and whether the server has assigned it an id.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.fenlelia.messaging.core.common.data.database.model.RealTimeEmbeddedModel
import com.fenlelia.messaging.core.conversation.data.model.Conversation
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlert
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import com.fenlelia.messaging.core.integration.data.model.IntegrationContext
import java.util.Date

/**
 * One row of the conversations table. partnerId holds partners.id, the local partner row, and
 * conversationServerId the server conversation id (column conversationId).
 */
@Entity(
    tableName = "conversations",
    foreignKeys = [ForeignKey(entity = PartnerModel::class, parentColumns = ["id"], childColumns = ["partnerId"])],
    indices = [Index(value = ["partnerId"], name = "partner"), Index(value = ["conversationId"], unique = true)]
)
/**
 * id 0 means not yet inserted, and Room assigns a value on insert because of autoGenerate. The
 * foreign key requires the partner row to exist before this row is written. The unique index lets
 * no two rows share a non-null server id, while SQLite still allows several rows without one.
 * Embedded groups are stored under the prefixes header_, realTime_ and solveTec_, and Room gives
 * null for a group whose columns are all null.
 */
data class ConversationModel(
    override var itemId: String = "",
    override var itemType: String = "",
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var partnerId: Long = 0,
    override var itemPrice: String? = null,
    override var itemImage: String? = null,
    override var itemName: String? = null,
    var itemOwnerId: String? = null,
    var itemOwnerType: String? = null,
    @ColumnInfo(name = "itemIntegration")
    var itemIntegrationList: List<String> = emptyList(),
    var itemCategoryIds: List<String> = emptyList(),
    var itemCustomParameters: Map<String, String>? = null,
    var integrationContextList: List<IntegrationContext> = emptyList(),
    var conversationAlertList: List<ConversationAlert> = emptyList(),
    @ColumnInfo(name = "conversationId")
    var conversationServerId: String? = null,
    var lastMessagePreview: String? = null,
    var lastMessageDate: Date? = null,
    var pageHash: String? = null,
    var isAvailable: Boolean = true,
    var lastMessageAttachmentCount: Int = 0,
    var unreadMessages: Int = 0,
    var shouldLoadMoreConversations: Boolean = true,
    var selectedToBulkDeletion: Boolean = false,
    var initializedStatus: Int = 0,
    var messageTemplateList: List<MessageTemplate> = emptyList(),
    @Embedded(prefix = "header_")
    var header: HeaderEmbeddedModel? = null,
    @Embedded(prefix = "realTime_")
    var realTime: RealTimeEmbeddedModel? = null,
    @Embedded(prefix = "solveTec_")
    var solveTec: SolveTec? = null,
) : Conversation {
    // False when no real-time state is stored.
    val isTyping: Boolean get() = realTime?.isTyping == true

    // True only after the row has been inserted and has received a generated id.
    fun hasId(): Boolean = id > 0

    // Null when there is no real-time state or it has no jid.
    fun jid(): String? = realTime?.jid

    // An empty string counts as no server id, the same as null.
    fun hasConversationId(): Boolean = !conversationServerId.isNullOrEmpty()
}
