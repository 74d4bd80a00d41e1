/*
 * Room migrations for a chat database with conversations, partners, messages and user tables, each
 * moving the schema one version forward. Most steps add columns with ALTER TABLE or rewrite values
 * in place, and some wipe every table. Others rebuild a table with the same sequence: create a
 * temp copy with the target schema, copy rows in, drop and recreate the real table with its
 * indexes, copy rows back, and drop the temp table in a finally block. The CREATE TABLE builders
 * take a table name, so one definition serves both the temp table and the final table.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room chains these objects by their start and end versions, so each object's start version has to
 * equal the end version of the step before it.
 */
object ConversationMigrations {

    // Migration from version 1 to version 2
    @JvmField
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given, so
            // every existing row gets isAvailable = 1.
            database.execSQL("ALTER TABLE conversations ADD COLUMN isAvailable INTEGER NOT NULL DEFAULT 1")
        }
    }

    // Migration from version 2 to version 3
    @JvmField
    val MIGRATION_2_3: Migration = createConversationsMigration(
        startVersion = 2,
        endVersion = 3,
        sql = "CREATE TABLE IF NOT EXISTS conversations (itemIntegration TEXT NOT NULL, integrationContextList TEXT NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, conversationId TEXT, partnerId INTEGER NOT NULL, oldestMessageId TEXT, itemId TEXT, itemType TEXT, itemPrice TEXT, itemImage TEXT, itemName TEXT, lastMessagePreview TEXT, lastMessageDate INTEGER, pageHash TEXT, isAvailable INTEGER NOT NULL, lastMessageAttachmentCount INTEGER NOT NULL, unreadMessages INTEGER NOT NULL, title TEXT, content TEXT, showMoreText TEXT, updatedAt INTEGER, realTime_status TEXT, realTime_jid TEXT, realTime_isTyping INTEGER, realTime_updateAt INTEGER, FOREIGN KEY(partnerId) REFERENCES partners(id) ON UPDATE NO ACTION ON DELETE NO ACTION )"
    )

    // Migration from version 3 to version 4
    @JvmField
    val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Empties all four tables without touching the schema, using the same statements as
            // clearAllTables.
            database.execSQL("DELETE FROM partners")
            database.execSQL("DELETE FROM messages")
            database.execSQL("DELETE FROM conversations")
            database.execSQL("DELETE FROM user")
        }
    }

    // Migration from version 4 to version 5
    @JvmField
    val MIGRATION_4_5: Migration = object : Migration(4, 5) {
        // After adding two flags, the user table is rebuilt by renaming it to user_extra, creating
        // the new user table, copying rows and dropping user_extra. The rename has to come first,
        // because CREATE TABLE IF NOT EXISTS user would do nothing while the old table still holds
        // that name. During the copy, oldestConversationId values land in oldestPageHash, and
        // timezone is NULL for every migrated row because the INSERT leaves it out.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing rows get 0 for both new NOT NULL flags.
            database.execSQL("ALTER TABLE conversations ADD COLUMN shouldLoadMoreConversations INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE conversations ADD COLUMN selectedToBulkDeletion INTEGER NOT NULL DEFAULT 0")

            // Temporarily rename the table user to user_extra
            database.execSQL("ALTER TABLE user RENAME TO user_extra")

            // Create the table user with the new column
            database.execSQL("CREATE TABLE IF NOT EXISTS user (`id` INTEGER NOT NULL, `name` TEXT, `email` TEXT, `receiveEmail` INTEGER, `profilePictureUrl` TEXT, `locale` TEXT, `timezone` TEXT, `oldestPageHash` TEXT, PRIMARY KEY(`id`))")

            // Migrate data from user_extra to user
            database.execSQL("INSERT INTO user(id, name, email, receiveEmail, profilePictureUrl, locale, oldestPageHash) SELECT id, name, email, receiveEmail, profilePictureUrl, locale, oldestConversationId FROM user_extra")

            // Delete the old table user_extra
            database.execSQL("DROP TABLE user_extra;")

        }
    }

    // Migration from version 5 to version 6
    @JvmField
    val MIGRATION_5_6: Migration = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The column is nullable, so existing messages get NULL for clientId.
            database.execSQL("ALTER TABLE messages ADD COLUMN clientId TEXT DEFAULT NULL")
        }
    }

     // Migration from version 6 to version 7
    @JvmField
    val MIGRATION_6_7: Migration = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing rows start at 0, which is the value updateEmptyConversationsStatus later
            // filters on in the 8 to 9 step.
            database.execSQL("ALTER TABLE conversations ADD COLUMN initializedStatus INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Rebuilds conversations, partners and user to the schemas produced by the create*TableSql
     * builders, with each table copied through its own temp table.
     */
    @JvmField
    val MIGRATION_7_8 = object : Migration(7, 8) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // The three copies share no state, and each one drops its own temp table before the
            // next one starts.
            copyConversations(database)
            copyPartners(database)
            copyUsers(database)
        }
        
        // If any statement throws, the finally block still drops the temp table and the exception
        // propagates, so Room treats the migration as failed.
        private fun copyConversations(database: SupportSQLiteDatabase) {
            val tableNameTemp = "conversation_tmp"

            try {
                database.execSQL(createConversationsTableSql(tableName = tableNameTemp))
                // Renames the header columns while copying. The source side passes "" and reads
                // title, content, showMoreText and updatedAt, while the target side uses the
                // default prefix and writes header_title and the others. The new schema marks
                // itemId and itemType NOT NULL, so a source row with NULL in either makes this
                // INSERT fail.
                database.execSQL("INSERT INTO $tableNameTemp (${conversationColumns()}) SELECT ${conversationColumns("")} FROM conversations")
                recreateConversationsTable(database, createConversationsTableSql())
                // The temp table already uses the header_ names, so both sides of this copy use
                // the prefixed list.
                database.execSQL("INSERT INTO conversations (${conversationColumns()}) SELECT ${conversationColumns()} FROM $tableNameTemp")
            } finally {
                database.execSQL("DROP TABLE IF EXISTS $tableNameTemp")
            }
        }

        // Builds the column list with an optional prefix on the four header columns. For example,
        // header = "" gives "title" and the default gives "header_title". Both sides of each copy
        // come from this one function, so the columns stay in the same positional order.
        private fun conversationColumns(header: String = "header_"): String {
            return "id, partnerId, itemId, itemType, itemPrice, itemImage, itemName, " +
                    "integrationContextList, conversationId, " +
                    "${header}title, ${header}content, ${header}showMoreText, ${header}updatedAt, " +
                    "oldestMessageId, lastMessagePreview, lastMessageDate, pageHash, " +
                    "isAvailable, lastMessageAttachmentCount, unreadMessages, " +
                    "realTime_status, realTime_jid, realTime_isTyping, realTime_updateAt, " +
                    "shouldLoadMoreConversations,selectedToBulkDeletion,itemIntegration, initializedStatus "
        }
        
        private fun copyPartners(database: SupportSQLiteDatabase) {
            val tableNameTemp = "partner_tmp"

            // Both the INSERT list and the SELECT list use this string, so values map column to
            // column by position.
            fun cols() =
                "`userServerId`,`name`,`profilePictureUrl`,`id`,`isBlock`,`isBlockSync`,`user_update_at`"

            try {
                database.execSQL(createPartnersTableSql(tableName = tableNameTemp))
                // The id column is copied explicitly, so partner ids are preserved and
                // conversations.partnerId values keep pointing at the same rows.
                database.execSQL("INSERT INTO $tableNameTemp (${cols()}) SELECT ${cols()} FROM partners")
                recreatePartnersTable(database, createPartnersTableSql())
                // recreatePartnersTable creates the unique index on userServerId before this copy
                // runs, so duplicate userServerId values in the source make this INSERT fail.
                database.execSQL("INSERT INTO partners (${cols()}) SELECT ${cols()} FROM $tableNameTemp")
            } finally {
                database.execSQL("DROP TABLE IF EXISTS $tableNameTemp")
            }
        }
        
        private fun copyUsers(database: SupportSQLiteDatabase) {
            val tableNameTemp = "user_tmp"

            fun cols() =
                "`id`,`name`,`receiveEmail`,`profilePictureUrl`,`oldestPageHash`"

            try {
                database.execSQL(createUserTableSql(tableName = tableNameTemp))
                database.execSQL("INSERT INTO $tableNameTemp (${cols()}) SELECT ${cols()} FROM user")
                recreateUserTable(database, createUserTableSql())
                database.execSQL("INSERT INTO user (${cols()}) SELECT ${cols()} FROM $tableNameTemp")
            } finally {
                database.execSQL("DROP TABLE IF EXISTS $tableNameTemp")
            }
        }
    }

    /**
     * Removes oldestMessageId from conversations using the temp-table copy, adds loadPrevious to
     * messages, then marks conversations that have no messages.
     */
    @JvmField
    val MIGRATION_8_9 = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            val tableNameTemp = "conversation_tmp"

            try {
                database.execSQL(createConversationsTableWithoutOldestIdSql(tableName = tableNameTemp))

                // Lists every column of the new schema. oldestMessageId is absent from the list,
                // so its values do not survive the copy.
                val oldColumns =
                    "id, partnerId, itemId, itemType, itemPrice, itemImage, itemName, integrationContextList, " +
                            "conversationId, lastMessagePreview, lastMessageDate, pageHash, isAvailable, " +
                            "lastMessageAttachmentCount, unreadMessages, shouldLoadMoreConversations, " +
                            "selectedToBulkDeletion, itemIntegration, initializedStatus, " +
                            "header_title, header_content, header_showMoreText, header_updatedAt, " +
                            "realTime_status, realTime_jid, realTime_isTyping, realTime_updateAt"

                // The temp table is built from createConversationsTableWithoutOldestIdSql, so it
                // already has the final column set.
                database.execSQL("INSERT INTO $tableNameTemp ($oldColumns) SELECT $oldColumns FROM conversations")
                recreateConversationsTable(database, createConversationsTableWithoutOldestIdSql())
                database.execSQL("INSERT INTO conversations ($oldColumns) SELECT $oldColumns FROM $tableNameTemp")
                // Existing messages get loadPrevious = 0.
                database.execSQL("ALTER TABLE messages ADD COLUMN loadPrevious INTEGER NOT NULL DEFAULT 0")
                // This runs after the copy-back because it updates the rebuilt conversations
                // table. Because it sits inside the try, the temp table is still dropped if it
                // throws.
                markEmptyConversationsInitialized(database)
            } finally {
                database.execSQL("DROP TABLE IF EXISTS $tableNameTemp")
            }
        }
    }

    @JvmField
    val MIGRATION_9_10 = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The column is NOT NULL, so existing rows get an empty string.
            database.execSQL("ALTER TABLE conversations ADD COLUMN messageTemplateList TEXT NOT NULL DEFAULT ''")
        }
    }

    @JvmField
    val MIGRATION_10_11 = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE conversations ADD COLUMN itemCategoryIds TEXT NOT NULL DEFAULT ''")
            // The two owner columns are nullable, but their default is '', so existing rows get an
            // empty string rather than NULL.
            database.execSQL("ALTER TABLE conversations ADD COLUMN itemOwnerId TEXT DEFAULT ''")
            database.execSQL("ALTER TABLE conversations ADD COLUMN itemOwnerType TEXT DEFAULT ''")
        }
    }

    @JvmField
    val MIGRATION_12_13 = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Nullable with no value, so existing conversations have no header_icon until it is
            // written.
            database.execSQL("ALTER TABLE conversations ADD COLUMN header_icon INTEGER DEFAULT NULL")
        }
    }

    @JvmField
    val MIGRATION_13_14 = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing rows get an empty string, which is required because the column is NOT NULL.
            database.execSQL("ALTER TABLE conversations ADD COLUMN conversationAlertList TEXT NOT NULL DEFAULT ''")
        }
    }

    @JvmField
    val MIGRATION_14_15 = object : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // All eight new columns are nullable and default to NULL, so every existing
            // conversation starts with none of these fields set.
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
    val MIGRATION_15_16 = object : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The three rewrites are plain text substitutions on the attachments string, and their
            // order matters. A "status":7 value passes through the first two statements unchanged
            // and becomes "status":5 at the third. If the third ran first, those new 5s would then
            // be turned into 4 by the first statement.
            database.execSQL("""UPDATE messages SET attachments = `REPLACE`(attachments, '"status":5', '"status":4')""")
            database.execSQL("""UPDATE messages SET attachments = `REPLACE`(attachments, '"status":6', '"status":4')""")
            database.execSQL("""UPDATE messages SET attachments = `REPLACE`(attachments, '"status":7', '"status":5')""")
        }
    }

    @JvmField
    val MIGRATION_16_17 = object : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // These three columns are nullable and default to NULL.
            database.execSQL("ALTER TABLE conversations ADD COLUMN solveTec_isVerified INTEGER DEFAULT NULL")
            database.execSQL("ALTER TABLE conversations ADD COLUMN solveTec_memberSince TEXT DEFAULT NULL")
            database.execSQL("ALTER TABLE conversations ADD COLUMN solveTec_location TEXT DEFAULT NULL")
        }
    }
    val MIGRATION_17_18 = object : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // There is no WHERE clause, so the four realTime_ columns are cleared on every
            // conversation row.
            database.execSQL("""UPDATE conversations SET realTime_status = null, realTime_jid = null, realTime_isTyping = null, realTime_updateAt = null""")
        }
    }
    val MIGRATION_18_19 = object : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing messages get 0 for the NOT NULL flag.
            database.execSQL("ALTER TABLE messages ADD COLUMN sentWithSharingConfirmation INTEGER NOT NULL DEFAULT 0")
        }
    }


    /**
     * A public entry point that delegates to the private updater. MIGRATION_8_9 calls it after the
     * conversations table has been rebuilt.
     */
    fun markEmptyConversationsInitialized(database: SupportSQLiteDatabase) {
        updateEmptyConversationsStatus(database)
    }

    /**
     * The table name defaults to conversations and is wrapped in backticks. Because of IF NOT
     * EXISTS, this statement does nothing when the table exists, which is why
     * recreateConversationsTable drops the table before running it.
     */
    fun createConversationsTableSql(
        tableName: String = "conversations"
    ): String {
        return "CREATE TABLE IF NOT EXISTS `$tableName` " +
                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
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
                "FOREIGN KEY(`partnerId`) REFERENCES `partners`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )"
    }

    /**
     * The same columns as createConversationsTableSql minus oldestMessageId; the table name is not
     * wrapped in backticks here.
     */
    fun createConversationsTableWithoutOldestIdSql(
        tableName: String = "conversations"
    ): String {
        return "CREATE TABLE IF NOT EXISTS $tableName " +
                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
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
                "FOREIGN KEY(`partnerId`) REFERENCES `partners`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )"
    }

    /**
     * The id column is AUTOINCREMENT, and userServerId gets its unique index separately in
     * recreatePartnersTable.
     */
    fun createPartnersTableSql(
        tableName: String = "partners"
    ): String {
        return "CREATE TABLE IF NOT EXISTS $tableName " +
                "(`userServerId` TEXT NOT NULL, " +
                "`name` TEXT, " +
                "`profilePictureUrl` TEXT, " +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`isBlock` INTEGER NOT NULL, " +
                "`isBlockSync` INTEGER NOT NULL, " +
                "`user_update_at` INTEGER NOT NULL)"
    }

    /**
     * id is the only key, and no AUTOINCREMENT is declared.
     */
    fun createUserTableSql(
        tableName: String = "user"
    ): String {
        return "CREATE TABLE IF NOT EXISTS $tableName " +
                "(`id` INTEGER NOT NULL, " +
                "`name` TEXT, " +
                "`receiveEmail` INTEGER, " +
                "`profilePictureUrl` TEXT, " +
                "`oldestPageHash` TEXT, " +
                "PRIMARY KEY(`id`))"
    }

    /**
     * Deletes rows only and keeps the schema. The migrations built by createConversationsMigration
     * call it before recreating conversations.
     */
    fun clearAllTables(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM partners")
        database.execSQL("DELETE FROM messages")
        database.execSQL("DELETE FROM conversations")
        database.execSQL("DELETE FROM user")
    }

    /**
     * Drops both indexes and the table, runs the given CREATE statement, then recreates the
     * indexes on the new, empty table. The CREATE INDEX statements have no IF NOT EXISTS, so the
     * indexes must be gone first. SQLite allows many NULL conversationId values under the unique
     * index but rejects duplicate non-null values, so such rows fail the later copy-back.
     */
    fun recreateConversationsTable(
        database: SupportSQLiteDatabase,
        sql: String
    ) {
        database.execSQL("DROP INDEX IF EXISTS partner")
        database.execSQL("DROP INDEX IF EXISTS index_conversations_conversationId")
        database.execSQL("DROP TABLE IF EXISTS conversations")
        database.execSQL(sql)
        database.execSQL("CREATE INDEX partner ON conversations (partnerId)")
        database.execSQL("CREATE UNIQUE INDEX index_conversations_conversationId ON conversations (conversationId)")
    }

    /**
     * Builds a migration that wipes every table and then rebuilds conversations from the caller's
     * SQL. MIGRATION_2_3 is built this way, so no data carries across that step.
     */
    private fun createConversationsMigration(
        startVersion: Int,
        endVersion: Int,
        sql: String
    ): Migration {
        return object : Migration(startVersion, endVersion) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Clearing runs first, so the recreated conversations table starts empty and the
                // other three tables are emptied as well.
                clearAllTables(database)
                recreateConversationsTable(database, sql)
            }
        }
    }

    /**
     * The unique index on userServerId is created before any rows are copied in, so duplicates are
     * rejected row by row.
     */
    fun recreatePartnersTable(
        database: SupportSQLiteDatabase,
        sql: String
    ) {
        database.execSQL("DROP TABLE IF EXISTS partners")
        database.execSQL(sql)
        database.execSQL("CREATE UNIQUE INDEX index_partners_userServerId ON partners (userServerId)")
    }

    /**
     * The user table has no secondary indexes, so only the drop and the create are needed.
     */
    fun recreateUserTable(
        database: SupportSQLiteDatabase,
        sql: String
    ) {
        database.execSQL("DROP TABLE IF EXISTS user")
        database.execSQL(sql)
    }


    private fun updateEmptyConversationsStatus(database: SupportSQLiteDatabase) {
        // A correlated subquery counts the messages whose conversation column equals each row's
        // id. For example, a row with id 7, NULL conversationId, initializedStatus 0 and no
        // messages with conversation = 7 becomes 2. If even one such message exists, the row stays
        // at 0.
        val query = "UPDATE conversations SET initializedStatus = 2 WHERE conversations.conversationId IS NULL AND conversations.initializedStatus = 0 AND ((SELECT COUNT(*) FROM messages WHERE messages.conversation = conversations.id) = 0 )"
        database.execSQL(query)
    }
}
