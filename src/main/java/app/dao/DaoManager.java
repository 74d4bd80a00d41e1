package app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import app.model.Category2;
import app.model.ETag;
import app.model.Region;
import timber.log.Timber;

/**
 * The ORMLite database of the prefetched configuration: the category trees (one table, one type
 * per tree: "category_data", "insert_category_data"), the region tree and the etag of each
 * prefetched resource. It hands out one repository per table (per type for categories).
 *
 * The data is a cache of the server's prefetch, so an upgrade drops the tables and the next
 * prefetch fills them again. The prefetch parsers write it through Room's DAOs
 * (pt.soldatro.legacy.database.DaoManager): it is the same file, with the same tables and columns.
 */
public class DaoManager extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "legacy.db";
    private static final int DATABASE_VERSION = 1;

    private final Map<String, CategoryRepository> categoryRepositories = new HashMap<>();
    private RegionRepository regionRepository;
    private ResourceEtagRepository etagRepository;

    public DaoManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Room opens the file first and makes the tables as its schema check wants them
        pt.soldatro.legacy.database.DaoManager.getInstance(context).open();
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, Category2.class);
            TableUtils.createTableIfNotExists(connectionSource, Region.class);
            TableUtils.createTableIfNotExists(connectionSource, ETag.class);
        } catch (SQLException e) {
            Timber.e(e, "Could not create the prefetch tables");
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, Category2.class, true);
            TableUtils.dropTable(connectionSource, Region.class, true);
            TableUtils.dropTable(connectionSource, ETag.class, true);
        } catch (SQLException e) {
            Timber.e(e, "Could not drop the prefetch tables");
        }
        onCreate(database, connectionSource);
    }

    /**
     * The categories of one tree, by its type ("category_data", "insert_category_data").
     */
    public synchronized CategoryRepository getCategoryRepository(String type) {
        CategoryRepository repository = categoryRepositories.get(type);
        if (repository == null) {
            Dao<Category2, String> dao = dao(Category2.class);
            repository = new CategoryRepository(dao, type);
            categoryRepositories.put(type, repository);
        }
        return repository;
    }

    public synchronized RegionRepository getRegionRepository() {
        if (regionRepository == null) {
            Dao<Region, String> dao = dao(Region.class);
            regionRepository = new RegionRepository(dao);
        }
        return regionRepository;
    }

    public synchronized ResourceEtagRepository getEtagRepository() {
        if (etagRepository == null) {
            Dao<ETag, String> dao = dao(ETag.class);
            etagRepository = new ResourceEtagRepository(dao);
        }
        return etagRepository;
    }

    private <T> Dao<T, String> dao(Class<T> type) {
        try {
            return getDao(type);
        } catch (SQLException e) {
            throw new IllegalStateException("No DAO for " + type.getSimpleName(), e);
        }
    }
}
