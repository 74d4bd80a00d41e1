package com.fenlelia.messaging.core.conversation.data.datasource.dao.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One row of the partners table, the other side of a conversation; userServerId is its server id.
 */
@Entity(tableName = "partners", indices = [Index(value = ["userServerId"], unique = true)])
data class PartnerModel(
    val userServerId: String,
    val name: String? = null,
    val profilePictureUrl: String? = null,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val isBlock: Boolean = false,
    val isBlockSync: Boolean = false,
    @ColumnInfo(name = "user_update_at")
    val updateAt: Date? = Date(),
) {
    val isUnblock: Boolean get() = !isBlock
}
