package com.oblera.knocker.android.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.knocker.android.model.KnockerNotification;
import com.oblera.knocker.android.storage.StorageDBContract.DataEntry;
import com.oblera.knocker.android.storage.StorageDBContract.Entry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.oblera.knocker.android.storage.StorageDBContract.SQL_CREATE_DATA_ENTRIES;
import static com.oblera.knocker.android.storage.StorageDBContract.SQL_CREATE_ENTRIES;
import static com.oblera.knocker.android.storage.StorageDBContract.SQL_DELETE_DATA_ENTRIES;
import static com.oblera.knocker.android.storage.StorageDBContract.SQL_DELETE_ENTRIES;

/**
 * @hide
 * Helper to persist received notifications into SQLite database
 */
public class NotificationsStorageDBHelper extends SQLiteOpenHelper implements KnockerStorage {
    /**
     * Any change to this number makes SQLiteOpenHelper call onUpgrade, which drops both tables, so
     * every stored notification is lost.
     */
    private static final int DATABASE_VERSION = 4;
    static final String DATABASE_NAME = "Knocker.db";
    private final int storageLimit;
    private static final String TAG = NotificationsStorageDBHelper.class.getSimpleName();

    /**
     *
     * @param context {@link Context}
     * @param storageLimit max number of elements in the storage
     */
    public NotificationsStorageDBHelper(Context context, int storageLimit) {
        // Java requires the super call first, so the helper is built before the limit is checked.
        // No database is opened until a get*Database call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // The limit must be positive because storeNotification trims to it after each insert. With
        // a limit of 1, only the newest notification survives.
        if (storageLimit < 1) {
            throw new IllegalArgumentException("Storage limit must be at least 1");
        }
        this.storageLimit = storageLimit;
    }

    /**
     * Binds one key/value pair to the reused insert statement. Indexes 1 to 3 follow the
     * placeholders notification_id, key and value in that order.
     */
    private void executeStatement(long notifId, String key, String value, SQLiteStatement statement) {
        statement.bindLong(1, notifId);
        statement.bindString(2, key);
        statement.bindString(3, value);
        statement.execute();
        // Clears the bound values so nothing from this pair stays on the statement for the next
        // one.
        statement.clearBindings();
    }

    /**
     * Collects the key/value rows of one notification row, matched on its database _ID, not on its
     * text notification id. Returns an empty map when there are none. If a key repeats, the row
     * read last wins.
     */
    private Map<String, String> getData(SQLiteDatabase database, int notificationDbId) {
        Cursor cursor = database.query(
                DataEntry.TABLE_NAME,  // The table to query
                new String[]{DataEntry._ID, DataEntry.COLUMN_NAME_NOTIFICATION_ENTRY_ID, DataEntry.COLUMN_NAME_KEY, DataEntry.COLUMN_NAME_VALUE},     // The array of columns to return (pass null to get all)
                DataEntry.COLUMN_NAME_NOTIFICATION_ENTRY_ID + " = ?",              // The columns for the WHERE clause
                new String[]{String.valueOf(notificationDbId)},          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null                    // The sort order
        );
        Map<String, String> data = new HashMap<>();
        try {
            while (cursor.moveToNext()) {
                String key = cursor.getString(cursor.getColumnIndexOrThrow(DataEntry.COLUMN_NAME_KEY));
                String value = cursor.getString(cursor.getColumnIndexOrThrow(DataEntry.COLUMN_NAME_VALUE));
                data.put(key, value);
            }
        }
        finally {
            cursor.close();
        }
        return data;
    }

    /**
     * Builds a notification from the row the cursor is on. The cursor must include every column
     * read below, or getColumnIndexOrThrow throws. Returns null when the notification, site or
     * request id is missing, since the builder takes these three as required arguments.
     */
    @Nullable
    private KnockerNotification getKnockerNotificationFromCursor(SQLiteDatabase database, Cursor cursor) {
        int dbId = cursor.getInt(cursor.getColumnIndexOrThrow(Entry._ID));
        String notificationId = cursor.getString(cursor.getColumnIndexOrThrow(Entry.COLUMN_NAME_NOTIFICATION_ID));
        String userId = cursor.getString(cursor.getColumnIndexOrThrow(Entry.COLUMN_NAME_NOTIFICATION_USER_ID));
        String siteId = cursor.getString(cursor.getColumnIndexOrThrow(Entry.COLUMN_NAME_SERVICE_ID));
        String requestId = cursor.getString(cursor.getColumnIndexOrThrow(Entry.COLUMN_NAME_REQUEST_ID));
        String eventId = cursor.getString(cursor.getColumnIndexOrThrow(Entry.COLUMN_NAME_EVENT_ID));
        String siteName = cursor.getString(cursor.getColumnIndexOrThrow(Entry.COLUMN_NAME_SITE_NAME));
        String contentType = cursor.getString(cursor.getColumnIndexOrThrow(Entry.COLUMN_NAME_CONTENT_TYPE));
        String contentId = cursor.getString(cursor.getColumnIndexOrThrow(Entry.COLUMN_NAME_CONTENT_ID));
        String content = cursor.getString(cursor.getColumnIndexOrThrow(Entry.COLUMN_NAME_CONTENT));
        String product = cursor.getString(cursor.getColumnIndexOrThrow(Entry.COLUMN_NAME_PRODUCT));
        if (dbId == -1 || notificationId == null || siteId == null || requestId == null) {
            return null;
        }
        // Data is read only after the checks, so skipped rows cost no second query.
        Map<String, String> data = getData(database, dbId);
        return new KnockerNotification.Builder(notificationId, siteId, requestId)
                .withUserId(userId)
                .withEventId(eventId)
                .withSiteName(siteName)
                .withContentType(contentType)
                .withContentId(contentId)
                .withContent(content)
                .withProduct(product)
                .withData(data)
                .build();
    }

    /**
     * Deletes up to count notifications, oldest first, together with their key/value rows, in one
     * transaction.
     */
    private void removeOldestEntries(long count) {
        SQLiteDatabase database = getWritableDatabase();
        // Rows stored in the same millisecond share a date, so _ID breaks the tie in insert order.
        Cursor cursor = database.query(
                Entry.TABLE_NAME,  // The table to query
                new String[]{Entry._ID, Entry.COLUMN_NAME_NOTIFICATION_ID},    // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                Entry.COLUMN_NAME_TIME + " ASC, " + Entry._ID + " ASC",    // order by date - the oldest one first
                String.valueOf(count)  // limit
        );
        List<String> notificationIds = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                String notificationId = cursor.getString(cursor.getColumnIndexOrThrow(Entry.COLUMN_NAME_NOTIFICATION_ID));
                notificationIds.add(notificationId);
            }
        }
        finally {
            cursor.close();
        }
        // With nothing found there is nothing to delete, so the method logs and returns before
        // starting a transaction.
        if (notificationIds.size() == 0) {
            Log.e(TAG, "Can't find the oldest entry");
            return;
        }
        database.beginTransactionNonExclusive();
        // Deleting by notification id removes every row with that id, so more than count rows can
        // go when ids repeat.
        for (String id: notificationIds) {
            String[] selectionArgs = new String[] {id};
            database.delete(
                    DataEntry.TABLE_NAME,   // The table
                    DataEntry.COLUMN_NAME_NOTIFICATION_ENTRY_ID + " IN (SELECT " + Entry._ID + " FROM " + Entry.TABLE_NAME + " WHERE " + Entry.COLUMN_NAME_NOTIFICATION_ID + " = ?)",    // The columns for the WHERE clause
                    selectionArgs       // The values for the WHERE clause
            );
            database.delete(
                    Entry.TABLE_NAME,   // The table
                    Entry.COLUMN_NAME_NOTIFICATION_ID + " = ?",    // The columns for the WHERE clause
                    selectionArgs       // The values for the WHERE clause
            );
        }
        // Without this mark, endTransaction would roll back all the deletes.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Empties both tables, each with its own delete and outside any transaction.
     */
    public void clear() {
        SQLiteDatabase database = getWritableDatabase();
        database.delete(
                Entry.TABLE_NAME,  // The table
                null,              // The columns for the WHERE clause
                null               // The values for the WHERE clause
        );
        database.delete(
                DataEntry.TABLE_NAME,  // The table
                null,              // The columns for the WHERE clause
                null               // The values for the WHERE clause
        );
    }

    /**
     * Access the last notification that was added to the storage
     *
     * @return {@link KnockerNotification} the last notification or null if the storage is empty
     */
    @Nullable
    public KnockerNotification getLastNotification() {
        // Returns null both when storage is empty and when the newest row lacks a required id,
        // since that row is dropped from the list.
        List<KnockerNotification> notifications = getLastNotifications(1);
        if (notifications.size() == 0) {
            return null;
        }
        return notifications.get(0);
    }

    /**
     * Access the specified number of last notifications, starting from the newest one
     *
     * @param count the number of notifications to return
     * @return {@link KnockerNotification} the list of last n notifications
     */
    @NonNull
    public List<KnockerNotification> getLastNotifications(int count) {
        // Newest first, and rows with the same date fall back to the higher _ID. A count of 0
        // gives an empty list.
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query(
                Entry.TABLE_NAME,  // The table to query
                new String[] {
                        Entry._ID,
                        Entry.COLUMN_NAME_NOTIFICATION_ID,
                        Entry.COLUMN_NAME_NOTIFICATION_USER_ID,
                        Entry.COLUMN_NAME_SERVICE_ID,
                        Entry.COLUMN_NAME_REQUEST_ID,
                        Entry.COLUMN_NAME_SERVICE_ID,
                        Entry.COLUMN_NAME_REQUEST_ID,
                        Entry.COLUMN_NAME_EVENT_ID,
                        Entry.COLUMN_NAME_SITE_NAME,
                        Entry.COLUMN_NAME_CONTENT_TYPE,
                        Entry.COLUMN_NAME_CONTENT_ID,
                        Entry.COLUMN_NAME_CONTENT,
                        Entry.COLUMN_NAME_PRODUCT,
                        Entry.COLUMN_NAME_TIME
                },    // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                Entry.COLUMN_NAME_TIME + " DESC, " + Entry._ID + " DESC",    // order by date - the newest one first
                String.valueOf(count)   // limit
        );
        // LIMIT is applied before invalid rows are dropped, so fewer than count may come back. For
        // example, count 5 with one of the five rows lacking a request id returns 4.
        List<KnockerNotification> result = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                KnockerNotification notification = getKnockerNotificationFromCursor(database, cursor);
                if (notification != null) {
                    result.add(notification);
                }
            }
        }
        finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Access the notification with the specified notification id
     *
     * @param notificationId the notification unique id
     * @return the notification
     */
    @Nullable
    public KnockerNotification getNotification(String notificationId) {
        // If several rows share this notification id, only the first one the cursor returns is
        // used, and no sort order picks it. Returns null when no row matches or the matching row
        // lacks a required id.
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query(
                Entry.TABLE_NAME,  // The table to query
                new String[] {
                        Entry._ID,
                        Entry.COLUMN_NAME_NOTIFICATION_ID,
                        Entry.COLUMN_NAME_NOTIFICATION_USER_ID,
                        Entry.COLUMN_NAME_SERVICE_ID,
                        Entry.COLUMN_NAME_REQUEST_ID,
                        Entry.COLUMN_NAME_EVENT_ID,
                        Entry.COLUMN_NAME_SITE_NAME,
                        Entry.COLUMN_NAME_CONTENT_TYPE,
                        Entry.COLUMN_NAME_CONTENT_ID,
                        Entry.COLUMN_NAME_CONTENT,
                        Entry.COLUMN_NAME_PRODUCT,
                        Entry.COLUMN_NAME_TIME
                },    // The array of columns to return (pass null to get all)
                Entry.COLUMN_NAME_NOTIFICATION_ID + " = ?",              // The columns for the WHERE clause
                new String[] {notificationId},          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null    // The sort order
        );
        try {
            if (cursor.moveToFirst()) {
                return getKnockerNotificationFromCursor(database, cursor);
            }
        }
        finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Runs only when the database file is first created. It creates the notification table and
     * then its key/value table.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE_ENTRIES);
        sqLiteDatabase.execSQL(SQL_CREATE_DATA_ENTRIES);
    }

    /**
     * Any version change discards all data, because both tables are dropped and recreated empty.
     * IF EXISTS in the drop statements keeps this from failing when a table is absent.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL(SQL_DELETE_ENTRIES);
        sqLiteDatabase.execSQL(SQL_DELETE_DATA_ENTRIES);
        onCreate(sqLiteDatabase);
    }

    /**
     * Persist the received notification
     *
     * @param notification {@link KnockerNotification}
     */
    public void storeNotification(KnockerNotification notification) {
        // date holds wall-clock milliseconds. Both trimming and getLastNotifications order by it,
        // so a clock change can reorder entries.
        SQLiteDatabase database = getWritableDatabase();
        long timestamp = System.currentTimeMillis();
        // Insert the notification
        ContentValues values = new ContentValues();
        values.put(Entry.COLUMN_NAME_TIME, timestamp);
        values.put(Entry.COLUMN_NAME_NOTIFICATION_ID, notification.getNotificationId());
        values.put(Entry.COLUMN_NAME_NOTIFICATION_USER_ID, notification.getUserId());
        values.put(Entry.COLUMN_NAME_SERVICE_ID, notification.getServiceId());
        values.put(Entry.COLUMN_NAME_REQUEST_ID, notification.getRequestId());
        values.put(Entry.COLUMN_NAME_EVENT_ID, notification.getEventId());
        values.put(Entry.COLUMN_NAME_SITE_NAME, notification.getSiteName());
        values.put(Entry.COLUMN_NAME_CONTENT_TYPE, notification.getContentType());
        values.put(Entry.COLUMN_NAME_CONTENT_ID, notification.getContentId());
        values.put(Entry.COLUMN_NAME_CONTENT, notification.getContent());
        values.put(Entry.COLUMN_NAME_PRODUCT, notification.getProduct());
        // The returned row _ID is what the key/value rows store as notification_id, and it links
        // them to this notification.
        long auto_id = database.insert(
                Entry.TABLE_NAME,
                null,
                values);
        // Insert the notification data
        database.beginTransactionNonExclusive();
        // The table and column names here are written out and must match DataEntry. notifdata has
        // no unique column besides its auto _ID, so REPLACE never applies and each pair is added
        // as a new row. One compiled statement inside one transaction commits all pairs together.
        SQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO notifdata ( notification_id, key, value ) VALUES ( ?, ?, ? )");
        for (Map.Entry<String, String> dataEntry: notification.getData().entrySet()) {
            executeStatement(auto_id, dataEntry.getKey(), dataEntry.getValue(), statement);
        }
        statement.close();
        database.setTransactionSuccessful();
        database.endTransaction();
        // Trimming runs after the data commit, in a separate transaction. For example, a limit of
        // 50 with 53 rows after this insert removes the 3 oldest.
        long count = DatabaseUtils.queryNumEntries(database, Entry.TABLE_NAME);
        if (count > storageLimit) {
            removeOldestEntries(count - storageLimit);
        }
    }
}
