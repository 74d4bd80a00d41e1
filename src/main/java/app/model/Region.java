package app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity for the regions table. The root row has an empty id; every other row names its
 * parent's id, and the rows of one parent are listed by order.
 */
@DatabaseTable(tableName = "regions")
public class Region {

    @DatabaseField(id = true)
    private String id;
    @DatabaseField(index = true)
    private String parent;
    @DatabaseField
    private String key;
    @DatabaseField
    private String code;
    @DatabaseField
    private String label;
    @DatabaseField
    private String allLabel;
    /**
     * The number of child regions; 0 for a leaf.
     */
    @DatabaseField
    private int children;
    @DatabaseField(columnName = "order")
    private int order;

    public Region() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAllLabel() {
        return allLabel;
    }

    public void setAllLabel(String allLabel) {
        this.allLabel = allLabel;
    }

    public int getChildren() {
        return children;
    }

    /**
     * A null count is stored as 0.
     */
    public void setChildren(Integer children) {
        this.children = children != null ? children : 0;
    }

    public int getOrder() {
        return order;
    }

    /**
     * A null order is stored as 0.
     */
    public void setOrder(Integer order) {
        this.order = order != null ? order : 0;
    }
}
