/*
 * ORMLite entity for the "categories" table, holding a category's identity, display fields and
 * limits. Values are read and written through plain getters and setters. Two getters derive values
 * from id, type and parent rather than returning a stored field.
 */
package app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "categories")
public class Category2 {

    /**
     * The id is the primary key, so saving a category with an existing id targets that row.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String type;
    /**
     * A boxed Boolean, so it can hold null when no value was stored.
     */
    @DatabaseField
    private Boolean autoSubject;
    @DatabaseField
    private String code;
    @DatabaseField
    private String path;
    @DatabaseField
    private String icon;
    @DatabaseField
    private String label;
    @DatabaseField
    private String allLabel;
    @DatabaseField
    private String minLocation;
    /**
     * color and maxImages are primitives, so they read as 0 when unset.
     */
    @DatabaseField
    private int color;
    @DatabaseField
    private int maxImages;
    @DatabaseField
    private String regionPickerLevel;
    @DatabaseField
    private String parent;

    /**
     * ORMLite needs a no-argument constructor to build rows it reads from the table.
     */
    public Category2(){}

    public Category2(String id, String type, Boolean autoSubject,
                     String code, String path, String icon, String label, String allLabel,
                     String minLocation, int color, int maxImages,
                     String regionPickerLevel, String parent) {
        this.id = id;
        this.type = type;
        this.autoSubject = autoSubject;
        this.code = code;
        this.path = path;
        this.icon = icon;
        this.label = label;
        this.allLabel = allLabel;
        this.minLocation = minLocation;
        this.color = color;
        this.maxImages = maxImages;
        this.regionPickerLevel = regionPickerLevel;
        this.parent = parent;
    }

    public String getAllLabel() {
        return allLabel;
    }

    public Boolean getAutoSubject() {
        return autoSubject;
    }

    public String getCleanId() {
        // Removes every occurrence of type from id; for example, id "carsCars" with type "Cars"
        // gives "cars". type must be non-null or replace throws.
        return id.replace(getType(), "");
    }

    public String getCode() {
        return code;
    }

    public int getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public String getMinLocation() {
        return minLocation;
    }

    public String getParent() {
        return parent;
    }

    public String getPath() {
        return path;
    }

    public String getRegionPickerLevel() {
        return regionPickerLevel;
    }

    public String getType() {
        return type;
    }

    /**
     * A category whose parent equals its own type counts as top-level; for example, type "root"
     * with parent "root" gives false. A null parent gives true, and a null type throws.
     */
    public boolean hasParent() {
        return !getType().equals(parent);
    }

    public void setAllLabel(String allLabel) {
        this.allLabel = allLabel;
    }

    public void setAutoSubject(Boolean autoSubject) {
        this.autoSubject = autoSubject;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    public void setMinLocation(String minLocation) {
        this.minLocation = minLocation;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRegionPickerLevel(String regionPickerLevel) {
        this.regionPickerLevel = regionPickerLevel;
    }

    public void setType(String type) {
        this.type = type;
    }
}
