/*
 * Builds and manages the Room database that holds the conversations, messages, partners and user
 * tables. The four DAO accessors each create their implementation lazily, once per database
 * object, and pass this database to it. The RoomOpenHelper delegate from createOpenHelper creates,
 * validates and drops the tables, and it runs the registered callbacks around those steps. onOpen
 * stores the opened connection, turns on foreign keys and starts the invalidation tracker before
 * any callback's onOpen runs. clearAllTables empties all four tables in one transaction and then
 * checkpoints and vacuums the file.
 */
package com.fenlelia.messaging.core.common.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenlelia.messaging.core.common.data.database.dao.user.MessagingUserDAO;
import com.fenlelia.messaging.core.common.data.database.dao.user.MessagingUserDAO_Impl;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.MessagingConversationDAO;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.MessagingConversationDAO_Impl;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.MessagingMessageDAO;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.MessagingMessageDAO_Impl;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.partner.MessagingPartnerDAO;
import com.fenlelia.messaging.core.conversation.data.datasource.dao.partner.MessagingPartnerDAO_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MessagingDatabase_Impl extends MessagingDatabase {
    /**
     * Each DAO field is volatile so the unlocked null check in its accessor sees a fully built
     * instance; once set, a field is never reset for the life of this database object.
     */
    private volatile MessagingConversationDAO conversationDao;
    private volatile MessagingMessageDAO messageDao;
    private volatile MessagingPartnerDAO partnerDao;
    private volatile MessagingUserDAO userDao;

    @Override
    public MessagingPartnerDAO partnerDao() {
        if (this.partnerDao != null) {
            return this.partnerDao;
        }
        // All four accessors lock on this same object, so building one DAO briefly blocks the
        // first-time creation of any other.
        synchronized (this) {
            // Checks again under the lock because another thread may have created the DAO between
            // the unlocked check and acquiring the monitor; without this, two instances could be
            // built and one would be lost.
            if (this.partnerDao == null) {
                this.partnerDao = new MessagingPartnerDAO_Impl(this);
            }
            return this.partnerDao;
        }
    }

    @Override
    public MessagingConversationDAO conversationDao() {
        if (this.conversationDao != null) {
            return this.conversationDao;
        }
        synchronized (this) {
            if (this.conversationDao == null) {
                this.conversationDao = new MessagingConversationDAO_Impl(this);
            }
            return this.conversationDao;
        }
    }

    @Override
    public MessagingMessageDAO messageDao() {
        if (this.messageDao != null) {
            return this.messageDao;
        }
        synchronized (this) {
            if (this.messageDao == null) {
                this.messageDao = new MessagingMessageDAO_Impl(this);
            }
            return this.messageDao;
        }
    }

    @Override
    public MessagingUserDAO userDao() {
        if (this.userDao != null) {
            return this.userDao;
        }
        synchronized (this) {
            if (this.userDao == null) {
                this.userDao = new MessagingUserDAO_Impl(this);
            }
            return this.userDao;
        }
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views to track; only the four
        // plain tables in the array notify observers.
        HashMap hashMap0 = new HashMap(0);
        HashMap hashMap1 = new HashMap(0);
        // These names must match the tables created below; a table left out of this array would
        // change without telling the tracker's observers.
        return new InvalidationTracker(this, hashMap0, hashMap1, new String[]{"conversations", "messages", "partners", "user"});
    }

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // The delegate carries schema version 19, and the two hash strings passed after it are
        // what RoomOpenHelper compares against the identity hash stored in the file.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(19) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // The partnerId foreign key points at partners, which is created later in this
                // method; SQLite checks the referenced table only when rows are written, so this
                // creation order is accepted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `partnerId` INTEGER NOT NULL, `itemId` TEXT NOT NULL, `itemType` TEXT NOT NULL, `itemPrice` TEXT, `itemImage` TEXT, `itemName` TEXT, `itemOwnerId` TEXT, `itemOwnerType` TEXT, `itemIntegration` TEXT NOT NULL, `itemCategoryIds` TEXT NOT NULL, `itemCustomParameters` TEXT, `integrationContextList` TEXT NOT NULL, `conversationAlertList` TEXT NOT NULL, `conversationId` TEXT, `lastMessagePreview` TEXT, `lastMessageDate` INTEGER, `pageHash` TEXT, `isAvailable` INTEGER NOT NULL, `lastMessageAttachmentCount` INTEGER NOT NULL, `unreadMessages` INTEGER NOT NULL, `shouldLoadMoreConversations` INTEGER NOT NULL, `selectedToBulkDeletion` INTEGER NOT NULL, `initializedStatus` INTEGER NOT NULL, `messageTemplateList` TEXT NOT NULL, `header_title` TEXT, `header_content` TEXT, `header_showMoreText` TEXT, `header_icon` INTEGER, `header_updatedAt` INTEGER, `realTime_status` TEXT, `realTime_jid` TEXT, `realTime_isTyping` INTEGER, `realTime_updateAt` INTEGER, `solveTec_id` TEXT, `solveTec_name` TEXT, `solveTec_avatarUrl` TEXT, `solveTec_status` TEXT, `solveTec_ratingAverage` REAL, `solveTec_amountReviews` INTEGER, `solveTec_replyTime` TEXT, `solveTec_isVerified` INTEGER, `solveTec_memberSince` TEXT, `solveTec_location` TEXT, FOREIGN KEY(`partnerId`) REFERENCES `partners`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // The index is named partner rather than following the index_ naming used
                // elsewhere, and validation expects exactly this name.
                db.execSQL("CREATE INDEX IF NOT EXISTS `partner` ON `conversations` (`partnerId`)");
                // conversationId is nullable, and a SQLite unique index allows many NULL values,
                // so only non-null conversation ids must be distinct.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_conversations_conversationId` ON `conversations` (`conversationId`)");
                // The id primary key sits in the middle of the column list; validation compares
                // columns by name, so this position does not matter.
                db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`messageId` TEXT, `text` TEXT NOT NULL, `isDirectionIn` INTEGER NOT NULL, `type` TEXT NOT NULL, `typeAttributes` TEXT, `message_status` INTEGER NOT NULL, `sendDate` INTEGER NOT NULL, `timestampFromMessageServerId` INTEGER NOT NULL, `conversation` INTEGER NOT NULL, `attachments` TEXT, `message_update_at` INTEGER NOT NULL, `clientId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loadPrevious` INTEGER NOT NULL, `sentWithSharingConfirmation` INTEGER NOT NULL, FOREIGN KEY(`conversation`) REFERENCES `conversations`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_conversation` ON `messages` (`conversation`)");
                // As with conversationId, many messages may have a NULL messageId, but two equal
                // non-null ids violate this index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_messages_messageId` ON `messages` (`messageId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `partners` (`userServerId` TEXT NOT NULL, `name` TEXT, `profilePictureUrl` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isBlock` INTEGER NOT NULL, `isBlockSync` INTEGER NOT NULL, `user_update_at` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_partners_userServerId` ON `partners` (`userServerId`)");
                // The id here is NOT NULL without AUTOINCREMENT, so the inserting code supplies
                // the key, unlike the other three tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`name` TEXT, `receiveEmail` INTEGER, `profilePictureUrl` TEXT, `oldestPageHash` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table keeps the identity hash so that a later open can tell whether
                // the file's schema matches this code.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored hash must be the same string as the first hash passed to
                // RoomOpenHelper below, or later opens treat the schema as mismatched.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c755b1e303855515a8134517b7195b58')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Drops only the four entity tables; room_master_table is left alone.
                db.execSQL("DROP TABLE IF EXISTS `conversations`");
                db.execSQL("DROP TABLE IF EXISTS `messages`");
                db.execSQL("DROP TABLE IF EXISTS `partners`");
                db.execSQL("DROP TABLE IF EXISTS `user`");
                // The callbacks get onDestructiveMigration only after all four tables are dropped,
                // in list order. A null list skips this step.
                if (MessagingDatabase_Impl.this.mCallbacks != null) {
                    int size = MessagingDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        MessagingDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // Calls each registered callback's onCreate in list order with the new database; a
                // null callback list means nothing runs.
                if (MessagingDatabase_Impl.this.mCallbacks != null) {
                    int size = MessagingDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        MessagingDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Stores the connection first so the database object can use it from inside the
                // callbacks below.
                MessagingDatabase_Impl.this.mDatabase = db;
                // SQLite turns foreign key enforcement off on each new connection, so it has to be
                // switched on at every open; without it, the partnerId and conversation references
                // would go unchecked.
                db.execSQL("PRAGMA foreign_keys = ON");
                // Starts the invalidation tracker on this connection before the callbacks run, so
                // callbacks see enforcement on and tracking ready.
                MessagingDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (MessagingDatabase_Impl.this.mCallbacks != null) {
                    int size = MessagingDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        MessagingDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                // Room's helper removes FTS sync triggers before migration steps run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares each table found on disk with the schema this database expects.
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Each Column lists name, type, notNull, primary key position, default value and
                // created-from; for example, id is INTEGER, notNull, position 1, while itemPrice
                // is TEXT with notNull false, matching its lack of NOT NULL in the CREATE
                // statement.
                HashMap hashMap0 = new HashMap(44);
                hashMap0.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap0.put("partnerId", new TableInfo.Column("partnerId", "INTEGER", true, 0, null, 1));
                hashMap0.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 0, null, 1));
                hashMap0.put("itemType", new TableInfo.Column("itemType", "TEXT", true, 0, null, 1));
                hashMap0.put("itemPrice", new TableInfo.Column("itemPrice", "TEXT", false, 0, null, 1));
                hashMap0.put("itemImage", new TableInfo.Column("itemImage", "TEXT", false, 0, null, 1));
                hashMap0.put("itemName", new TableInfo.Column("itemName", "TEXT", false, 0, null, 1));
                hashMap0.put("itemOwnerId", new TableInfo.Column("itemOwnerId", "TEXT", false, 0, null, 1));
                hashMap0.put("itemOwnerType", new TableInfo.Column("itemOwnerType", "TEXT", false, 0, null, 1));
                hashMap0.put("itemIntegration", new TableInfo.Column("itemIntegration", "TEXT", true, 0, null, 1));
                hashMap0.put("itemCategoryIds", new TableInfo.Column("itemCategoryIds", "TEXT", true, 0, null, 1));
                hashMap0.put("itemCustomParameters", new TableInfo.Column("itemCustomParameters", "TEXT", false, 0, null, 1));
                hashMap0.put("integrationContextList", new TableInfo.Column("integrationContextList", "TEXT", true, 0, null, 1));
                hashMap0.put("conversationAlertList", new TableInfo.Column("conversationAlertList", "TEXT", true, 0, null, 1));
                hashMap0.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, 1));
                hashMap0.put("lastMessagePreview", new TableInfo.Column("lastMessagePreview", "TEXT", false, 0, null, 1));
                hashMap0.put("lastMessageDate", new TableInfo.Column("lastMessageDate", "INTEGER", false, 0, null, 1));
                hashMap0.put("pageHash", new TableInfo.Column("pageHash", "TEXT", false, 0, null, 1));
                hashMap0.put("isAvailable", new TableInfo.Column("isAvailable", "INTEGER", true, 0, null, 1));
                hashMap0.put("lastMessageAttachmentCount", new TableInfo.Column("lastMessageAttachmentCount", "INTEGER", true, 0, null, 1));
                hashMap0.put("unreadMessages", new TableInfo.Column("unreadMessages", "INTEGER", true, 0, null, 1));
                hashMap0.put("shouldLoadMoreConversations", new TableInfo.Column("shouldLoadMoreConversations", "INTEGER", true, 0, null, 1));
                hashMap0.put("selectedToBulkDeletion", new TableInfo.Column("selectedToBulkDeletion", "INTEGER", true, 0, null, 1));
                hashMap0.put("initializedStatus", new TableInfo.Column("initializedStatus", "INTEGER", true, 0, null, 1));
                hashMap0.put("messageTemplateList", new TableInfo.Column("messageTemplateList", "TEXT", true, 0, null, 1));
                hashMap0.put("header_title", new TableInfo.Column("header_title", "TEXT", false, 0, null, 1));
                hashMap0.put("header_content", new TableInfo.Column("header_content", "TEXT", false, 0, null, 1));
                hashMap0.put("header_showMoreText", new TableInfo.Column("header_showMoreText", "TEXT", false, 0, null, 1));
                hashMap0.put("header_icon", new TableInfo.Column("header_icon", "INTEGER", false, 0, null, 1));
                hashMap0.put("header_updatedAt", new TableInfo.Column("header_updatedAt", "INTEGER", false, 0, null, 1));
                hashMap0.put("realTime_status", new TableInfo.Column("realTime_status", "TEXT", false, 0, null, 1));
                hashMap0.put("realTime_jid", new TableInfo.Column("realTime_jid", "TEXT", false, 0, null, 1));
                hashMap0.put("realTime_isTyping", new TableInfo.Column("realTime_isTyping", "INTEGER", false, 0, null, 1));
                hashMap0.put("realTime_updateAt", new TableInfo.Column("realTime_updateAt", "INTEGER", false, 0, null, 1));
                hashMap0.put("solveTec_id", new TableInfo.Column("solveTec_id", "TEXT", false, 0, null, 1));
                hashMap0.put("solveTec_name", new TableInfo.Column("solveTec_name", "TEXT", false, 0, null, 1));
                hashMap0.put("solveTec_avatarUrl", new TableInfo.Column("solveTec_avatarUrl", "TEXT", false, 0, null, 1));
                hashMap0.put("solveTec_status", new TableInfo.Column("solveTec_status", "TEXT", false, 0, null, 1));
                hashMap0.put("solveTec_ratingAverage", new TableInfo.Column("solveTec_ratingAverage", "REAL", false, 0, null, 1));
                hashMap0.put("solveTec_amountReviews", new TableInfo.Column("solveTec_amountReviews", "INTEGER", false, 0, null, 1));
                hashMap0.put("solveTec_replyTime", new TableInfo.Column("solveTec_replyTime", "TEXT", false, 0, null, 1));
                hashMap0.put("solveTec_isVerified", new TableInfo.Column("solveTec_isVerified", "INTEGER", false, 0, null, 1));
                hashMap0.put("solveTec_memberSince", new TableInfo.Column("solveTec_memberSince", "TEXT", false, 0, null, 1));
                hashMap0.put("solveTec_location", new TableInfo.Column("solveTec_location", "TEXT", false, 0, null, 1));
                // Each ForeignKey lists the referenced table, ON DELETE action, ON UPDATE action,
                // local columns and referenced columns; here partnerId maps to partners.id with NO
                // ACTION both ways.
                HashSet hashSet0 = new HashSet(1);
                hashSet0.add(new TableInfo.ForeignKey("partners", "NO ACTION", "NO ACTION", Arrays.asList(new String[]{"partnerId"}), Arrays.asList(new String[]{"id"})));
                HashSet hashSet1 = new HashSet(2);
                // Each Index lists name, unique flag, columns and sort orders; the names and
                // unique flags must match the CREATE INDEX statements exactly.
                hashSet1.add(new TableInfo.Index("partner", false, Arrays.asList(new String[]{"partnerId"}), Arrays.asList(new String[]{"ASC"})));
                hashSet1.add(new TableInfo.Index("index_conversations_conversationId", true, Arrays.asList(new String[]{"conversationId"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo tableInfo0 = new TableInfo("conversations", hashMap0, hashSet0, hashSet1);
                // Reads the actual columns, keys and indices of the table from the open file so
                // they can be compared with the expected description.
                TableInfo tableInfo1 = TableInfo.read(db, "conversations");
                // The first mismatching table ends the check, so tables after it are not examined
                // in that run.
                if (!tableInfo0.equals(tableInfo1)) {
                    // The message names the table and its model class and prints the expected and
                    // found descriptions for diagnosis.
                    return new RoomOpenHelper.ValidationResult(false, "conversations(com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel).\n Expected:\n" + tableInfo0 + "\n Found:\n" + tableInfo1);
                }
                // The expected messages table has 15 columns; id is the only primary key column,
                // and text, type and conversation must be non-null.
                HashMap hashMap1 = new HashMap(15);
                hashMap1.put("messageId", new TableInfo.Column("messageId", "TEXT", false, 0, null, 1));
                hashMap1.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                hashMap1.put("isDirectionIn", new TableInfo.Column("isDirectionIn", "INTEGER", true, 0, null, 1));
                hashMap1.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap1.put("typeAttributes", new TableInfo.Column("typeAttributes", "TEXT", false, 0, null, 1));
                hashMap1.put("message_status", new TableInfo.Column("message_status", "INTEGER", true, 0, null, 1));
                hashMap1.put("sendDate", new TableInfo.Column("sendDate", "INTEGER", true, 0, null, 1));
                hashMap1.put("timestampFromMessageServerId", new TableInfo.Column("timestampFromMessageServerId", "INTEGER", true, 0, null, 1));
                hashMap1.put("conversation", new TableInfo.Column("conversation", "INTEGER", true, 0, null, 1));
                hashMap1.put("attachments", new TableInfo.Column("attachments", "TEXT", false, 0, null, 1));
                hashMap1.put("message_update_at", new TableInfo.Column("message_update_at", "INTEGER", true, 0, null, 1));
                hashMap1.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0, null, 1));
                hashMap1.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap1.put("loadPrevious", new TableInfo.Column("loadPrevious", "INTEGER", true, 0, null, 1));
                hashMap1.put("sentWithSharingConfirmation", new TableInfo.Column("sentWithSharingConfirmation", "INTEGER", true, 0, null, 1));
                HashSet hashSet2 = new HashSet(1);
                // Each message's conversation value must reference an existing conversations.id
                // while foreign keys are on.
                hashSet2.add(new TableInfo.ForeignKey("conversations", "NO ACTION", "NO ACTION", Arrays.asList(new String[]{"conversation"}), Arrays.asList(new String[]{"id"})));
                HashSet hashSet3 = new HashSet(2);
                hashSet3.add(new TableInfo.Index("index_messages_conversation", false, Arrays.asList(new String[]{"conversation"}), Arrays.asList(new String[]{"ASC"})));
                hashSet3.add(new TableInfo.Index("index_messages_messageId", true, Arrays.asList(new String[]{"messageId"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo tableInfo2 = new TableInfo("messages", hashMap1, hashSet2, hashSet3);
                TableInfo tableInfo3 = TableInfo.read(db, "messages");
                if (!tableInfo2.equals(tableInfo3)) {
                    return new RoomOpenHelper.ValidationResult(false, "messages(com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfo3);
                }
                // The expected partners table has seven columns; userServerId is the required
                // unique lookup column.
                HashMap hashMap2 = new HashMap(7);
                hashMap2.put("userServerId", new TableInfo.Column("userServerId", "TEXT", true, 0, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap2.put("profilePictureUrl", new TableInfo.Column("profilePictureUrl", "TEXT", false, 0, null, 1));
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("isBlock", new TableInfo.Column("isBlock", "INTEGER", true, 0, null, 1));
                hashMap2.put("isBlockSync", new TableInfo.Column("isBlockSync", "INTEGER", true, 0, null, 1));
                hashMap2.put("user_update_at", new TableInfo.Column("user_update_at", "INTEGER", true, 0, null, 1));
                // An empty foreign key set: partners references no other table.
                HashSet hashSet4 = new HashSet(0);
                HashSet hashSet5 = new HashSet(1);
                hashSet5.add(new TableInfo.Index("index_partners_userServerId", true, Arrays.asList(new String[]{"userServerId"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo tableInfo4 = new TableInfo("partners", hashMap2, hashSet4, hashSet5);
                TableInfo tableInfo5 = TableInfo.read(db, "partners");
                if (!tableInfo4.equals(tableInfo5)) {
                    return new RoomOpenHelper.ValidationResult(false, "partners(com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel).\n Expected:\n" + tableInfo4 + "\n Found:\n" + tableInfo5);
                }
                // The expected user table has five columns, no foreign keys and no indices; only
                // id is non-null.
                HashMap hashMap3 = new HashMap(5);
                hashMap3.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap3.put("receiveEmail", new TableInfo.Column("receiveEmail", "INTEGER", false, 0, null, 1));
                hashMap3.put("profilePictureUrl", new TableInfo.Column("profilePictureUrl", "TEXT", false, 0, null, 1));
                hashMap3.put("oldestPageHash", new TableInfo.Column("oldestPageHash", "TEXT", false, 0, null, 1));
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                TableInfo tableInfo6 = new TableInfo("user", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo tableInfo7 = TableInfo.read(db, "user");
                if (!tableInfo6.equals(tableInfo7)) {
                    return new RoomOpenHelper.ValidationResult(false, "user(com.fenlelia.messaging.core.common.data.database.model.UserModel).\n Expected:\n" + tableInfo6 + "\n Found:\n" + tableInfo7);
                }
                // Reached only when all four tables match their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {}
        }, "c755b1e303855515a8134517b7195b58", "7c9d84e2cd29615dd3ce65323a4ceaa7");
        // Passes this RoomOpenHelper as the callback, so the SQLite open, create and upgrade
        // events reach the delegate above.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        // The factory in the configuration decides which SQLite helper implementation actually
        // opens the file.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Defers foreign key checks until commit; deleting conversations before the messages
            // that reference them would otherwise fail mid-transaction, but by commit all four
            // tables are empty and no reference is left to violate.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // All four deletes share one transaction, so either every table is emptied or, on
            // failure, none is.
            db.execSQL("DELETE FROM `conversations`");
            db.execSQL("DELETE FROM `messages`");
            db.execSQL("DELETE FROM `partners`");
            db.execSQL("DELETE FROM `user`");
            // Marks success only after all deletes; if any delete throws, endTransaction in the
            // finally block rolls everything back.
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete fails, so the transaction opened above is always ended.
            super.endTransaction();
            // Checkpoints the write-ahead log and closes the returned cursor at once so it does
            // not hold the connection.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an enclosing
            // transaction is still open on this connection.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto migrations are declared, so Room gets an empty list regardless of the specs map
        // passed in.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set means no auto-migration spec classes have to be supplied when building the
        // database.
        return new HashSet();
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports, so Room can
        // check that the needed type converters were provided.
        HashMap map0 = new HashMap();
        map0.put(MessagingConversationDAO.class, MessagingConversationDAO_Impl.getRequiredConverters());
        map0.put(MessagingMessageDAO.class, MessagingMessageDAO_Impl.getRequiredConverters());
        map0.put(MessagingPartnerDAO.class, MessagingPartnerDAO_Impl.getRequiredConverters());
        map0.put(MessagingUserDAO.class, MessagingUserDAO_Impl.getRequiredConverters());
        return map0;
    }
}
