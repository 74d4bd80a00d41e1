/*
 * Stores one entity tag per resource in the Room table "etags". The resource string is the primary
 * key, so each resource has at most one row.
 */
package pt.soldatro.legacy.database.vo;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "etags")
public class DbETags {

    @NonNull
    @PrimaryKey
    private String resource;
    private String etag;

    public DbETags() { }

    public DbETags(String resource, String etag) {
        this.resource = resource;
        this.etag = etag;
    }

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
