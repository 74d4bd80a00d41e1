/*
 * Implements the Room database: it creates the categories, regions and etags tables plus Room's
 * master table, registers those tables with the invalidation tracker, and builds each DAO once on
 * demand. createOpenHelper wires the schema callbacks into the SQLite helper that Room opens, and
 * onOpen hands the live database to Room. clearAllTables empties all three tables in one
 * transaction, then compacts the file.
 */
package pt.soldatro.legacy.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import pt.soldatro.legacy.database.dao.CategoryDao;
import pt.soldatro.legacy.database.dao.CategoryDao_Impl;
import pt.soldatro.legacy.database.dao.EtagDao;
import pt.soldatro.legacy.database.dao.EtagDao_Impl;
import pt.soldatro.legacy.database.dao.RegionDao;
import pt.soldatro.legacy.database.dao.RegionDao_Impl;

/**
 * Room implementation of LegacyDatabase: the schema of the three tables the DAO implementations
 * read and write, and one DAO instance each.
 */
public final class LegacyDatabase_Impl extends LegacyDatabase {
  /**
   * Volatile so the unlocked first check in each getter sees a DAO fully built by another thread.
   */
  private volatile CategoryDao _categoryDao;

  private volatile RegionDao _regionDao;

  private volatile EtagDao _etagDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version and matches version = 1 in the @Database
    // annotation of LegacyDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `autoSubject` INTEGER, `code` TEXT, `path` TEXT, `icon` TEXT, `label` TEXT, `allLabel` TEXT, `minLocation` TEXT, `color` INTEGER NOT NULL, `maxImages` INTEGER NOT NULL, `regionPickerLevel` TEXT, `parent` TEXT, PRIMARY KEY(`id`))");
        // The `order` column is quoted because ORDER is an SQL keyword; the columns mirror the
        // fields of DbRegionNode.
        db.execSQL("CREATE TABLE IF NOT EXISTS `regions` (`id` TEXT NOT NULL, `parent` TEXT, `key` TEXT, `code` TEXT, `label` TEXT, `allLabel` TEXT, `children` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `etags` (`resource` TEXT NOT NULL, `etag` TEXT, PRIMARY KEY(`resource`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored here is the same string passed to RoomOpenHelper below, which
        // Room compares on each open to detect a schema mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'legacy-categories-regions-etags-1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `categories`");
        db.execSQL("DROP TABLE IF EXISTS `regions`");
        db.execSQL("DROP TABLE IF EXISTS `etags`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Hands the opened database to the RoomDatabase base class and starts change tracking on
        // it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "legacy-categories-regions-etags-1", "legacy-categories-regions-etags-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose changes the tracker reports; a table left out here would not notify
    // observers.
    return new InvalidationTracker(this, "categories", "regions", "etags");
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so either all tables are emptied or, on failure,
      // none.
      beginTransaction();
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `regions`");
      _db.execSQL("DELETE FROM `etags`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
      // Runs after endTransaction so the write-ahead log is checkpointed once the deletes are
      // committed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite does not allow VACUUM inside a transaction, so it is skipped when this call was
      // made within an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CategoryDao getCategoryDao() {
    // Double-checked creation: the fast path returns without locking, and the locked re-check
    // keeps two threads from building two DAOs.
    if (_categoryDao != null) {
      return _categoryDao;
    }
    synchronized (this) {
      if (_categoryDao == null) {
        _categoryDao = new CategoryDao_Impl(this);
      }
      return _categoryDao;
    }
  }

  @Override
  public RegionDao getRegionDao() {
    if (_regionDao != null) {
      return _regionDao;
    }
    synchronized (this) {
      if (_regionDao == null) {
        _regionDao = new RegionDao_Impl(this);
      }
      return _regionDao;
    }
  }

  @Override
  public EtagDao getEtagDao() {
    if (_etagDao != null) {
      return _etagDao;
    }
    synchronized (this) {
      if (_etagDao == null) {
        _etagDao = new EtagDao_Impl(this);
      }
      return _etagDao;
    }
  }
}
