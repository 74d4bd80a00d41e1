/*
 * Shows single-choice options as plain text rows: createViewHolder inflates the default list row
 * against its parent, and bindViewHolder writes the ListItem label at each position into that
 * row's text view.
 */
package pt.soldatro.common.legacy.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.holders.SingleViewHolder;
import pt.soldatro.legacy.utils.TypedViewHolder;

public class SingleSelectListAdapter extends AbstractSingleSelectListAdapter<String, String, TextView> {
    public SingleSelectListAdapter(Context c) {
        super(c);
    }

    @Override
    public void bindViewHolder(TypedViewHolder holder, int position) {
        // The text view is looked up by id on every bind rather than kept in the holder.
        TextView textView = (TextView)holder.getView().findViewById(R.id.text);
        textView.setText(getItem(position).getLabel());
    }

    @Override
    public TypedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater =(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false resolves the row's layout params without
        // adding it to the list.
        ViewGroup layout =(ViewGroup)inflater.inflate(R.layout.list_item_default, parent, false);
        return new SingleViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
