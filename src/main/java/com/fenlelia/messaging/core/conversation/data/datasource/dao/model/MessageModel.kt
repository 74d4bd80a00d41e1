package com.fenlelia.messaging.core.conversation.data.datasource.dao.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.fenlelia.messaging.core.common.ui.utils.Diff
import com.fenlelia.messaging.core.conversation.data.model.MessageWithAttachment
import java.util.Date

/**
 * One row of the messages table. conversation holds conversations.id, the local conversation row;
 * messageServerId the server message id (column messageId); clientId the id this app generated.
 */
@Entity(
    tableName = "messages",
    foreignKeys = [ForeignKey(entity = ConversationModel::class, parentColumns = ["id"], childColumns = ["conversation"])],
    indices = [Index(value = ["conversation"]), Index(value = ["messageId"], unique = true)]
)
data class MessageModel(
    @ColumnInfo(name = "messageId")
    override var messageServerId: String? = null,
    override var text: String = "",
    override var isDirectionIn: Boolean = false,
    override var type: String = "TEXT",
    override var typeAttributes: Map<String, String>? = null,
    @ColumnInfo(name = "message_status")
    override var status: Int = 5,
    override var sendDate: Date? = Date(),
    var timestampFromMessageServerId: Long = 0,
    override var conversation: Long = 0,
    override var attachments: List<AttachmentModel>? = null,
    @ColumnInfo(name = "message_update_at")
    var updateAt: Date? = Date(),
    @Ignore
    override var isSameGroup: Boolean = false,
    @Ignore
    override var isSameTimeline: Boolean = false,
    override var clientId: String? = null,
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0,
    override var loadPrevious: Boolean = false,
    var sentWithSharingConfirmation: Boolean = false,
) : MessageWithAttachment, Diff<MessageModel> {

    /**
     * The same message once it has a local id; before that, the one with the same client id.
     */
    override fun areItemsTheSame(newItem: MessageModel?): Boolean =
        newItem != null && if (id != 0L) id == newItem.id else clientId != null && clientId == newItem.clientId

    override fun areContentsTheSame(newItem: MessageModel?): Boolean = this == newItem

    override fun setTimeAndGroupInfo(isSameGroup: Boolean, isSameTimeline: Boolean) {
        this.isSameGroup = isSameGroup
        this.isSameTimeline = isSameTimeline
    }

    fun setStatusSending() {
        status = 1
    }

    /**
     * A message the server has: read (3) when the other side read it, complete (2) otherwise.
     */
    fun updateStatusReadOrComplete(isRead: Boolean) {
        status = if (isRead) 3 else 2
    }
}
