/*
 * Keeps one ETag per resource name through ORMLite, so callers can read, compare, save or drop the
 * last known tag. Lookup errors are printed and read as no stored tag; writes throw
 * `SQLException`.
 */
package app.dao;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import app.model.ETag;

public class ResourceEtagRepository {
    private Dao<ETag, String> dao;

    public ResourceEtagRepository(Dao<ETag, String> dao) {
        this.dao = dao;
    }

    private ETag findByResource(String resource) {
        try {
            return dao.queryBuilder().where().eq("resource", resource).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes by id with the resource name, so the resource name serves as the row's id. Null is
     * ignored.
     */
    public void deleteByResource(String resource) throws SQLException {
        if (resource != null) {
            dao.deleteById(resource);
        }
    }

    public String getEtag(String resource) {
        ETag etag = findByResource(resource);

        if (etag == null)
            return null;

        return etag.getEtag();
    }

    /**
     * A null tag never matches. Otherwise the comparison is exact and case-sensitive against the
     * stored tag.
     */
    public boolean matchesEtag(String resource, String etag) {
        if (etag == null) return false;

        ETag data = findByResource(resource);

        return (data != null && data.getEtag().equals(etag));
    }

    public void saveEtag(String resource, String etag) throws SQLException {
        ETag e = new ETag();
        e.setResource(resource);
        e.setEtag(etag);

        // An upsert, so each resource keeps only its latest tag.
        dao.createOrUpdate(e);
    }
}
