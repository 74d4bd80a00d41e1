package com.fenlelia.messaging.core.common.data.database;

import androidx.room.q0_2;
import androidx.room.q_2;

import app.conversation.dao.ConversationDaoImpl;
import app.conversation.dao.ConversationRepository;

import app.message.store.MessageDao2;
import app.message.store.MessageDaoImpl;

import app.partner2.PartnerDao;
import app.partner2.PartnerDaoImpl;

import messaging.user.UserDao;
import messaging.user.UserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each DAO accessor reads and writes the field of its own name, even where the field name differs
 * from the DAO type it holds: partnerDao holds a ConversationRepository and conversationDao holds
 * a MessageDao2.
 */
public final class MessagingDatabase_Impl extends MessagingDatabase {
    /**
     * These fields are volatile so the unlocked null check in each accessor sees only a fully
     * constructed instance.
     */
    private volatile MessageDao2 conversationDao;
    private volatile PartnerDao messageDao;
    private volatile ConversationRepository partnerDao;
    private volatile UserDao userDao;

    @Override
    public ConversationRepository partnerDao() {
        ConversationRepository conversationRepository;
        // Double-checked locking: the fast path skips the lock once the field is set. The second
        // check inside the lock stops two threads from each building an instance.
        if (this.partnerDao != null) {
            return this.partnerDao;
        }
        // All four accessors lock on this, so creating one DAO blocks creating the others.
        synchronized (this) {
            if (this.partnerDao == null) {
                this.partnerDao = new ConversationDaoImpl(this);
            }
            conversationRepository = this.partnerDao;
        }
        return conversationRepository;
    }

    @Override
    public MessageDao2 conversationDao() {
        MessageDao2 messageDao;
        if (this.conversationDao != null) {
            return this.conversationDao;
        }
        synchronized (this) {
            if (this.conversationDao == null) {
                this.conversationDao = new MessageDaoImpl(this);
            }
            messageDao = this.conversationDao;
        }
        return messageDao;
    }

    @Override
    public PartnerDao messageDao() {
        PartnerDao partnerDao;
        if (this.messageDao != null) {
            return this.messageDao;
        }
        synchronized (this) {
            if (this.messageDao == null) {
                this.messageDao = new PartnerDaoImpl(this);
            }
            partnerDao = this.messageDao;
        }
        return partnerDao;
    }

    @Override
    public UserDao userDao() {
        UserDao userDao;
        if (this.userDao != null) {
            return this.userDao;
        }
        synchronized (this) {
            if (this.userDao == null) {
                this.userDao = new UserDaoImpl(this);
            }
            userDao = this.userDao;
        }
        return userDao;
    }

    @Override
    protected q_2 g() {
        HashMap hashMap0 = new HashMap(0);
        HashMap hashMap1 = new HashMap(0);
        // These four names must match the tables created in a below.
        return new q_2(this, hashMap0, hashMap1, new String[]{"conversations", "messages", "partners", "user"});
    }

    @Override
    protected h0.h_2 h(androidx.room.h_2 configuration) {
        q0_2 openHelper = new q0_2(configuration, new q0_2.b_2(19) {
            @Override
            public void a(h0.g_2 db) {
                // The foreign key to partners may name a table created later in this method,
                // because SQLite resolves references when rows are written. With NO ACTION,
                // deleting a partner row that a conversation still references fails while foreign
                // keys are enforced.
                db.u("CREATE TABLE IF NOT EXISTS `conversations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `partnerId` INTEGER NOT NULL, `itemId` TEXT NOT NULL, `itemType` TEXT NOT NULL, `itemPrice` TEXT, `itemImage` TEXT, `itemName` TEXT, `itemOwnerId` TEXT, `itemOwnerType` TEXT, `itemIntegration` TEXT NOT NULL, `itemCategoryIds` TEXT NOT NULL, `itemCustomParameters` TEXT, `integrationContextList` TEXT NOT NULL, `conversationAlertList` TEXT NOT NULL, `conversationId` TEXT, `lastMessagePreview` TEXT, `lastMessageDate` INTEGER, `pageHash` TEXT, `isAvailable` INTEGER NOT NULL, `lastMessageAttachmentCount` INTEGER NOT NULL, `unreadMessages` INTEGER NOT NULL, `shouldLoadMoreConversations` INTEGER NOT NULL, `selectedToBulkDeletion` INTEGER NOT NULL, `initializedStatus` INTEGER NOT NULL, `messageTemplateList` TEXT NOT NULL, `header_title` TEXT, `header_content` TEXT, `header_showMoreText` TEXT, `header_icon` INTEGER, `header_updatedAt` INTEGER, `realTime_status` TEXT, `realTime_jid` TEXT, `realTime_isTyping` INTEGER, `realTime_updateAt` INTEGER, `solveTec_id` TEXT, `solveTec_name` TEXT, `solveTec_avatarUrl` TEXT, `solveTec_status` TEXT, `solveTec_ratingAverage` REAL, `solveTec_amountReviews` INTEGER, `solveTec_replyTime` TEXT, `solveTec_isVerified` INTEGER, `solveTec_memberSince` TEXT, `solveTec_location` TEXT, FOREIGN KEY(`partnerId`) REFERENCES `partners`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // This index is named partner rather than following the index_<table>_<column>
                // pattern. The validation below expects that same name.
                db.u("CREATE INDEX IF NOT EXISTS `partner` ON `conversations` (`partnerId`)");
                // conversationId is nullable, and SQLite unique indexes allow many NULLs. So any
                // number of conversations may lack a conversationId, but two equal non-null values
                // are rejected.
                db.u("CREATE UNIQUE INDEX IF NOT EXISTS `index_conversations_conversationId` ON `conversations` (`conversationId`)");
                // messageId is nullable under a unique index too, so messages without one never
                // collide. The conversation column must hold an existing conversations.id while
                // foreign keys are on.
                db.u("CREATE TABLE IF NOT EXISTS `messages` (`messageId` TEXT, `text` TEXT NOT NULL, `isDirectionIn` INTEGER NOT NULL, `type` TEXT NOT NULL, `typeAttributes` TEXT, `message_status` INTEGER NOT NULL, `sendDate` INTEGER NOT NULL, `timestampFromMessageServerId` INTEGER NOT NULL, `conversation` INTEGER NOT NULL, `attachments` TEXT, `message_update_at` INTEGER NOT NULL, `clientId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loadPrevious` INTEGER NOT NULL, `sentWithSharingConfirmation` INTEGER NOT NULL, FOREIGN KEY(`conversation`) REFERENCES `conversations`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.u("CREATE INDEX IF NOT EXISTS `index_messages_conversation` ON `messages` (`conversation`)");
                db.u("CREATE UNIQUE INDEX IF NOT EXISTS `index_messages_messageId` ON `messages` (`messageId`)");
                db.u("CREATE TABLE IF NOT EXISTS `partners` (`userServerId` TEXT NOT NULL, `name` TEXT, `profilePictureUrl` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isBlock` INTEGER NOT NULL, `isBlockSync` INTEGER NOT NULL, `user_update_at` INTEGER NOT NULL)");
                db.u("CREATE UNIQUE INDEX IF NOT EXISTS `index_partners_userServerId` ON `partners` (`userServerId`)");
                // Unlike the other tables, user has no AUTOINCREMENT, so every insert must supply
                // id.
                db.u("CREATE TABLE IF NOT EXISTS `user` (`name` TEXT, `receiveEmail` INTEGER, `profilePictureUrl` TEXT, `oldestPageHash` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash literal must stay identical to the first hash passed when the open
                // helper is constructed.
                db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c755b1e303855515a8134517b7195b58')");
            }

            @Override
            public void b(h0.g_2 db) {
                db.u("DROP TABLE IF EXISTS `conversations`");
                db.u("DROP TABLE IF EXISTS `messages`");
                db.u("DROP TABLE IF EXISTS `partners`");
                db.u("DROP TABLE IF EXISTS `user`");
                // The elements of h_4 have b run on them only after all four tables are dropped,
                // in list order. A null list skips this step.
                if (MessagingDatabase_Impl.this.h_4 != null) {
                    int size = MessagingDatabase_Impl.this.h_4.size();
                    for (int i = 0; i < size; i++) {
                        MessagingDatabase_Impl.this.h_4.get(i).b(db);
                    }
                }
            }

            @Override
            public void c(h0.g_2 db) {
                if (MessagingDatabase_Impl.this.h_4 != null) {
                    int size = MessagingDatabase_Impl.this.h_4.size();
                    for (int i = 0; i < size; i++) {
                        MessagingDatabase_Impl.this.h_4.get(i).a(db);
                    }
                }
            }

            @Override
            public void d(h0.g_2 db) {
                MessagingDatabase_Impl.this.a = db;
                db.u("PRAGMA foreign_keys = ON");
                MessagingDatabase_Impl.this.x(db);
                if (MessagingDatabase_Impl.this.h_4 != null) {
                    int size = MessagingDatabase_Impl.this.h_4.size();
                    for (int i = 0; i < size; i++) {
                        MessagingDatabase_Impl.this.h_4.get(i).c(db);
                    }
                }
            }

            @Override
            public void f(h0.g_2 db) {
                f0.b_2.b(db);
            }

            // Compares each table found on disk with the schema this database expects.
            @Override
            public q0_2.c_2 g(h0.g_2 db) {
                // The capacity 44 equals the number of conversations columns. In each entry, the
                // boolean mirrors NOT NULL in the CREATE statement and the number is 1 only for
                // the primary key. For example, itemPrice has no NOT NULL and gets false, while id
                // gets true and 1.
                HashMap hashMap0 = new HashMap(44);
                hashMap0.put("id", new f0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap0.put("partnerId", new f0.e_2.a_2("partnerId", "INTEGER", true, 0, null, 1));
                hashMap0.put("itemId", new f0.e_2.a_2("itemId", "TEXT", true, 0, null, 1));
                hashMap0.put("itemType", new f0.e_2.a_2("itemType", "TEXT", true, 0, null, 1));
                hashMap0.put("itemPrice", new f0.e_2.a_2("itemPrice", "TEXT", false, 0, null, 1));
                hashMap0.put("itemImage", new f0.e_2.a_2("itemImage", "TEXT", false, 0, null, 1));
                hashMap0.put("itemName", new f0.e_2.a_2("itemName", "TEXT", false, 0, null, 1));
                hashMap0.put("itemOwnerId", new f0.e_2.a_2("itemOwnerId", "TEXT", false, 0, null, 1));
                hashMap0.put("itemOwnerType", new f0.e_2.a_2("itemOwnerType", "TEXT", false, 0, null, 1));
                hashMap0.put("itemIntegration", new f0.e_2.a_2("itemIntegration", "TEXT", true, 0, null, 1));
                hashMap0.put("itemCategoryIds", new f0.e_2.a_2("itemCategoryIds", "TEXT", true, 0, null, 1));
                hashMap0.put("itemCustomParameters", new f0.e_2.a_2("itemCustomParameters", "TEXT", false, 0, null, 1));
                hashMap0.put("integrationContextList", new f0.e_2.a_2("integrationContextList", "TEXT", true, 0, null, 1));
                hashMap0.put("conversationAlertList", new f0.e_2.a_2("conversationAlertList", "TEXT", true, 0, null, 1));
                hashMap0.put("conversationId", new f0.e_2.a_2("conversationId", "TEXT", false, 0, null, 1));
                hashMap0.put("lastMessagePreview", new f0.e_2.a_2("lastMessagePreview", "TEXT", false, 0, null, 1));
                hashMap0.put("lastMessageDate", new f0.e_2.a_2("lastMessageDate", "INTEGER", false, 0, null, 1));
                hashMap0.put("pageHash", new f0.e_2.a_2("pageHash", "TEXT", false, 0, null, 1));
                hashMap0.put("isAvailable", new f0.e_2.a_2("isAvailable", "INTEGER", true, 0, null, 1));
                hashMap0.put("lastMessageAttachmentCount", new f0.e_2.a_2("lastMessageAttachmentCount", "INTEGER", true, 0, null, 1));
                hashMap0.put("unreadMessages", new f0.e_2.a_2("unreadMessages", "INTEGER", true, 0, null, 1));
                hashMap0.put("shouldLoadMoreConversations", new f0.e_2.a_2("shouldLoadMoreConversations", "INTEGER", true, 0, null, 1));
                hashMap0.put("selectedToBulkDeletion", new f0.e_2.a_2("selectedToBulkDeletion", "INTEGER", true, 0, null, 1));
                hashMap0.put("initializedStatus", new f0.e_2.a_2("initializedStatus", "INTEGER", true, 0, null, 1));
                hashMap0.put("messageTemplateList", new f0.e_2.a_2("messageTemplateList", "TEXT", true, 0, null, 1));
                hashMap0.put("header_title", new f0.e_2.a_2("header_title", "TEXT", false, 0, null, 1));
                hashMap0.put("header_content", new f0.e_2.a_2("header_content", "TEXT", false, 0, null, 1));
                hashMap0.put("header_showMoreText", new f0.e_2.a_2("header_showMoreText", "TEXT", false, 0, null, 1));
                hashMap0.put("header_icon", new f0.e_2.a_2("header_icon", "INTEGER", false, 0, null, 1));
                hashMap0.put("header_updatedAt", new f0.e_2.a_2("header_updatedAt", "INTEGER", false, 0, null, 1));
                hashMap0.put("realTime_status", new f0.e_2.a_2("realTime_status", "TEXT", false, 0, null, 1));
                hashMap0.put("realTime_jid", new f0.e_2.a_2("realTime_jid", "TEXT", false, 0, null, 1));
                hashMap0.put("realTime_isTyping", new f0.e_2.a_2("realTime_isTyping", "INTEGER", false, 0, null, 1));
                hashMap0.put("realTime_updateAt", new f0.e_2.a_2("realTime_updateAt", "INTEGER", false, 0, null, 1));
                hashMap0.put("solveTec_id", new f0.e_2.a_2("solveTec_id", "TEXT", false, 0, null, 1));
                hashMap0.put("solveTec_name", new f0.e_2.a_2("solveTec_name", "TEXT", false, 0, null, 1));
                hashMap0.put("solveTec_avatarUrl", new f0.e_2.a_2("solveTec_avatarUrl", "TEXT", false, 0, null, 1));
                hashMap0.put("solveTec_status", new f0.e_2.a_2("solveTec_status", "TEXT", false, 0, null, 1));
                hashMap0.put("solveTec_ratingAverage", new f0.e_2.a_2("solveTec_ratingAverage", "REAL", false, 0, null, 1));
                hashMap0.put("solveTec_amountReviews", new f0.e_2.a_2("solveTec_amountReviews", "INTEGER", false, 0, null, 1));
                hashMap0.put("solveTec_replyTime", new f0.e_2.a_2("solveTec_replyTime", "TEXT", false, 0, null, 1));
                hashMap0.put("solveTec_isVerified", new f0.e_2.a_2("solveTec_isVerified", "INTEGER", false, 0, null, 1));
                hashMap0.put("solveTec_memberSince", new f0.e_2.a_2("solveTec_memberSince", "TEXT", false, 0, null, 1));
                hashMap0.put("solveTec_location", new f0.e_2.a_2("solveTec_location", "TEXT", false, 0, null, 1));
                HashSet hashSet0 = new HashSet(1);
                // This must match the FOREIGN KEY clause in the CREATE statement: the same target
                // table, both NO ACTION rules and the same column lists.
                hashSet0.add(new f0.e_2.c_2("partners", "NO ACTION", "NO ACTION", Arrays.asList(new String[]{"partnerId"}), Arrays.asList(new String[]{"id"})));
                HashSet hashSet1 = new HashSet(2);
                hashSet1.add(new f0.e_2.e_3("partner", false, Arrays.asList(new String[]{"partnerId"}), Arrays.asList(new String[]{"ASC"})));
                hashSet1.add(new f0.e_2.e_3("index_conversations_conversationId", true, Arrays.asList(new String[]{"conversationId"}), Arrays.asList(new String[]{"ASC"})));
                f0.e_2 tableInfo0 = new f0.e_2("conversations", hashMap0, hashSet0, hashSet1);
                f0.e_2 tableInfo1 = f0.e_2.a(db, "conversations");
                // The check stops at the first table that differs and returns false with both
                // descriptions, so later tables go unchecked. Any edit to a CREATE statement must
                // be repeated here, or every open fails this check.
                if (!tableInfo0.equals(tableInfo1)) {
                    return new q0_2.c_2(false, "conversations(com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel).\n Expected:\n" + tableInfo0 + "\n Found:\n" + tableInfo1);
                }
                HashMap hashMap1 = new HashMap(15);
                hashMap1.put("messageId", new f0.e_2.a_2("messageId", "TEXT", false, 0, null, 1));
                hashMap1.put("text", new f0.e_2.a_2("text", "TEXT", true, 0, null, 1));
                hashMap1.put("isDirectionIn", new f0.e_2.a_2("isDirectionIn", "INTEGER", true, 0, null, 1));
                hashMap1.put("type", new f0.e_2.a_2("type", "TEXT", true, 0, null, 1));
                hashMap1.put("typeAttributes", new f0.e_2.a_2("typeAttributes", "TEXT", false, 0, null, 1));
                hashMap1.put("message_status", new f0.e_2.a_2("message_status", "INTEGER", true, 0, null, 1));
                hashMap1.put("sendDate", new f0.e_2.a_2("sendDate", "INTEGER", true, 0, null, 1));
                hashMap1.put("timestampFromMessageServerId", new f0.e_2.a_2("timestampFromMessageServerId", "INTEGER", true, 0, null, 1));
                hashMap1.put("conversation", new f0.e_2.a_2("conversation", "INTEGER", true, 0, null, 1));
                hashMap1.put("attachments", new f0.e_2.a_2("attachments", "TEXT", false, 0, null, 1));
                hashMap1.put("message_update_at", new f0.e_2.a_2("message_update_at", "INTEGER", true, 0, null, 1));
                hashMap1.put("clientId", new f0.e_2.a_2("clientId", "TEXT", false, 0, null, 1));
                hashMap1.put("id", new f0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap1.put("loadPrevious", new f0.e_2.a_2("loadPrevious", "INTEGER", true, 0, null, 1));
                hashMap1.put("sentWithSharingConfirmation", new f0.e_2.a_2("sentWithSharingConfirmation", "INTEGER", true, 0, null, 1));
                HashSet hashSet2 = new HashSet(1);
                hashSet2.add(new f0.e_2.c_2("conversations", "NO ACTION", "NO ACTION", Arrays.asList(new String[]{"conversation"}), Arrays.asList(new String[]{"id"})));
                HashSet hashSet3 = new HashSet(2);
                hashSet3.add(new f0.e_2.e_3("index_messages_conversation", false, Arrays.asList(new String[]{"conversation"}), Arrays.asList(new String[]{"ASC"})));
                hashSet3.add(new f0.e_2.e_3("index_messages_messageId", true, Arrays.asList(new String[]{"messageId"}), Arrays.asList(new String[]{"ASC"})));
                f0.e_2 tableInfo2 = new f0.e_2("messages", hashMap1, hashSet2, hashSet3);
                f0.e_2 tableInfo3 = f0.e_2.a(db, "messages");
                if (!tableInfo2.equals(tableInfo3)) {
                    return new q0_2.c_2(false, "messages(com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfo3);
                }
                HashMap hashMap2 = new HashMap(7);
                hashMap2.put("userServerId", new f0.e_2.a_2("userServerId", "TEXT", true, 0, null, 1));
                hashMap2.put("name", new f0.e_2.a_2("name", "TEXT", false, 0, null, 1));
                hashMap2.put("profilePictureUrl", new f0.e_2.a_2("profilePictureUrl", "TEXT", false, 0, null, 1));
                hashMap2.put("id", new f0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("isBlock", new f0.e_2.a_2("isBlock", "INTEGER", true, 0, null, 1));
                hashMap2.put("isBlockSync", new f0.e_2.a_2("isBlockSync", "INTEGER", true, 0, null, 1));
                hashMap2.put("user_update_at", new f0.e_2.a_2("user_update_at", "INTEGER", true, 0, null, 1));
                // partners declares no foreign keys, so the expected set is empty. An on-disk
                // foreign key would fail the comparison.
                HashSet hashSet4 = new HashSet(0);
                HashSet hashSet5 = new HashSet(1);
                hashSet5.add(new f0.e_2.e_3("index_partners_userServerId", true, Arrays.asList(new String[]{"userServerId"}), Arrays.asList(new String[]{"ASC"})));
                f0.e_2 tableInfo4 = new f0.e_2("partners", hashMap2, hashSet4, hashSet5);
                f0.e_2 tableInfo5 = f0.e_2.a(db, "partners");
                if (!tableInfo4.equals(tableInfo5)) {
                    return new q0_2.c_2(false, "partners(com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel).\n Expected:\n" + tableInfo4 + "\n Found:\n" + tableInfo5);
                }
                HashMap hashMap3 = new HashMap(5);
                hashMap3.put("name", new f0.e_2.a_2("name", "TEXT", false, 0, null, 1));
                hashMap3.put("receiveEmail", new f0.e_2.a_2("receiveEmail", "INTEGER", false, 0, null, 1));
                hashMap3.put("profilePictureUrl", new f0.e_2.a_2("profilePictureUrl", "TEXT", false, 0, null, 1));
                hashMap3.put("oldestPageHash", new f0.e_2.a_2("oldestPageHash", "TEXT", false, 0, null, 1));
                hashMap3.put("id", new f0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                // user declares no foreign keys and no indices, so both sets are empty.
                f0.e_2 tableInfo6 = new f0.e_2("user", hashMap3, new HashSet(0), new HashSet(0));
                f0.e_2 tableInfo7 = f0.e_2.a(db, "user");
                if (!tableInfo6.equals(tableInfo7)) {
                    return new q0_2.c_2(false, "user(com.fenlelia.messaging.core.common.data.database.model.UserModel).\n Expected:\n" + tableInfo6 + "\n Found:\n" + tableInfo7);
                }
                // This point is reached only if all four tables matched.
                return new q0_2.c_2(true, null);
            }

            @Override
            public void e(h0.g_2 db) {}
        }, "c755b1e303855515a8134517b7195b58", "7c9d84e2cd29615dd3ce65323a4ceaa7");
        h0.h_2.b_2 helperConfiguration = h0.h_2.b_2.a(configuration.a).c(configuration.b).b(openHelper).a();
        return configuration.c.a(helperConfiguration);
    }

    @Override
    public List<e0.a_2> j(Map<Class<Object>, Object> map) {
        // The map argument is ignored, and the returned list is always empty.
        return Arrays.asList(new e0.a_2[0]);
    }

    @Override
    public Set<Class<Object>> p() {
        // A new empty set is returned on every call.
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> q() {
        // Each value comes from a static method on the matching implementation, and the method
        // names differ per class. Changing which implementation a DAO uses means changing its
        // entry here as well.
        HashMap map0 = new HashMap();
        map0.put(MessageDao2.class, MessageDaoImpl.getRequiredConverters());
        map0.put(PartnerDao.class, PartnerDaoImpl.getRequiredClasses());
        map0.put(ConversationRepository.class, ConversationDaoImpl.getRequiredAutoMigrationSpecs());
        map0.put(UserDao.class, UserDaoImpl.getRequiredConverters());
        return map0;
    }
}
