/*
 * Holds the ListItem entries shared by the selection adapters: getItem casts an element by
 * position, and setItems replaces the whole list by reference and then refreshes the views.
 */
package pt.soldatro.common.legacy.ui.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.legacy.utils.TypedViewHolder;

public abstract class SelectListAdapter<DataModel, SelectionModel, V extends TypedViewHolder> extends HeaderAdapter<V, ListItem> {

    protected List items;

    public SelectListAdapter(Context c) {
        super(c);
        this.items = new ArrayList();
    }

    public ListItem getItem(int position) {
        return (ListItem)this.items.get(position);
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
