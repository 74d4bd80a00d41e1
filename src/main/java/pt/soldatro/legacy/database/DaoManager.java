package pt.soldatro.legacy.database;

import android.content.Context;

import androidx.room.Room;

import pt.soldatro.legacy.database.dao.CategoryDao;
import pt.soldatro.legacy.database.dao.EtagDao;
import pt.soldatro.legacy.database.dao.RegionDao;

/**
 * Opens the database of the cached categories, regions and etags, and hands out its DAOs. The
 * legacy code reads it synchronously, so queries are allowed on the main thread.
 */
public class DaoManager {

    private static DaoManager instance;

    private final LegacyDatabase database;

    public DaoManager(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(), LegacyDatabase.class, "legacy.db")
                .allowMainThreadQueries()
                .build();
    }

    public static synchronized DaoManager getInstance(Context context) {
        if (instance == null) {
            instance = new DaoManager(context);
        }
        return instance;
    }

    /** Opens the database file; Room makes its tables on the first open. */
    public void open() {
        database.getOpenHelper().getWritableDatabase();
    }

    public CategoryDao getCategoryDao() {
        return database.getCategoryDao();
    }

    public RegionDao getRegionDao() {
        return database.getRegionDao();
    }

    public EtagDao getEtagDao() {
        return database.getEtagDao();
    }
}
