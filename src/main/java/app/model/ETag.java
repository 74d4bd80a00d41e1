/*
 * ORMLite entity mapping a resource key to its stored ETag in the "etags" table.
 */
package app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "etags")
public class ETag {

    @DatabaseField
    private String etag;
    /**
     * resource is the primary key, so each resource holds at most one etag.
     */
    @DatabaseField(id = true)
    private String resource;

    public String getEtag() {
        return etag;
    }

    public String getResource() {
        return resource;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

}
