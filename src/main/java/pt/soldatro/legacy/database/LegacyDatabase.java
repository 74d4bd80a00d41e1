/*
 * Declares the Room database over the categories, regions and etags entities at schema version 1,
 * with one abstract getter per DAO that the generated LegacyDatabase_Impl fills in.
 */
package pt.soldatro.legacy.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import pt.soldatro.legacy.database.dao.CategoryDao;
import pt.soldatro.legacy.database.dao.EtagDao;
import pt.soldatro.legacy.database.dao.RegionDao;
import app.model.Category2;
import pt.soldatro.legacy.database.vo.DbETags;
import pt.soldatro.legacy.database.vo.DbRegionNode;

/**
 * The Room database of the cached categories, regions and their etags. DaoManager opens it.
 */
@Database(entities = {Category2.class, DbRegionNode.class, DbETags.class}, version = 1, exportSchema = false)
public abstract class LegacyDatabase extends RoomDatabase {

    // Room supplies the body; DaoManager calls these getters.
    public abstract CategoryDao getCategoryDao();

    public abstract RegionDao getRegionDao();

    public abstract EtagDao getEtagDao();
}
