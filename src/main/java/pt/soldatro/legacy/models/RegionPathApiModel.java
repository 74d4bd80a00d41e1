/*
 * Holds one region path: a chain of RegionNode objects from a root down, where each level is
 * reached through the first child only, with lookups, edits and conversions on that chain. Jackson
 * reads and writes it as the "locations" array, keeping only its first element, and parcels carry
 * just the root node. Lookups walk children[0] from the root and match a level key such as
 * "region", "area", "subarea" or "zipcode", or a depth. The edit methods rewrite children and
 * parent links of the existing nodes in place, so nodes handed out earlier by getters change with
 * them.
 */
package pt.soldatro.legacy.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pt.soldatro.legacy.models.submodels.Coordinate;
import pt.soldatro.legacy.models.submodels.Identifier;
import pt.soldatro.legacy.models.submodels.RegionNode;
import pt.soldatro.legacy.utils.JsonMapper;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.crashreport.CrashReport;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@JsonIgnoreProperties(value = { "startup_level", "all_label" })
public class RegionPathApiModel implements DataModel
{
    public RegionPathApiModel()
    {

    }

    // Keeps only the first element of "locations"; a null or empty array leaves regionNode null.
    @JsonCreator
    public RegionPathApiModel(@JsonProperty("locations") RegionNode[] regionNode)
    {
        if (regionNode != null) {
            if (regionNode.length > 0) {
                this.regionNode = regionNode[0];
            }
        } else {
            this.regionNode = null;
        }
    }

    // Builds a path that ends at rNode. A root node is used as given, with all its children.
    // Otherwise rNode is copied with its children dropped, and each ancestor is wrapped in a new
    // RegionNode whose only child is the node built so far, until a node without parent is
    // reached. For example, with root R holding areas A1 and A2, passing A2 gives R' -> A2', and
    // A2' has no children. The loop reads getParent() on the copies, so it depends on the
    // RegionNode copy keeping the parent reference.
    public RegionPathApiModel(RegionNode rNode)
    {
        if (rNode == null) {
            regionNode = null;
        } else if (rNode.getParent() == null) {
            regionNode = rNode;
        } else {
            RegionNode node = new RegionNode(rNode);
            node.children = null;

            // Rebuild the path from the root down to a copy of the given node
            while (node.getParent() != null) {
                RegionNode parent = new RegionNode(node.getParent());
                parent.setChildren(new RegionNode[] { node });
                node = parent;
            }

            regionNode = node;
        }
    }

    // The argument must be non-null; a null path in it gives a null path here.
    public RegionPathApiModel(RegionPathApiModel regionPathApiModel)
    {
        if (regionPathApiModel.regionNode != null) {
            regionNode = new RegionNode(regionPathApiModel.regionNode);
        } else {
            regionNode = null;
        }
    }

    // Builds a one-node path whose code comes from the identifier, so identifier must be non-null.
    public RegionPathApiModel(Identifier identifier, String label)
    {
        regionNode = new RegionNode();
        regionNode.identifier = identifier;
        regionNode.label = label;
        regionNode.code = identifier.getCode();
    }

    // Root of the path, or null when there is none. It is exposed to JSON only through
    // getLocations.
    @JsonIgnore
    private RegionNode regionNode;

    @Override
    public int describeContents()
    {
        return 0;
    }

    // Walks the first-child chain to the first node whose key is level and drops everything below
    // it, returning whether that node was found. For example, region>area>subarea>zipcode capped
    // at "area" becomes region>area>zipcode and returns true. The leaf is read before the cut so
    // that a zipcode leaf can be put back under the new last node, unless the cap level is
    // "zipcode" itself. A null level changes nothing and returns false.
    @JsonIgnore
    public boolean capAtLevel(String level)
    {
        if (level == null) {
            return false;
        }

        boolean res = false;
        RegionNode node = regionNode;
        while (node != null) {
            if (level.equals(node.key)) {
                res = true;
                break;
            }

            if (node.children == null || Utils.isEmpty(node.children)) {
                break;
            }
            node = node.children[0];
        }

        // When level was not found, node is the last node of the path here, and its children are
        // cleared all the same.
        if (node != null) {
            RegionNode leaf = getLeaf();
            node.setChildren(null);

            // Keep the zipcode leaf after cutting the path
            if (leaf != null && !"zipcode".equals(level) && "zipcode".equals(leaf.key)) {
                setZipCode(leaf);
            }
        }

        return res;
    }

    /**
     * Searches for the level specified
     *
     * @param level level to filter
     *
     * @return true if the node exists.
     */
    public boolean containsLevel(String level)
    {
        RegionNode node = regionNode;
        while (node != null) {
            if (node.children == null || Utils.isEmpty(node.children)) {
                break;
            }

            if (level.equals(node.key)) {
                return true;
            }

            node = node.children[0];
        }

        return node != null && level.equals(node.key);
    }

    // Returns the node at zero-based depth level along the first-child chain. For example, on
    // region>area>subarea, level 2 moves count from 0 to 2, stops at level <= count and returns
    // subarea. A negative level, or one deeper than the path, ends with level != count and gives
    // null.
    @JsonIgnore
    public RegionNode findLevel(int level)
    {
        int count = 0;
        RegionNode node = regionNode;
        while (node != null) {
            if (node.children == null || Utils.isEmpty(node.children)) {
                break;
            }

            if (level <= count) {
                break;
            }

            node = node.children[0];
            count++;
        }

        if (node != null && (level == count)) {
            return node;
        }

        return null;
    }

    // Returns the first node on the first-child chain whose key equals level, or null if there is
    // none or level is null.
    public RegionNode findLevel(String level)
    {
        if (level == null) {
            return null;
        }

        RegionNode node = regionNode;
        while (node != null) {
            if (node.children == null || Utils.isEmpty(node.children)) {
                break;
            }

            if (level.equals(node.key)) {
                break;
            }

            node = node.children[0];
        }

        if ((node != null) && (level.equals(node.key))) {
            return node;
        }

        return null;
    }

    @JsonIgnore
    public String getAreaCode()
    {
        RegionNode location = findLevel("area");
        return location != null ? location.code : null;
    }

    // Starts at the leaf and climbs parent links to the nearest node that has coordinates. It
    // returns the root's value, which may be null, when no node on the way has any.
    @JsonIgnore
    public Coordinate getCoordinates()
    {
        RegionNode leaf = getLeaf();
        if(leaf != null) {
            while (leaf.getParent() != null && leaf.coordinates == null) {
                leaf = leaf.getParent();
            }

            return leaf.coordinates;
        }

        return null;
    }

    // Starts from the root's identifier and replaces it with each non-empty identifier found
    // further down, so the deepest non-empty one wins. The walk stops at a node with zero or
    // several children.
    @JsonIgnore
    public Identifier getIdentifier()
    {
        if (regionNode == null) {
            return null;
        }

        Identifier identifier = regionNode.getIdentifier();
        RegionNode node = regionNode;
        while (node.getChildren() != null && node.getChildren().length == 1) {
            node = node.getChildren()[0];
            if (node.getIdentifier() != null && !node.getIdentifier().isEmpty()) {
                identifier = node.getIdentifier();
            }
        }
        return identifier;
    }

    // Returns the deepest non-blank label while descending through nodes that have exactly one
    // child, and skips zipcode nodes, so a postal code never becomes the label. It returns "" when
    // there is no path.
    @JsonIgnore
    public String getLabel()
    {
        if (regionNode == null) {
            return "";
        }

        String region = regionNode.getLabel();
        RegionNode node = regionNode;
        while (node.getChildren() != null && node.getChildren().length == 1) {
            node = node.getChildren()[0];
            // Every node below the root must have a non-null key, or key.equals throws.
            if (!Utils.isEmptyOrBlank(node.getLabel()) && !node.key.equals("zipcode")) {
                region = node.getLabel();
            }
        }

        return region;
    }

    // Collects labels of nodes whose key is in levels, each inserted at the front, so the result
    // runs from leaf to root. For example, levels {"region","area"} on Lisboa>Sintra with
    // separator ", " gives "Sintra, Lisboa". It falls back to getLabel() when levels is empty or
    // no node matches.
    public String getLabel(String[] levels, String separator)
    {
        if (Utils.isEmpty(levels)) {
            return getLabel();
        } else {
            List<String> labels = new ArrayList<>();
            List<String> levelList = Arrays.asList(levels);

            RegionNode node = regionNode;
            while (node != null) {
                if (levelList.contains(node.getKey()) && !Utils.isEmptyOrBlank(node.getLabel())) {
                    labels.add(0, node.getLabel());
                }
                node = !Utils.isEmpty(node.getChildren()) ? node.getChildren()[0] : null;
            }

            return !labels.isEmpty() ? TextUtils.join(separator, labels) : getLabel();
        }
    }

    // Follows children[0] to the end and returns null only when there is no path. The
    // self-reference check stops a node listed as its own first child from looping forever.
    @JsonIgnore
    public RegionNode getLeaf()
    {
        RegionNode location = regionNode;
        while (location != null && location.children != null && !Utils.isEmpty(location.children)) {
            if (location == location.children[0]) {
                break;
            }
            location = location.children[0];
        }
        return location;
    }

    // The JSON form of the path is a one-element array holding the root, or null.
    @JsonProperty("locations")
    public RegionNode[] getLocations()
    {
        return regionNode != null ? new RegionNode[] {
            regionNode
        } : null;
    }

    @JsonIgnore
    public String getRegionCode()
    {
        RegionNode location = findLevel("region");
        return location != null ? location.code : null;
    }

    @JsonIgnore
    public RegionNode getRegionNode()
    {
        return regionNode;
    }

    // Expects the subarea code as two parts joined by ':' and returns the second part, so "X:Y"
    // gives "Y". Any other number of parts gives null. A subarea node must have a non-null code.
    @JsonIgnore
    public String getSubareaCode()
    {
        String code = null;
        RegionNode location = findLevel("subarea");

        if (location != null) {
            String[] split = location.code.split(":");

            if (split.length == 2) {
                code = split[1];
            }
        }

        return code;
    }

    @JsonIgnore
    public RegionNode getZipCode()
    {
        RegionNode location = getLeaf();
        if (location != null && "zipcode".equals(location.key)) {
            return location;
        }
        return null;
    }

    // Equal models have equal root nodes, so hashing the root alone agrees with equals as long as
    // RegionNode's hashCode agrees with its equals.
    @Override
    public int hashCode()
    {
        int result = 0;

        if (regionNode != null) {
            result = regionNode.hashCode();
        }

        return result;
    }

    // Compares the two paths node by node along the first children. Paths of different length are
    // unequal, and two empty paths are equal.
    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RegionPathApiModel)) {
            return false;
        }

        RegionPathApiModel that = (RegionPathApiModel) o;
        RegionNode regionNode1 = regionNode;
        RegionNode regionNode2 = that.regionNode;
        while (regionNode1 != null && regionNode2 != null) {
            if (!regionNode1.equals(regionNode2)) {
                return false;
            }

            regionNode1 = !Utils.isEmpty(regionNode1.children) ? regionNode1.children[0] : null;
            regionNode2 = !Utils.isEmpty(regionNode2.children) ? regionNode2.children[0] : null;
        }

        // If one is shorter then both are not the same
        return regionNode1 == null && regionNode2 == null;
    }

    // Returns true when every node of that matches this path level by level until that ends or
    // reaches a zipcode node, so that is a prefix of this path, apart from a zipcode tail. For
    // example, with this = region>area>subarea, that = region>area>zipcode gives true, and that =
    // region>area>subarea>X gives false because X is left over. A null argument gives false.
    public boolean isSubset(RegionPathApiModel that)
    {
        if (that == null) {
            return false;
        }

        RegionNode regionNode1 = regionNode;
        RegionNode regionNode2 = that.regionNode;
        while (regionNode1 != null) {
            if (regionNode2 == null || regionNode2.isZipcodeNode()) {
                return true;
            }
            if (!regionNode1.equals(regionNode2)) {
                return false;
            }

            regionNode1 = !Utils.isEmpty(regionNode1.children) ? regionNode1.children[0] : null;
            regionNode2 = !Utils.isEmpty(regionNode2.children) ? regionNode2.children[0] : null;
        }

        return regionNode2 == null || regionNode2.isZipcodeNode();
    }

    // Relinks the path as region -> area -> zipcode, dropping anything between area and zipcode
    // and anything above region, which becomes the new root. The path is left unchanged unless
    // both a region and an area node exist. Returns this for chaining.
    @JsonIgnore
    public RegionPathApiModel removeSubArea()
    {
        RegionNode regionNode = findLevel("region");
        if (regionNode != null) {
            RegionNode areaNode = findLevel("area");
            if (areaNode != null) {
                // The zipcode node must be found before the children arrays are rewritten, because
                // findLevel walks those same arrays.
                RegionNode zipCodeNode = findLevel("zipcode");
                regionNode.children = new RegionNode[] { areaNode };
                areaNode.setParent(regionNode);
                areaNode.children = zipCodeNode != null ? new RegionNode[] { zipCodeNode } : null;
                if (zipCodeNode != null) {
                    zipCodeNode.setParent(areaNode);
                }
                this.regionNode = regionNode;
            }
        }
        return this;
    }

    // Relinks region -> area -> subArea -> zipcode, dropping whatever sat between area and
    // zipcode. Unlike removeSubArea it keeps the current root, so nodes above region stay. subArea
    // must be non-null whenever region and area exist. Returns this.
    @JsonIgnore
    public RegionPathApiModel replaceSubArea(RegionNode subArea)
    {
        RegionNode regionNode = findLevel("region");
        if (regionNode != null) {
            RegionNode areaNode = findLevel("area");
            if (areaNode != null) {
                RegionNode zipCodeNode = findLevel("zipcode");
                regionNode.children = new RegionNode[] { areaNode };
                areaNode.setParent(regionNode);
                areaNode.children = new RegionNode[] { subArea };
                subArea.setParent(areaNode);
                subArea.children = zipCodeNode != null ? new RegionNode[] { zipCodeNode } : null;
                if (zipCodeNode != null) {
                    zipCodeNode.setParent(subArea);
                }
            }
        }
        return this;
    }

    @JsonIgnore
    public void setCoordinates(Coordinate coordinate)
    {
        // Sets coordinates on the root only, and needs a non-null path.
        regionNode.coordinates = coordinate;
    }

    @JsonIgnore
    public void setZipCode(String postalCode)
    {
        RegionNode zipCodeNode = new RegionNode();
        zipCodeNode.key = "zipcode";
        // An empty or null postal code gets a fixed placeholder code, while the label keeps the
        // raw value.
        zipCodeNode.code = (!TextUtils.isEmpty(postalCode) ? postalCode : "00000000");
        zipCodeNode.label = postalCode;

        setZipCode(zipCodeNode);
    }

    // Attaches zipCodeRegion as the only child of the leaf, or of the leaf's parent when the leaf
    // is already a zipcode, so that one replaces the other. The argument's own children are
    // cleared. It does nothing when there is no path.
    @JsonIgnore
    public void setZipCode(RegionNode zipCodeRegion)
    {
        if (regionNode == null) {
            return;
        }

        RegionNode leaf = getLeaf();
        if (leaf == null) {
            return;
        }

        // Replace an existing zipcode leaf instead of appending below it
        if ("zipcode".equals(leaf.key)) {
            // A zipcode root with no parent cannot be replaced. The path is reported, as JSON or
            // with a fallback message when serialization fails, and nothing changes.
            leaf = leaf.mParent;
            if (leaf == null) {
                try {
                    CrashReport.logException(
                        new InvalidObjectException("Invalid RegionPathAPiModel: " + JsonMapper.getInstance().writeValueAsString(this))
                    );
                } catch (JsonProcessingException e) {
                    CrashReport.logException(
                        new InvalidObjectException("Invalid RegionPathAPiModel: Non processable object")
                    );
                }
                return;
            }
        }

        // The key is checked only after the leaf lookup, so the early returns above skip this
        // exception.
        if (!"zipcode".equals(zipCodeRegion.key)) {
            throw new IllegalArgumentException("The region must have a valid ZipCode key, his key is: " + zipCodeRegion.key);
        }

        zipCodeRegion.children = null;
        leaf.children = new RegionNode[] { zipCodeRegion };
        zipCodeRegion.mParent = leaf;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Only the root is written. The Parcel constructor below reads it back the same way.
        new ParcelWriter(out, flags).writeParcelable(regionNode);
    }

    public static Parcelable.Creator<RegionPathApiModel> CREATOR = new Creator<RegionPathApiModel>() {

        @Override
        public RegionPathApiModel createFromParcel(Parcel source)
        {
            return new RegionPathApiModel(source);
        }

        @Override
        public RegionPathApiModel[] newArray(int size)
        {
            return new RegionPathApiModel[size];
        }
    };

    private RegionPathApiModel(Parcel in)
    {
        regionNode = new ParcelReader(in).readParcelable(RegionNode.class);
    }
}
