/*
 * Shows one level of a category tree as a single-choice list. loadCategories or selectCategory
 * fetches the current category and its children from a CategoryRepository, buildItems turns them
 * into Option rows, and setItems hands those rows to the base adapter. When the current category
 * has an "all" label, a row for the current category itself comes first, and headerCount records
 * that offset so list positions map back into items2. loadCategories must run first, because
 * repository and current are set there.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.dao.CategoryRepository;
import pt.soldatro.core.utils.ImageLoader;
import app.cache2.ServiceLocator;
import app.model.Category2;
import pt.soldatro.common.R;
import pt.soldatro.legacy.utils.TypedViewHolder;
import pt.soldatro.common.legacy.ui.holders.SingleViewHolder;

public class CategoryAdapter extends SingleChoiceAdapter<String, String, View> {
    private Category2 current;
    private List<Category2> items2;
    private AdapterView.OnItemClickListener clickListener;
    private boolean showAll = true;
    private String categoryId;
    private CategoryRepository repository;
    /**
     * 1 when buildItems added the leading row for current, otherwise 0; each lookup into items2
     * subtracts it.
     */
    private int headerCount = 0;

    public CategoryAdapter(Context context, String categoryId, AdapterView.OnItemClickListener clickListener) {
        super(context);
        this.categoryId = categoryId;
        this.clickListener = clickListener;
    }

    public CategoryAdapter(Context context, String categoryId, AdapterView.OnItemClickListener clickListener, boolean showAll) {
        super(context);
        this.categoryId = categoryId;
        this.clickListener = clickListener;
        this.showAll = showAll;
    }

    /**
     * Returns null while no children are loaded. Example: a current category with an all-label and
     * children A and B gives [current, A, B] and headerCount 1; with no children the all-label row
     * is left out, giving an empty list and headerCount 0.
     */
    private List<Option<String>> buildItems() {

        if (items2 == null) {
            return null;
        }

        List<Option<String>> items = new ArrayList<>(items2.size());

        headerCount = 0;

        if (!items2.isEmpty() && !TextUtils.isEmpty(current.getAllLabel())) {
            items.add(new Option<>(current.getId(), current.getAllLabel(), current.getIcon()));
            headerCount = 1;
        }

        for (Category2 cat : items2) {
            items.add(new Option<>(cat.getId(), cat.getLabel(), cat.getIcon()));
        }

        return items;
    }

    @Override
    public void bindItem(TypedViewHolder viewHolder, final int position) {
        // The ViewTag was attached in createItemHolder, so binding does not look the views up
        // again.
        ViewTag viewTag = (ViewTag) viewHolder.getView().getTag();
        viewTag.label.setText(getItem(position).getLabel());

        // The chevron marks rows whose category has children, as isItemSelected decides.
        if (isItemSelected(position)) {
            viewTag.chevron.setVisibility(View.VISIBLE);
        } else {
            viewTag.chevron.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(getItem(position).getIcon())) {
            // INVISIBLE rather than GONE keeps the icon's space, so the label sits where it does
            // in rows with icons.
            viewTag.icon.setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.Companion.obtain(context).load(getItem(position).getIcon(), viewTag.icon);
            viewTag.icon.setVisibility(View.VISIBLE);
        }

        viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The listener gets a null AdapterView, the view id as the row id, and the
                    // index that bindItem received.
                    clickListener.onItemClick(null , view, position, view.getId());
                }
            }
        });
    }

    @Override
    public TypedViewHolder createItemHolder(ViewGroup parent, int viewType) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against the list, so the row takes the layout_* attributes of its XML.
		View view = mInflater.inflate(R.layout.list_item_icon, parent, false);

		ViewTag viewTag = new ViewTag();

		viewTag.icon = (ImageView) view.findViewById(R.id.icon);
		viewTag.icon.setColorFilter(ContextCompat.getColor(context, R.color.cj_text));
		viewTag.label = (TextView) view.findViewById(R.id.text);
		viewTag.chevron = (ImageView) view.findViewById(R.id.chevron);
		view.setTag(viewTag);

		return new SingleViewHolder((ViewGroup) view);
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public boolean onItemLongClick(View v, int position, long id) {
        // Subtracting headerCount maps the list position to a child, e.g. position 2 with a header
        // row is items2[1].
        String categoryCode = items2.get(position - headerCount).getId();
        boolean hasChildren = repository.hasChildren(categoryCode);
        if (hasChildren) {
            selectCategory(categoryCode);
        }
        // Only a category with children opens a new level, and the return value reports whether
        // that happened.
        return hasChildren;
    }

    @Override
    public String getTitle() {
        return (current != null) ? current.getLabel() : null;
    }

    @Override
    public boolean isItemSelected(int position) {
        if (this.showAll == false)
            return false;
        // The header row gives a negative index and is never marked; with showAll false, no row is
        // marked.
        return items2 != null && position - headerCount  >= 0 &&
                repository.hasChildren(items2.get(position - headerCount).getId());
    }

    @Override
    public boolean hasParent() {
        return current != null && !TextUtils.isEmpty(current.getParent());
    }

    @Override
    public void saveItemCode(int position, String parameter, Bundle bundle) {
        if (current != null) {
            // The header row, or a missing child list, saves the current category's code; a child
            // row saves its own code. Nothing is written while current is null.
            String value = position - headerCount >= 0 && items2 != null ? items2.get(position - headerCount).getCode() : current.getCode();
            bundle.putString(parameter, value);
        }
    }

    @Override
    public boolean selectParent() {
        // Needs current to be loaded. Returns true whenever a parent id is set, even if findById
        // returns null and the level stays unchanged.
        boolean hasParent = !TextUtils.isEmpty(current.getParent());
        if (hasParent) {
            // Look up the parent category

            Category2 parent = repository.findById(current.getParent());
            if (parent != null) {
                selectCategory(parent.getId());
            }
        }
        return hasParent;
    }

    public void loadCategories(String current) {

        repository = ServiceLocator.getDaoManager().getCategoryRepository(categoryId);

        // An empty code starts at the root; otherwise the category is looked up by code rather
        // than by id.
        this.current = TextUtils.isEmpty(current) ?
                repository.findRoot() : repository.findByCode(current);

        this.items2 = repository.findChildren(this.current.getId());

        setItems(buildItems());
    }

    /**
     * Expects a category id: both callers here pass getId() values, and the lookup uses findById.
     */
    public void selectCategory(String code) {
        current = repository.findById(code);
        items2 = repository.findChildren(code);
        setItems(buildItems());
    }

    private class ViewTag {
        public ImageView icon;
        public TextView label;
        public ImageView chevron;
    }
}
