/*
 * Defines the Room database that holds conversations, messages, partners and the user, with one
 * abstract accessor for each DAO. Room generates the implementation of these accessors, and
 * callers get every DAO from one built database instance. Schema export is off, so Room writes no
 * schema JSON files for this database.
 */
package com.fenlelia.messaging.core.common.data.database

import androidx.room.Database
import androidx.room.RoomDatabase

import com.fenlelia.messaging.core.common.data.database.dao.user.MessagingUserDAO
import com.fenlelia.messaging.core.common.data.database.model.UserModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.MessagingConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.MessagingMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.partner.MessagingPartnerDAO

/**
 * File name Room uses for the database on disk.
 */
const val DATABASE_NAME = "messaging_db"

/**
 * Room checks this against the version stored on the device; changing an entity without raising it
 * makes opening the database fail.
 */
const val DATABASE_VERSION = 19

/**
 * The messaging Room database; MessagingDatabase_Impl holds its schema and builds the DAOs.
 */
@Database(
    entities = [ConversationModel::class, MessageModel::class, PartnerModel::class, UserModel::class],
    version = DATABASE_VERSION,
    exportSchema = false
)
abstract class MessagingDatabase : RoomDatabase() {
    abstract fun conversationDao(): MessagingConversationDAO

    abstract fun messageDao(): MessagingMessageDAO

    abstract fun partnerDao(): MessagingPartnerDAO

    abstract fun userDao(): MessagingUserDAO
}
