/*
 * Moves the local messaging database (conversations, partners, messages, user tables) through
 * successive Room schema versions, one `Migration` object per version step. Most steps add columns
 * with defaults so existing rows stay valid. Some steps wipe data, and others rebuild a table:
 * copy rows into a temporary table, drop and recreate the real table with its indexes, then copy
 * the rows back. Shared top-level helpers supply the versioned CREATE statements and the
 * drop-and-recreate routines the migrations call.
 */
package com.fenlelia.messaging.core.common.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Conversations layout for version 3, used only by MIGRATION_2_3. Here title, content,
 * showMoreText and updatedAt are still unprefixed; MIGRATION_7_8 later maps them to
 * header_-prefixed columns.
 */
private val CONVERSATION_CREATION_V3 = "CREATE TABLE IF NOT EXISTS conversations (itemIntegration TEXT NOT NULL, " +
    "integrationContextList TEXT NOT NULL, " +
    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
    "conversationId TEXT, " +
    "partnerId INTEGER NOT NULL, " +
    "oldestMessageId TEXT, " +
    "itemId TEXT, " +
    "itemType TEXT, " +
    "itemPrice TEXT, " +
    "itemImage TEXT, " +
    "itemName TEXT, " +
    "lastMessagePreview TEXT, " +
    "lastMessageDate INTEGER, " +
    "pageHash TEXT, " +
    "isAvailable INTEGER NOT NULL, " +
    "lastMessageAttachmentCount INTEGER NOT NULL, " +
    "unreadMessages INTEGER NOT NULL, " +
    "title TEXT, " +
    "content TEXT, " +
    "showMoreText TEXT, " +
    "updatedAt INTEGER, " +
    "realTime_status TEXT, " +
    "realTime_jid TEXT, " +
    "realTime_isTyping INTEGER, " +
    "realTime_updateAt INTEGER, " +
    "FOREIGN KEY(partnerId) REFERENCES partners(id) ON UPDATE NO ACTION ON DELETE NO ACTION " +
    ")"

@JvmField
internal val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite only allows adding a NOT NULL column when it has a default, so every existing
        // conversation gets isAvailable = 1.
        database.execSQL("ALTER TABLE conversations ADD COLUMN isAvailable INTEGER NOT NULL DEFAULT 1")
    }
}

/**
 * Keeps no data: all four tables are emptied, then conversations is rebuilt from
 * CONVERSATION_CREATION_V3 together with its two indexes.
 */
@JvmField
internal val MIGRATION_2_3 = dropAndCreateNewConversationMigration(2, 3, CONVERSATION_CREATION_V3)

@JvmField
internal val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Empties every table without changing any schema, so users start from a blank cache. The
        // statements match deleteTables but are written inline.
        database.execSQL("DELETE FROM partners")
        database.execSQL("DELETE FROM messages")
        database.execSQL("DELETE FROM conversations")
        database.execSQL("DELETE FROM user")
    }
}

@JvmField
internal val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Both flags start at 0 for every existing conversation.
        database.execSQL("ALTER TABLE conversations ADD COLUMN shouldLoadMoreConversations INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE conversations ADD COLUMN selectedToBulkDeletion INTEGER NOT NULL DEFAULT 0")

        // The user table is swapped rather than altered: the old one is renamed, a new one is
        // created, rows are copied across, and the old one is dropped.
        database.execSQL("ALTER TABLE user RENAME TO user_extra")
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS user (`id` INTEGER NOT NULL, `name` TEXT, `email` TEXT, " +
                "`receiveEmail` INTEGER, `profilePictureUrl` TEXT, `locale` TEXT, `timezone` TEXT, "
                + "`oldestPageHash` TEXT, PRIMARY KEY(`id`))"
        )
        // oldestConversationId values are carried into the new oldestPageHash column. timezone is
        // not in the copy list, so migrated users get NULL there.
        database.execSQL(
            "INSERT INTO user(id, name, email, receiveEmail, profilePictureUrl, locale, oldestPageHash) " +
                "SELECT id, name, email, receiveEmail, profilePictureUrl, locale, oldestConversationId FROM user_extra"
        )
        // The rename only frees the name, so the old table must be dropped here or it would remain
        // as an extra table.
        database.execSQL("DROP TABLE user_extra;")
    }
}

@JvmField
internal val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Nullable with no value, so every existing message gets clientId NULL.
        database.execSQL("ALTER TABLE messages ADD COLUMN clientId TEXT DEFAULT NULL")
    }
}

@JvmField
internal val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing conversations start at status 0. MIGRATION_8_9 later moves some of them to 2.
        database.execSQL("ALTER TABLE conversations ADD COLUMN initializedStatus INTEGER NOT NULL DEFAULT 0")
    }
}

/**
 * Rebuilds conversations, partners and user to their version-8 layouts, keeping their rows. Each
 * rebuild has its own temporary table name, so the three cannot collide.
 */
@JvmField
internal val MIGRATION_7_8 = object : Migration(7, 8) {

    private fun migrateConversation(database: SupportSQLiteDatabase) {
        val migrationTempTableName = "conversation_tmp"
        try {

            // Create temporary table with same (current) schema
            database.execSQL(creationConversationSqlVersion8(migrationTempTableName))

            // Copy data from current table into the temporary table
            database.execSQL(
                "INSERT INTO $migrationTempTableName (" +
                    migrateConversationColumns() +
                    ") SELECT " + migrateConversationColumns("") +
                    " FROM conversations"
            )

            // Drop and re-Create conversations table with the new schema
            database.dropAndCreateConversation(creationConversationSqlVersion8())

            // Restore data from temporary table into conversations table
            database.execSQL(
                "INSERT INTO conversations (" +
                    migrateConversationColumns() +
                    ") SELECT " + migrateConversationColumns() +
                    " FROM $migrationTempTableName"
            )
        } finally {
            // Runs even when a step throws, so no conversation_tmp is left for a later attempt's
            // CREATE TABLE IF NOT EXISTS to reuse.
            database.execSQL("DROP TABLE IF EXISTS $migrationTempTableName")
        }
    }

    // Builds the shared column list. With the default prefix it yields header_title,
    // header_content, header_showMoreText, header_updatedAt; with "" it yields title, content,
    // showMoreText, updatedAt. All other column names stay the same.
    private fun migrateConversationColumns(prefix: String = "header_"): String {
        return "id, partnerId, itemId, itemType, itemPrice, itemImage, " +
            "itemName, integrationContextList, conversationId, " +
            prefix + "title, " + prefix + "content, " + prefix + "showMoreText, " +
            prefix + "updatedAt, oldestMessageId, " +
            "lastMessagePreview, lastMessageDate, pageHash, " +
            "isAvailable, lastMessageAttachmentCount, unreadMessages, " +
            "realTime_status, realTime_jid, realTime_isTyping, " +
            "realTime_updateAt, shouldLoadMoreConversations," +
            "selectedToBulkDeletion," +
            "itemIntegration, initializedStatus "
    }

    @Suppress("LongMethod")
    private fun migratePartner(database: SupportSQLiteDatabase) {
        val migrationTempTableName = "partner_tmp"
        // The same seven columns are used on both sides of each copy, so partner ids and the
        // values that depend on them keep their values.
        val partnerColumns =
            "`userServerId`,`name`,`profilePictureUrl`,`id`,`isBlock`,`isBlockSync`,`user_update_at`"

        try {

            // Create temporary table with same (current) schema
            database.execSQL(createPartnerSqlVersion8(migrationTempTableName))

            // Copy data from current table into the temporary table
            database.execSQL(
                "INSERT INTO $migrationTempTableName (" +
                    partnerColumns +
                    ") SELECT " + partnerColumns +
                    " FROM partners"
            )

            // Drop and re-Create partners table with the new schema
            database.dropAndCreatePartner(createPartnerSqlVersion8())

            // Restore data from temporary table into partners table
            database.execSQL(
                "INSERT INTO partners (" +
                    partnerColumns +
                    ") SELECT " + partnerColumns +
                    " FROM $migrationTempTableName"
            )
        } finally {
            // Always removes partner_tmp, whether or not the copy succeeded.
            database.execSQL("DROP TABLE IF EXISTS $migrationTempTableName")
        }
    }

    private fun migrateUser(database: SupportSQLiteDatabase) {
        val migrationTempTableName = "user_tmp"
        // Despite its name, this list holds user columns. email, locale and timezone are not in it
        // and not in the version-8 user layout, so those values are discarded.
        val partnerColumns = "`id`,`name`,`receiveEmail`,`profilePictureUrl`,`oldestPageHash`"

        try {

            // Create temporary table with same (current) schema
            database.execSQL(createUserSqlVersion8(migrationTempTableName))

            // Copy data from current table into the temporary table
            database.execSQL(
                "INSERT INTO $migrationTempTableName (" +
                    partnerColumns +
                    ") SELECT " + partnerColumns +
                    " FROM user"
            )

            // Drop and re-Create user table with the new schema
            database.dropAndCreateUser(createUserSqlVersion8())

            // Restore data from temporary table into user table
            database.execSQL(
                "INSERT INTO user (" +
                    partnerColumns +
                    ") SELECT " + partnerColumns +
                    " FROM $migrationTempTableName"
            )
        } finally {
            database.execSQL("DROP TABLE IF EXISTS $migrationTempTableName")
        }
    }

    // Runs the three rebuilds in sequence. An exception in any of them aborts the remaining ones
    // after that rebuild's finally block has run.
    override fun migrate(database: SupportSQLiteDatabase) {
        migrateConversation(database)
        migratePartner(database)
        migrateUser(database)
    }
}

@JvmField
internal val MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Rebuilds conversations to the version-9 layout, which has no oldestMessageId, and makes
        // two related changes. The column lists below leave oldestMessageId out, so its values are
        // discarded.
        val migrationTempTableName = "conversation_tmp"
        try {
            // Create temporary table with same (current) schema
            database.execSQL(creationConversationSqlVersion9(migrationTempTableName))

            // Copy data from current table into the temporary table
            database.execSQL(
                "INSERT INTO $migrationTempTableName (" +
                    "id, partnerId, itemId, itemType, itemPrice, " +
                    "itemImage, itemName, integrationContextList, conversationId, " +
                    "lastMessagePreview, lastMessageDate, pageHash, isAvailable, " +
                    "lastMessageAttachmentCount, unreadMessages, shouldLoadMoreConversations, " +
                    "selectedToBulkDeletion, itemIntegration, initializedStatus, " +
                    "header_title, header_content, header_showMoreText, header_updatedAt, " +
                    "realTime_status, realTime_jid, realTime_isTyping, realTime_updateAt" +
                    ") " +
                    "SELECT " +
                    "id, partnerId, itemId, itemType, itemPrice, " +
                    "itemImage, itemName, integrationContextList, conversationId, " +
                    "lastMessagePreview, lastMessageDate, pageHash, isAvailable, " +
                    "lastMessageAttachmentCount, unreadMessages, shouldLoadMoreConversations, " +
                    "selectedToBulkDeletion, itemIntegration, initializedStatus, " +
                    "header_title, header_content, header_showMoreText, header_updatedAt, " +
                    "realTime_status, realTime_jid, realTime_isTyping, realTime_updateAt " +
                    "FROM conversations"
            )

            // Drop and re-Create conversations table with the new schema
            database.dropAndCreateConversation(creationConversationSqlVersion9())

            // Restore data from temporary table into conversations table
            database.execSQL(
                "INSERT INTO conversations (" +
                    "id, partnerId, itemId, itemType, itemPrice, " +
                    "itemImage, itemName, integrationContextList, conversationId, " +
                    "lastMessagePreview, lastMessageDate, pageHash, isAvailable, " +
                    "lastMessageAttachmentCount, unreadMessages, shouldLoadMoreConversations, " +
                    "selectedToBulkDeletion, itemIntegration, initializedStatus, " +
                    "header_title, header_content, header_showMoreText, header_updatedAt, " +
                    "realTime_status, realTime_jid, realTime_isTyping, realTime_updateAt" +
                    ") " +
                    "SELECT " +
                    "id, partnerId, itemId, itemType, itemPrice, " +
                    "itemImage, itemName, integrationContextList, conversationId, " +
                    "lastMessagePreview, lastMessageDate, pageHash, isAvailable, " +
                    "lastMessageAttachmentCount, unreadMessages, shouldLoadMoreConversations, " +
                    "selectedToBulkDeletion, itemIntegration, initializedStatus, " +
                    "header_title, header_content, header_showMoreText, header_updatedAt, " +
                    "realTime_status, realTime_jid, realTime_isTyping, realTime_updateAt " +
                    "FROM $migrationTempTableName"
            )

            // Existing messages get loadPrevious = 0.
            database.execSQL("ALTER TABLE messages ADD COLUMN loadPrevious INTEGER NOT NULL DEFAULT 0")

            // Must run after the restore, because it reads and updates the rebuilt conversations
            // table.
            database.modifyInitializedStatusForEmptyConversationsWithNoMessages()
        } finally {
            // Drops conversation_tmp on both the success and failure paths.
            database.execSQL("DROP TABLE IF EXISTS $migrationTempTableName")
        }
    }
}

@JvmField
internal val MIGRATION_9_10 = object : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // NOT NULL needs a default, so existing conversations get an empty string.
        database.execSQL("ALTER TABLE conversations ADD COLUMN messageTemplateList TEXT NOT NULL DEFAULT ''")
    }
}

@JvmField
internal val MIGRATION_10_11 = object : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Only itemCategoryIds is NOT NULL. The two owner columns are nullable but still start as
        // '' for existing rows.
        database.execSQL("ALTER TABLE conversations ADD COLUMN itemCategoryIds TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE conversations ADD COLUMN itemOwnerId TEXT DEFAULT ''")
        database.execSQL("ALTER TABLE conversations ADD COLUMN itemOwnerType TEXT DEFAULT ''")
    }
}

@JvmField
internal val MIGRATION_12_13 = object : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Nullable icon, NULL for all existing conversations.
        database.execSQL("ALTER TABLE conversations ADD COLUMN header_icon INTEGER DEFAULT NULL")
    }
}

@JvmField
internal val MIGRATION_13_14 = object : Migration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing conversations get an empty-string alert list.
        database.execSQL("ALTER TABLE conversations ADD COLUMN conversationAlertList TEXT NOT NULL DEFAULT ''")
    }
}

@JvmField
internal val MIGRATION_14_15 = object : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // All eight added columns are nullable with NULL defaults, so existing rows need no
        // backfill.
        database.execSQL("ALTER TABLE conversations ADD COLUMN solveTec_id TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE conversations ADD COLUMN solveTec_name TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE conversations ADD COLUMN solveTec_avatarUrl TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE conversations ADD COLUMN solveTec_status TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE conversations ADD COLUMN solveTec_ratingAverage REAL DEFAULT NULL")
        database.execSQL("ALTER TABLE conversations ADD COLUMN solveTec_amountReviews INTEGER DEFAULT NULL")
        database.execSQL("ALTER TABLE conversations ADD COLUMN solveTec_replyTime TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE conversations ADD COLUMN itemCustomParameters TEXT DEFAULT NULL")
    }
}

@JvmField
internal val MIGRATION_15_16 = object : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Rewrites status codes inside the attachments text. Order matters: 5 and 6 become 4
        // before 7 becomes 5. Example: an attachment holding "status":7 ends as "status":5, not 4;
        // if the third statement ran first, the first one would then turn it into 4.
        database.execSQL("UPDATE messages SET attachments = `REPLACE`(attachments, '\"status\":5', '\"status\":4')")
        database.execSQL("UPDATE messages SET attachments = `REPLACE`(attachments, '\"status\":6', '\"status\":4')")
        database.execSQL("UPDATE messages SET attachments = `REPLACE`(attachments, '\"status\":7', '\"status\":5')")
    }
}

@JvmField
internal val MIGRATION_16_17 = object : Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Three nullable columns, NULL for existing conversations.
        database.execSQL("ALTER TABLE conversations ADD COLUMN solveTec_isVerified INTEGER DEFAULT NULL")
        database.execSQL("ALTER TABLE conversations ADD COLUMN solveTec_memberSince TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE conversations ADD COLUMN solveTec_location TEXT DEFAULT NULL")
    }
}

internal val MIGRATION_17_18 = object : Migration(17, 18) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Clears the four realTime_ values on every conversation; other columns are left as they
        // are.
        database.execSQL("UPDATE conversations SET realTime_status = null, realTime_jid = null, " +
            "realTime_isTyping = null, realTime_updateAt = null")
    }
}

internal val MIGRATION_18_19 = object : Migration(18, 19) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Every existing message starts with this flag at 0.
        database.execSQL("ALTER TABLE messages ADD COLUMN sentWithSharingConfirmation " +
            "INTEGER NOT NULL DEFAULT 0")
    }
}

/**
 * Returns the version-8 partners CREATE statement. The parameter lets the same layout serve the
 * real table and partner_tmp.
 */
internal fun createPartnerSqlVersion8(tableName: String = "partners") =
    "CREATE TABLE IF NOT EXISTS " + tableName +
        " (" +
        "`userServerId` TEXT NOT NULL, " +
        "`name` TEXT, " +
        "`profilePictureUrl` TEXT, " +
        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
        "`isBlock` INTEGER NOT NULL, " +
        "`isBlockSync` INTEGER NOT NULL, " +
        "`user_update_at` INTEGER NOT NULL" +
        ")"

/**
 * Version-8 user layout. It has no email, locale or timezone columns; the parameter serves both
 * user and user_tmp.
 */
internal fun createUserSqlVersion8(tableName: String = "user") =
    "CREATE TABLE IF NOT EXISTS " + tableName +
        " (" +
        "`id` INTEGER NOT NULL, " +
        "`name` TEXT, " +
        "`receiveEmail` INTEGER, " +
        "`profilePictureUrl` TEXT, " +
        "`oldestPageHash` TEXT, PRIMARY KEY(`id`)" +
        ")"

/**
 * Version-8 conversations layout. Because the table name is backquoted, a name like
 * conversation_tmp is used as given. Columns start header_-prefixed here.
 */
internal fun creationConversationSqlVersion8(tableName: String = "conversations") =
    "CREATE TABLE IF NOT EXISTS `" + tableName + "` " +
        "(" +
        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
        "`partnerId` INTEGER NOT NULL, " +
        "`itemId` TEXT NOT NULL, " +
        "`itemType` TEXT NOT NULL, " +
        "`itemPrice` TEXT, " +
        "`itemImage` TEXT, " +
        "`itemName` TEXT, " +
        "`integrationContextList` TEXT NOT NULL, " +
        "`conversationId` TEXT, " +
        "`oldestMessageId` TEXT, " +
        "`lastMessagePreview` TEXT, " +
        "`lastMessageDate` INTEGER, " +
        "`pageHash` TEXT, " +
        "`isAvailable` INTEGER NOT NULL, " +
        "`lastMessageAttachmentCount` INTEGER NOT NULL, " +
        "`unreadMessages` INTEGER NOT NULL, " +
        "`shouldLoadMoreConversations` INTEGER NOT NULL, " +
        "`selectedToBulkDeletion` INTEGER NOT NULL, " +
        "`itemIntegration` TEXT NOT NULL, " +
        "`initializedStatus` INTEGER NOT NULL, " +
        "`header_title` TEXT, " +
        "`header_content` TEXT, " +
        "`header_showMoreText` TEXT, " +
        "`header_updatedAt` INTEGER, " +
        "`realTime_status` TEXT, " +
        "`realTime_jid` TEXT, " +
        "`realTime_isTyping` INTEGER, " +
        "`realTime_updateAt` INTEGER, " +
        "FOREIGN KEY(`partnerId`) REFERENCES `partners`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION " +
        ")"

/**
 * Same as the version-8 layout except that oldestMessageId is gone.
 */
internal fun creationConversationSqlVersion9(tableName: String = "conversations") =
    "CREATE TABLE IF NOT EXISTS " + tableName +
        " (" +
        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
        "`partnerId` INTEGER NOT NULL, " +
        "`itemId` TEXT NOT NULL, " +
        "`itemType` TEXT NOT NULL, " +
        "`itemPrice` TEXT, " +
        "`itemImage` TEXT, " +
        "`itemName` TEXT, " +
        "`integrationContextList` TEXT NOT NULL, " +
        "`conversationId` TEXT, " +
        "`lastMessagePreview` TEXT, " +
        "`lastMessageDate` INTEGER, " +
        "`pageHash` TEXT, " +
        "`isAvailable` INTEGER NOT NULL, " +
        "`lastMessageAttachmentCount` INTEGER NOT NULL, " +
        "`unreadMessages` INTEGER NOT NULL, " +
        "`shouldLoadMoreConversations` INTEGER NOT NULL, " +
        "`selectedToBulkDeletion` INTEGER NOT NULL, " +
        "`itemIntegration` TEXT NOT NULL, " +
        "`initializedStatus` INTEGER NOT NULL, " +
        "`header_title` TEXT, " +
        "`header_content` TEXT, " +
        "`header_showMoreText` TEXT, " +
        "`header_updatedAt` INTEGER, " +
        "`realTime_status` TEXT, " +
        "`realTime_jid` TEXT, " +
        "`realTime_isTyping` INTEGER, " +
        "`realTime_updateAt` INTEGER, " +
        "FOREIGN KEY(`partnerId`) REFERENCES `partners`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION " +
        ")"

/**
 * Clears the rows of all four tables without touching their schemas. Used by
 * dropAndCreateNewConversationMigration.
 */
internal fun SupportSQLiteDatabase.deleteTables() {
    this.execSQL("DELETE FROM partners")
    this.execSQL("DELETE FROM messages")
    this.execSQL("DELETE FROM conversations")
    this.execSQL("DELETE FROM user")
}

/**
 * Drops conversations and its two named indexes, creates the table from the given SQL, then
 * recreates a plain index on partnerId and a unique index on conversationId. Because the unique
 * index exists before any restore, duplicate non-null conversationId values make the following
 * insert throw, while SQLite lets many NULLs coexist.
 */
internal fun SupportSQLiteDatabase.dropAndCreateConversation(sql: String) {
    this.execSQL("DROP INDEX IF EXISTS partner")
    this.execSQL("DROP INDEX IF EXISTS index_conversations_conversationId")
    this.execSQL("DROP TABLE IF EXISTS conversations")
    this.execSQL(sql)
    this.execSQL("CREATE INDEX partner ON conversations (partnerId)")
    this.execSQL("CREATE UNIQUE INDEX index_conversations_conversationId ON conversations (conversationId)")
}

/**
 * Builds a Migration that empties all tables, then rebuilds conversations from the supplied CREATE
 * statement.
 */
private fun dropAndCreateNewConversationMigration(
    startVersion: Int,
    endVersion: Int,
    conversationCreationSql: String
) = object : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.deleteTables()
        database.dropAndCreateConversation(conversationCreationSql)
    }
}

/**
 * Recreates partners from the given SQL and restores its unique index on userServerId.
 */
internal fun SupportSQLiteDatabase.dropAndCreatePartner(sql: String) {
    this.execSQL("DROP TABLE IF EXISTS partners")
    this.execSQL(sql)
    this.execSQL("CREATE UNIQUE INDEX index_partners_userServerId ON partners (userServerId)")
}

/**
 * Recreates user from the given SQL; no index follows.
 */
internal fun SupportSQLiteDatabase.dropAndCreateUser(sql: String) {
    this.execSQL("DROP TABLE IF EXISTS user")
    this.execSQL(sql)
}

/**
 * Sets initializedStatus to 2 for conversations that have no conversationId, are still at 0, and
 * own no messages. Example: conversation id 5 with NULL conversationId, status 0 and no message
 * whose conversation = 5 becomes 2. If it has one such message it stays 0, and any row with a
 * conversationId is left unchanged.
 */
private fun SupportSQLiteDatabase.modifyInitializedStatusForEmptyConversationsWithNoMessages() {
    val initializedStatusError = "2"
    this.execSQL("UPDATE conversations" +
        " SET initializedStatus = " + initializedStatusError +
        " WHERE conversations.conversationId IS NULL AND conversations.initializedStatus = 0" +
        " AND ((SELECT COUNT(*) FROM messages WHERE messages.conversation = conversations.id) = 0 )"
    )
}
