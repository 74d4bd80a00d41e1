/*
 * Maps one row of the regions table, where each node names its parent by id so the tree is stored
 * flat. Room builds rows through the empty constructor and the setters; the full constructor fills
 * every column at once.
 */
package pt.soldatro.legacy.database.vo;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of the regions table: one node of the region tree, pointing to its parent by id.
 */
@Entity(tableName = "regions")
public class DbRegionNode {

    /**
     * Ids must be unique and non-null, as the primary key requires.
     */
    @NonNull
    @PrimaryKey
    private String id;
    private String parent;
    private String key;
    private String code;
    private String label;
    private String allLabel;
    /**
     * Stored in a NOT NULL integer column, so an unset count is saved as 0; the same holds for
     * order.
     */
    private int children;
    /**
     * Its column name is quoted in the table's SQL because ORDER is an SQL keyword.
     */
    private int order;

    public DbRegionNode() { }

    /**
     * Takes its values in the table's column order, from id to order.
     */
    public DbRegionNode(String id, String parent, String key, String code, String label, String allLabel, int children, int order) {
        this.id = id;
        this.parent = parent;
        this.key = key;
        this.code = code;
        this.label = label;
        this.allLabel = allLabel;
        this.children = children;
        this.order = order;
    }

    public String getId() {
        return id;
    }

    public String getParent() {
        return parent;
    }

    public String getKey() {
        return key;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getAllLabel() {
        return allLabel;
    }

    public int getChildren() {
        return children;
    }

    public int getOrder() {
        return order;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAllLabel(String allLabel) {
        this.allLabel = allLabel;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
