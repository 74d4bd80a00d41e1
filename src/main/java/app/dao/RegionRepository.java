/*
 * Reads and writes `Region` rows through ORMLite, forming a tree through parent ids. `findRoot` is
 * the row whose id is empty. Stored rows are turned into the legacy API model: `toRegionNode`
 * copies fields and parses the id as a query string into identifier keys and values. `toPathModel`
 * climbs parents to build a root-first chain of single-child nodes ending at the requested region.
 * Lookup errors become null, while writes throw `SQLException`.
 */
package app.dao;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model.Region;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.submodels.Identifier;
import pt.soldatro.legacy.models.submodels.RegionNode;

public class RegionRepository {
    private Dao<Region, String> dao;

    public RegionRepository(Dao<Region, String> dao) {
        this.dao = dao;
    }

    /**
     * For C with parent B and B with parent A, the result is A{B{C}}. If any ancestor is missing,
     * the whole path is null rather than partial.
     */
    private RegionPathApiModel toPathModel(Region region) {
        if (region == null) return null;

        RegionNode child = toRegionNode(region);
        RegionNode node = child;

        while (!TextUtils.isEmpty(region.getParent())) {
            region = findById(region.getParent());

            if (region == null) return null;

            node = toRegionNode(region);
            node.setChildren(new RegionNode[] { child });
            child = node;
        }

        return node != null ? new RegionPathApiModel(node) : null;
    }

    public void runInTransaction(Callable<Void> callable) throws SQLException {
        TransactionManager.callInTransaction(dao.getConnectionSource(), callable);
    }

    /**
     * Empties the whole table; this repository has no per-type filter.
     */
    public void clearAll() throws SQLException {
        TableUtils.clearTable(dao.getConnectionSource(), dao.getDataClass());
    }

    public RegionNode toRegionNode(Region model) {
        if (model == null)
            return null;

        RegionNode node = new RegionNode();

        node.allLabel = model.getAllLabel();
        node.code = model.getCode();
        node.key = model.getKey();
        node.label = model.getLabel();
        node.childrenNumber = model.getChildren();

        String id = model.getId();

        if (id.startsWith("?")) {
            id = id.substring(1);
        }

        if (!TextUtils.isEmpty(id)) {
            String[] pairs = id.split("&");

            List<String> keys = new ArrayList<>();
            List<String> values = new ArrayList<>();

            for (String p : pairs) {
                int eq = p.indexOf("=");
                keys.add(p.substring(0, eq));
                values.add(p.substring(eq + 1));
            }

            node.identifier.keys = keys;
            node.identifier.values = values;
        }

        return node;
    }

    public RegionPathApiModel findPathById(String id) {
        if (id == null) return null;

        return toPathModel(findById(id));
    }

    public RegionPathApiModel findPath(Identifier identifier) {
        if (identifier == null) return null;

        // Looks the region up by the identifier's string form as the row id.
        return toPathModel(findById(identifier.toString()));
    }

    public String getRootLabel() {
        Region node = findRoot();
        return node != null ? node.getAllLabel() : "";
    }

    public List<Region> findChildren(String parent) {
        // Null and empty both query parent "", the root's children, in ascending `order`.
        if (TextUtils.isEmpty(parent))
            parent = "";

        try {
            QueryBuilder<Region, String> qb = dao.queryBuilder();
            qb.where().eq("parent", parent);
            qb.orderBy("order", true);

            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Region findById(String id) {
        // An empty id returns null without querying, so the root row is reachable only through
        // `findRoot`.
        if (TextUtils.isEmpty(id))
            return null;

        try {
            return dao.queryBuilder().where().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Region findRoot() {
        try {
            return dao.queryBuilder().where().eq("id", "").queryForFirst();
        } catch (SQLException e) {
            return null;
        }
    }

    public void save(String id, String parent, String key, String code, String label,
                     String allLabel, Integer children, Integer order) throws SQLException {
        Region region = new Region();
        region.setId(id);
        region.setParent(parent);
        region.setKey(key);
        region.setCode(code);
        region.setLabel(label);
        region.setAllLabel(allLabel);
        region.setChildren(children);
        region.setOrder(order);

        // A plain insert, unlike the upsert in `CategoryRepository.save`.
        dao.create(region);
    }

    /**
     * Counts every row in the table.
     */
    public boolean hasEntries() {
        try {
            return 0 < dao.countOf();
        } catch (SQLException e) {
            return false;
        }
    }
}
