/*
 * Defines the names of two SQLite tables and their columns, one for notification rows and one for
 * their key/value data rows, and builds the CREATE and DROP statements from those names. The
 * helper in this package runs both CREATE statements in onCreate, and on upgrade it runs both DROP
 * statements before recreating the tables, so stored rows are lost when the version changes. Data
 * rows point at a notification row through their notification_id column, which holds that row's
 * _id rather than the text notification id.
 */
package com.oblera.knocker.android.storage;

import android.provider.BaseColumns;

/**
 * @hide
 * Database schema
 */
final class StorageDBContract {

    /**
     * The type names start with a space and COMMA_SEP ends with one, so column definitions can be
     * joined directly; for example, COLUMN_NAME_SITE_NAME + TEXT_TYPE + COMMA_SEP gives "site_name
     * TEXT, ".
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String COMMA_SEP = ", ";

    static class Entry implements BaseColumns {
        static final String TABLE_NAME = "notification";
        static final String COLUMN_NAME_NOTIFICATION_ID = "notification_id";
        static final String COLUMN_NAME_NOTIFICATION_USER_ID = "notification_user_id";
        static final String COLUMN_NAME_SERVICE_ID = "site_id";
        static final String COLUMN_NAME_REQUEST_ID = "request_id";
        static final String COLUMN_NAME_EVENT_ID = "event_id";
        static final String COLUMN_NAME_SITE_NAME = "site_name";
        static final String COLUMN_NAME_CONTENT_TYPE = "content_type";
        static final String COLUMN_NAME_CONTENT_ID = "content_id";
        static final String COLUMN_NAME_CONTENT = "content";
        static final String COLUMN_NAME_PRODUCT = "product";
        /**
         * The column is called "date" but is declared INTEGER. The helper writes
         * System.currentTimeMillis() into it and sorts on it, using _id to break ties.
         */
        static final String COLUMN_NAME_TIME = "date";
    }

    static class DataEntry implements BaseColumns {
        static final String TABLE_NAME = "notifdata";
        /**
         * This column has the same name as the Entry column but is INTEGER. It holds Entry._ID,
         * the row id returned by insert, not the text notification id.
         */
        static final String COLUMN_NAME_NOTIFICATION_ENTRY_ID = "notification_id";
        static final String COLUMN_NAME_KEY = "key";
        static final String COLUMN_NAME_VALUE = "value";
    }

    /**
     * Builds "CREATE TABLE notification (_id INTEGER PRIMARY KEY, notification_id TEXT, ..., date
     * INTEGER )". The last column has no COMMA_SEP, so the column list closes without a trailing
     * comma.
     */
    static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + Entry.TABLE_NAME + " (" +
                    Entry._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    Entry.COLUMN_NAME_NOTIFICATION_ID + TEXT_TYPE + COMMA_SEP +
                    Entry.COLUMN_NAME_NOTIFICATION_USER_ID + TEXT_TYPE + COMMA_SEP +
                    Entry.COLUMN_NAME_SERVICE_ID + TEXT_TYPE + COMMA_SEP +
                    Entry.COLUMN_NAME_REQUEST_ID + TEXT_TYPE + COMMA_SEP +
                    Entry.COLUMN_NAME_EVENT_ID + TEXT_TYPE + COMMA_SEP +
                    Entry.COLUMN_NAME_SITE_NAME + TEXT_TYPE + COMMA_SEP +
                    Entry.COLUMN_NAME_CONTENT_TYPE + TEXT_TYPE + COMMA_SEP +
                    Entry.COLUMN_NAME_CONTENT_ID + TEXT_TYPE + COMMA_SEP +
                    Entry.COLUMN_NAME_CONTENT + TEXT_TYPE + COMMA_SEP +
                    Entry.COLUMN_NAME_PRODUCT + TEXT_TYPE + COMMA_SEP +
                    Entry.COLUMN_NAME_TIME + INTEGER_TYPE +
                    " )";

    /**
     * IF EXISTS lets the upgrade path run even when the table was never created.
     */
    static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + Entry.TABLE_NAME;

    static final String SQL_CREATE_DATA_ENTRIES =
            "CREATE TABLE " + DataEntry.TABLE_NAME + " (" +
                    DataEntry._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    DataEntry.COLUMN_NAME_NOTIFICATION_ENTRY_ID + INTEGER_TYPE + COMMA_SEP +
                    DataEntry.COLUMN_NAME_KEY + TEXT_TYPE + COMMA_SEP +
                    DataEntry.COLUMN_NAME_VALUE + TEXT_TYPE +
                    " )";

    static final String SQL_DELETE_DATA_ENTRIES =
            "DROP TABLE IF EXISTS " + DataEntry.TABLE_NAME;
}
