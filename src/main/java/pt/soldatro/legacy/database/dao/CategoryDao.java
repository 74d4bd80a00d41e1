package pt.soldatro.legacy.database.dao;

import android.text.TextUtils;

import androidx.room.Dao;

import java.util.LinkedList;
import java.util.List;

import app.model.Category2;

/**
 * Room DAO for category nodes. Most lookups are scoped to a parent and match by key, label,
 * all-label or code; findRoot matches by label alone.
 */
@Dao
public abstract class CategoryDao {
    public abstract void deleteByParent(String parent);

    public abstract Category2 findNode(String parent, String key);

    public abstract Category2 findRoot(String label);

    public abstract Category2 findByLabel(String parent, String label);

    public abstract Category2 findByAllLabel(String parent, String allLabel);

    public abstract Category2 findByCode(String parent, String code);

    public abstract boolean existsById(final String id);

    public abstract boolean existsByParentAndKey(final String parent, final String key);

    public abstract Category2 findById(String id);

    public abstract Category2 findByKey(String parent, String key);

    /**
     * findSiblings and findChildren return raw Lists, so callers must cast each element
     * themselves.
     */
    public abstract List findSiblings(String parent, String item);

    public abstract List findChildren(String parent, String item);

    public abstract void insert(final Category2 category);

    /**
     * The nodes from the top down to the one of the given code, walking up the parent ids: for C
     * under B under A this gives [A, B, C]. An unknown code gives an empty list.
     */
    public List<Category2> getCategoryPath(String code, String type) {
        List<Category2> path = new LinkedList<>();
        Category2 node = findNode(code, type);
        while (node != null) {
            path.add(0, node);
            node = TextUtils.isEmpty(node.getParent()) ? null : findById(node.getParent());
        }
        return path;
    }
}
