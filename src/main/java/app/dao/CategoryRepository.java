/*
 * Reads and writes `Category2` rows through ORMLite, each repository limited to one category type
 * given at construction. The type string also acts as the tree's anchor. `findRoot` looks it up as
 * an id, a null parent means the type itself, and top-level nodes are those whose parent equals
 * it. Tree walks climb parent ids with one query per level. Lookup errors are printed and turned
 * into null or false, while `save`, `deleteByType` and `runInTransaction` throw `SQLException` to
 * the caller.
 */
package app.dao;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model.Category2;

public class CategoryRepository {
    private String type;
    private Dao<Category2, String> dao;

    public CategoryRepository(Dao<Category2, String> dao, String type) {
        this.type = type;
        this.dao = dao;
    }

    /**
     * Returns a `Where` that already holds the type condition and a pending `and()`, so each
     * caller appends exactly one more condition. Returns null on `SQLException`.
     */
    private Where<Category2, String> typeQuery() {
        QueryBuilder<Category2, String> qb = dao.queryBuilder();

        try {
            return qb.where().eq("type", type).and();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void runInTransaction(Callable<Void> callable) throws SQLException {
        TransactionManager.callInTransaction(dao.getConnectionSource(), callable);
    }

    public void deleteByType() throws SQLException {
        DeleteBuilder<Category2, String> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.where().eq("type", type);
        deleteBuilder.delete();
    }

    public Category2 findByCode(String code) {
        // A null code is queried as the empty string rather than skipping the query.
        if (code == null)
            code = "";

        try {
            return typeQuery().eq("code", code).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<Category2> findChildren(String parent) {
        if (parent == null)
            parent = type;

        try {
            return typeQuery().eq("parent", parent).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Category2 findById(String id) {
        if (id == null)
            id = type;

        try {
            return typeQuery().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<Category2> getPath(String code) {
        Category2 category = findByCode(code);
        return buildPath(category);
    }

    /**
     * Ancestors are prepended, so the list runs root-first. For C with parent B, B with parent A,
     * and A with an empty parent, the result is [A, B, C]. A null category gives an empty list.
     */
    public List<Category2> buildPath(Category2 category) {
        List<Category2> breadCrumb = new LinkedList<>();

        if (category != null) {
            breadCrumb.add(category);

            while (!TextUtils.isEmpty(category.getParent())) {
                category = findById(category.getParent());
                breadCrumb.add(0, category);
            }
        }

        return breadCrumb;
    }

    public Category2 findRoot() {
        return findById(type);
    }

    // Walks up to the ancestor whose parent is a top-level node
    public Category2 findGrandAncestor(String code) {
        // Trace for chain T ← A ← B ← C, where T's parent is the type: start with current C,
        // parent B and result C. B's parent A is not the type, so the result becomes B and parent
        // becomes A. A's parent T is not the type, so the result becomes A and parent becomes T.
        // T's parent is the type, so the loop stops and returns A. A direct child of T returns
        // itself. A top-level code or an unknown code returns null.
        Category2 current = findByCode(code);
        Category2 parent = null;
        Category2 grandAncestor;

        if (current != null && !type.equals(current.getParent())) {
            parent = findById(current.getParent());
            grandAncestor = current;
        } else {
            grandAncestor = null;
        }

        while (current != null && !type.equals(current.getParent())
                && parent != null && !type.equals(parent.getParent())) {
            Category2 next = findById(parent.getParent());
            grandAncestor = parent;

            parent = next;
            current = grandAncestor;
        }

        return grandAncestor;
    }

    public Category2 findAncestorAtLevelFour(String code) {

        Category2 current = findByCode(code);
        // Holds the node first and the root last, climbing until a parent is empty.
        List<Category2> mList = new ArrayList<Category2>();

        while (current != null) {
            mList.add(current);
            current = TextUtils.isEmpty(current.getParent()) ? null : findById(current.getParent());
        }

        int sourceSize = mList.size();

        // Counts from the root: for [E, D, C, B, Root], index 1 is D, the fourth level. With fewer
        // than four levels it returns null; with exactly four it returns the node itself.
        if (sourceSize > 3) {
            return mList.get(sourceSize - 4);
        }

        return null;
    }

    public Category2 findTopLevelNode(String code) {
        Category2 current = findByCode(code);

        // Returns null if the code is unknown or an ancestor lookup finds no row.
        while (current != null && !type.equals(current.getParent())) {
            current = findById(current.getParent());
        }

        return current;
    }

    public boolean hasChildren(String parent) {
        if (parent == null)
            parent = type;

        try {
            return (0 < typeQuery().eq("parent", parent).countOf());
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The `type` parameter shadows the field, so the row gets whatever type is passed, not
     * necessarily this repository's.
     */
    public void save(String id, String type, Boolean autoSubject, String code, String path, String icon,
                     String label, String allLabel, String minLocation, int color, int maxImages,
                     String regionPickerLevel, String parent) throws SQLException {
        Category2 cat = new Category2();
        cat.setId(id);
        cat.setType(type);
        cat.setAutoSubject(autoSubject);
        cat.setCode(code);
        cat.setPath(path);
        cat.setIcon(icon);
        cat.setLabel(label);
        cat.setAllLabel(allLabel);
        cat.setMinLocation(minLocation);
        cat.setColor(color);
        cat.setMaxImages(maxImages);
        cat.setRegionPickerLevel(regionPickerLevel);
        cat.setParent(parent);

        // An upsert, so saving an existing key replaces that row.
        dao.createOrUpdate(cat);
    }

    /**
     * Errors count as no entries, without a stack trace.
     */
    public boolean hasEntries() {
        try {
            return 0 < dao.queryBuilder().where().eq("type", type).countOf();
        } catch (SQLException e) {
            return false;
        }
    }
}
