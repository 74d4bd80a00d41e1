/*
 * Holds one row of the Room table "categories", keyed by a non-null string id and with a non-null
 * type. The other fields are optional display and configuration fields. Room can build an instance
 * through the no-argument constructor and the setters, and the full constructor fills every column
 * in one call. Two helpers derive values from the type: getCleanId strips the type text out of the
 * id, and hasParent treats a parent equal to the type as meaning no parent.
 */
package pt.soldatro.legacy.database.vo;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "categories")
public class DbCategoryNode {

    @NonNull
    @PrimaryKey
    private String id;
    @NonNull
    private String type;
    /**
     * Boxed, so the column can hold null as well as true or false.
     */
    private Boolean autoSubject;
    private String code;
    private String path;
    private String icon;
    private String label;
    private String allLabel;
    private String minLocation;
    /**
     * Primitive ints read as 0 when a row is built with the no-argument constructor and never set.
     */
    private int color;
    private int maxImages;
    private String regionPickerLevel;
    private String parent;

    public DbCategoryNode() { }

    public DbCategoryNode(String id, String type, Boolean autoSubject, String code, String path, String icon, String label, String allLabel, String minLocation, int color, int maxImages, String regionPickerLevel, String parent) {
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

    public String getAllLabel() { return allLabel; }

    public Boolean getAutoSubject() { return autoSubject; }

    /**
     * Removes every occurrence of the type from the id, not only a leading one; for example, id
     * "jobs12" with type "jobs" gives "12". A null id or a null type throws NullPointerException.
     */
    public String getCleanId() {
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
     * A parent equal to the type marks a top-level node. A null parent returns true here, and a
     * null type throws NullPointerException.
     */
    public boolean hasParent() {
        return !getType().equals(parent);
    }

    public void setAllLabel(String allLabel) { this.allLabel = allLabel; }

    public void setAutoSubject(Boolean autoSubject) { this.autoSubject = autoSubject; }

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
