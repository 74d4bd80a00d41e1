/*
 * Reads the region tree and turns stored rows into API models. Each DbRegionNode points to its
 * parent by id. toPathModel climbs these links with findById and wraps each ancestor around the
 * node below it, so a lookup yields one chain from the top down. toRegionNode copies the row's
 * fields and splits its id, a query string, into parallel key and value lists.
 */
package pt.soldatro.legacy.database.dao;

import android.text.TextUtils;

import androidx.room.Dao;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.legacy.database.vo.DbRegionNode;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.submodels.Identifier;
import pt.soldatro.legacy.models.submodels.RegionNode;

@Dao
public abstract class RegionDao {
    public abstract void deleteAll();

    public abstract List<DbRegionNode> findByParent(String parent);

    public abstract boolean hasRegions();

    public abstract void insert(final DbRegionNode node);

    public abstract DbRegionNode findNodeById(String id);

    public abstract DbRegionNode findById(String id);

    // Walks up the parents and nests each node as the single child of its parent.
    private RegionPathApiModel toPathModel(DbRegionNode node) {
        if (node == null)
            return null;

        RegionNode result = toRegionNode(node);
        RegionNode parent;

        // An empty or null parent marks the top. For C under B under A, the loop yields A holding
        // B, and B holding C.
        while (!TextUtils.isEmpty(node.getParent())) {
            node = findById(node.getParent());

            // A missing ancestor drops the whole path instead of returning a partial one.
            if (node == null) {
                return null;
            }

            parent = toRegionNode(node);
            parent.setChildren(new RegionNode[] { result });
            result = parent;
        }

        return result != null ? new RegionPathApiModel(result) : null;
    }

    public RegionNode toRegionNode(final DbRegionNode node) {
        if (node == null)
            return null;

        var result = new RegionNode();

        result.allLabel = node.getAllLabel();
        result.code = node.getCode();
        result.key = node.getKey();
        result.label = node.getLabel();
        result.childrenNumber = node.getChildren();

        var id = node.getId();

        // The leading '?' is cut so that the first key does not carry it.
        if (id.startsWith("?")) {
            id = id.substring(1);
        }

        // The id is a query string of key=value pairs joined by '&'.
        if (!TextUtils.isEmpty(id)) {
            var keyValuePairs = id.split("&");
            var keys = new ArrayList<String>();
            var values = new ArrayList<String>();

            // indexOf takes the first '=', so "?a=1&b=x=y" gives keys [a, b] and values [1, x=y].
            for (var keyValue : keyValuePairs) {
                var index = keyValue.indexOf("=");
                var name = keyValue.substring(0, index);
                var value = keyValue.substring(index + 1);
                keys.add(name);
                values.add(value);
            }

            result.identifier.keys = keys;
            result.identifier.values = values;
        }

        return result;
    }

    public RegionPathApiModel findPathById(String id) {
        return id == null
                ? null
                : toPathModel(findById(id));
    }

    public RegionPathApiModel findPathByIdentifier(Identifier id) {
        return id == null
                ? null
                : toPathModel(findById(id.toString()));
    }

    public String findRootLabel() {
        // The root is the row stored with an empty id; when there is no such row, the label is the
        // empty string.
        var root = findNodeById("");
        return root != null ? root.getAllLabel() : "";
    }
}
