/*
 * Abstract base adapter on top of HeaderFooterAdapter that keeps data items wrapped as Option
 * objects, looks them up by position and replaces them all at once.
 */
package app.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.legacy.utils.TypedViewHolder;

public abstract class ItemListAdapter<DataModel, SelectionModel, V extends TypedViewHolder> extends HeaderFooterAdapter<V, Option> {
    protected List<Option<DataModel>> items = new ArrayList<>();

    public ItemListAdapter(Context context) {
        super(context);
    }

    public Option<DataModel> getItem(int position) {
        return items.get(position);
    }

    /**
     * Keeps the given list object itself, then redraws every row.
     */
    public void setItems(List<Option<DataModel>> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
