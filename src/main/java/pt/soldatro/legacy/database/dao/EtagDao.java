/*
 * Declares per-resource entity-tag storage: delete, fetch, match check and insert of DbETags rows.
 */
package pt.soldatro.legacy.database.dao;

import androidx.room.Dao;

import pt.soldatro.legacy.database.vo.DbETags;

@Dao
public abstract class EtagDao {
    public abstract void deleteByResource(String resource);

    public abstract String findEtag(String resource);

    public abstract boolean hasEtag(String resource, String etag);

    public abstract void insert(final DbETags etags);
}
