/*
 * Holds one node of a region tree read from JSON or a Parcel, where each node keeps a child array
 * plus a back link to its parent that setChildren, the copy constructor and the Parcel constructor
 * keep in step. Lookups walk the tree: find descends by parallel key and code lists, getRoot
 * climbs parent links, and getLabel, getDeepestCoordinates and getZipCodeLabel follow the first
 * child down at each level. Equality and hashing use only key and code, and the two sentinel
 * constants mark an "all" entry that itemAllowsNavigation refuses.
 */
package pt.soldatro.legacy.models.submodels;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Objects;

import app.config.EnvironmentHolder;
import pt.soldatro.core.models.SelectorItem;
import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.parcel.ParcelReader;
import pt.soldatro.legacy.utils.parcel.ParcelWriter;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class RegionNode implements DataModel, SelectorItem {

  /**
   * Sentinel key; a node carrying it as its key, or ALL_NODE_CODE as its code, makes
   * itemAllowsNavigation return false.
   */
  @JsonIgnore
  public static final String ALL_NODE_KEY  = "RegionNode.ALL_NODE_KEY";

  @JsonIgnore
  @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
  public static final String ALL_NODE_CODE = "RegionNode.ALL_NODE_CODE";

  @JsonProperty(required = false, value = "key")
  public String key;

  @JsonProperty(required = false, value = "all_label")
  public String allLabel;

  @JsonProperty(required = false, value = "code")
  public String code;

  @JsonProperty(required = true, value = "label")
  public String label;

  /**
   * Read and written in JSON as "locations" through getChildren and setChildren, so that parsing
   * also sets each child's parent.
   */
  @JsonIgnore
  public RegionNode[] children;

  @JsonProperty(required = false, value = "coordinates")
  public Coordinate coordinates      = null;

  @JsonProperty(required = false, value = "link_path")
  public String     linkPath;

  @JsonIgnore
  public Identifier identifier;

  /**
   * Filled from the JSON field "children", which holds a count rather than child nodes; it is not
   * derived from the children array.
   */
  @JsonIgnore
  public int        childrenNumber;

  /**
   * Back link that is not written to the Parcel; the Parcel constructor and the copy constructor
   * rebuild it for children, and a root keeps null.
   */
  @JsonIgnore
  public RegionNode mParent;

  @Override
  public int describeContents() {
    return 0;
  }

  public static Creator<RegionNode> CREATOR = new Creator<RegionNode>() {

    @Override
    public RegionNode createFromParcel(Parcel source) {
      return new RegionNode(source);
    }

    @Override
    public RegionNode[] newArray(int size) {
      return new RegionNode[size];
    }
  };

  public RegionNode() {

    // Default construction gives a non-null Identifier; setIdentifier, the copy constructor or the
    // Parcel constructor can still leave it null.
    identifier = new Identifier();
  }

  /**
   * Two nodes are equal when both key and code match, with null matching null; labels, children
   * and parent are ignored.
   */
  @Override
  public boolean equals(Object o) {

    if (this == o) {
      return true;
    }
    if (!(o instanceof RegionNode)) {
      return false;
    }

    RegionNode other = (RegionNode) o;

    if (code != null ? !code.equals(other.code) : other.code != null) {
      return false;
    }
    if (key != null ? !key.equals(other.key) : other.key != null) {
      return false;
    }

    return true;
  }

  /**
   * Descends one level per list entry: at each level the first child whose code and key equal the
   * head of both lists is taken, the heads are removed and the search continues in that child.
   * Returns null when no child matches at some level or a node on the way has no children. Both
   * lists are shortened in place, so callers need mutable lists they can give up, and keys and
   * codes must be non-empty and paired. Example: keys [a, b] and codes [1, 2] find child (a, 1),
   * then its child (b, 2).
   */
  public RegionNode find(List<String> keys, List<String> codes) {

    RegionNode result = null;

    if (children == null) {
      return null;
    }

    for (RegionNode currentNode : children) {

      if (codes.get(0).compareTo(currentNode.code) == 0 && keys.get(0).compareTo(currentNode.key) == 0) {
        result = currentNode;

        // Stops at the last key; with more keys left, the deeper result replaces the matched node,
        // so a miss further down makes the whole lookup null.
        if (keys.size() != 1) {
          keys.remove(0);
          codes.remove(0);
          result = result.find(keys, codes);
        }

        break;
      }
    }

    return result;
  }

  @JsonIgnore
  public String getAllLabel() {

    if (allLabel != null) {
      return allLabel;
    }

    return "";
  }

  @JsonProperty("locations")
  public RegionNode[] getChildren() {

    return children;
  }

  @JsonIgnore
  public int getChildrenNumber() {

    return childrenNumber;
  }

  /**
   * Follows the first child at each level and returns the lowest non-null coordinates on that
   * path, falling back to this node's own. Example: a root without coordinates, a first child with
   * c and a grandchild without any returns c.
   */
  @JsonIgnore
  public Coordinate getDeepestCoordinates() {

    if (children != null && !Utils.isEmpty(children)) {

      Coordinate deepestCoordinate = children[0].getDeepestCoordinates();

      if (deepestCoordinate != null) {
        return deepestCoordinate;
      }
    }

    return coordinates;
  }

  @JsonIgnore
  public Identifier getIdentifier() {

    return identifier;
  }

  @Override
  @JsonIgnore
  public String getItemTitle() {

    return label;
  }

  @JsonIgnore
  public String getKey() {

    return key;
  }

  /**
   * Falls back to the first child's label, recursively, when this node has none; returns null only
   * if no node on that first-child path has a label.
   */
  @JsonIgnore
  public String getLabel() {

    if (label != null) {
      return label;
    } else if (children != null && !Utils.isEmpty(children)) {
      return children[0].getLabel();
    }

    return null;
  }

  @JsonIgnore
  public RegionNode getParent() {

    return mParent;
  }

  /**
   * Climbs parent links recursively; a node without a parent is its own root.
   */
  @JsonIgnore
  public RegionNode getRoot() {

    RegionNode root = this;

    if (mParent != null) {
      root = mParent.getRoot();
    }

    return root;
  }

  /**
   * Matches the literal key "zipcode"; the environment is only required to be set, and if it is
   * missing a NullPointerException is thrown before the comparison.
   */
  @JsonIgnore
  public boolean isZipcodeNode() {
    if (key != null) {
      Objects.requireNonNull(EnvironmentHolder.getEnvironment());
      if (key.equals("zipcode")) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns this node's label if its key is "zipcode", otherwise searches down the first child at
   * each level; returns null when that path holds no zipcode node.
   */
  @JsonIgnore
  public String getZipCodeLabel() {

    // self case
    Objects.requireNonNull(EnvironmentHolder.getEnvironment());
    if ("zipcode".equals(key)) {
      return label;
    } else if (children != null && !Utils.isEmpty(children)) {
      return children[0].getZipCodeLabel();
    }

    return null;
  }

  /**
   * Mixes the same two fields that equals compares, so equal nodes hash alike; with both key and
   * code null the hash is 0.
   */
  @Override
  public int hashCode() {
    int result = key != null ? key.hashCode() : 0;
    result = 31 * result + (code != null ? code.hashCode() : 0);
    return result;
  }

  @Override
  @JsonIgnore
  public boolean itemAllowsNavigation() {

    return !ALL_NODE_KEY.equals(key) && !ALL_NODE_CODE.equals(code);
  }

  /**
   * Sets every incoming child's parent to this node, so tree links stay right whenever JSON or
   * code replaces the children.
   */
  @JsonProperty(required = false, value = "locations")
  public void setChildren(RegionNode[] children) {

    this.children = children;

    if (children != null) {
      for (RegionNode child : children) {
        child.setParent(this);
      }
    }
  }

  @JsonProperty(required = true, value = "children")
  public void setChildrenNumber(int childrenNumber) {

    this.childrenNumber = childrenNumber;
  }

  @JsonProperty(required = false, value = "filter_value")
  public void setIdentifier(Identifier identifier) {

    this.identifier = identifier;
  }

  @JsonIgnore
  public void setParent(RegionNode mParent) {

    this.mParent = mParent;
  }

  /**
   * Field order here must match the Parcel constructor exactly; the parent link is left out and
   * rebuilt on read.
   */
  @Override
  public void writeToParcel(Parcel out, int flags) {

    ParcelWriter pw = new ParcelWriter(out, flags);

    pw.writeString(key);
    pw.writeString(allLabel);
    pw.writeString(code);
    pw.writeString(label);
    pw.writeParcelableArray(children);
    pw.writeParcelable(coordinates);
    pw.writeString(linkPath);
    pw.writeParcelable(identifier);
    pw.writeInt(childrenNumber);
  }

  /**
   * Deep copies children, coordinates and identifier, and points each copied child's parent at the
   * new node, while the copy itself keeps the same parent reference as the source node.
   */
  public RegionNode(RegionNode rhs) {

    this.key = rhs.key;
    this.allLabel = rhs.allLabel;
    this.code = rhs.code;
    this.label = rhs.label;
    this.childrenNumber = rhs.childrenNumber;

    if (rhs.children != null) {
      this.children = new RegionNode[rhs.children.length];

      int i = 0;
      for (RegionNode child : rhs.children) {
        this.children[i] = new RegionNode(child);
        this.children[i].mParent = this;
        i++;
      }
    } else {
      this.children = null;
    }

    if (rhs.coordinates != null) {
      this.coordinates = new Coordinate(rhs.coordinates);
    } else {
      this.coordinates = null;
    }

    this.linkPath = rhs.linkPath;

    if (rhs.identifier != null) {
      this.identifier = new Identifier(rhs.identifier);
    } else {
      this.identifier = null;
    }

    this.mParent = rhs.mParent;
  }

  // Parcel constructor
  private RegionNode(Parcel source) {

    ParcelReader pr = new ParcelReader(source);

    key = pr.readString();
    allLabel = pr.readString();
    code = pr.readString();
    label = pr.readString();
    // Parent links are restored right after the children are read, since the parent itself is not
    // in the Parcel.
    children = pr.readParcelableArray(RegionNode.class);

    if (children != null) {
      for (RegionNode child : children) {
        child.setParent(this);
      }
    }

    coordinates = pr.readParcelable(Coordinate.class);
    linkPath = pr.readString();
    identifier = pr.readParcelable(Identifier.class);
    childrenNumber = pr.readInt();
  }
}
