package com.fenlelia.messaging.core.common.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in user: the user table holds at most this one row, always under id 1.
 */
@Entity(tableName = "user")
data class UserModel(
    var name: String? = null,
    var receiveEmail: Boolean? = null,
    var profilePictureUrl: String? = null,
    var oldestPageHash: String? = null,
    @PrimaryKey
    var id: Long = 1,
)
