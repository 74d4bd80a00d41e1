/*
 * Binds string options into the default single-text row layout, with each row showing its option's
 * label.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import pt.soldatro.common.R;
import pt.soldatro.legacy.utils.TypedViewHolder;

import pt.soldatro.common.legacy.ui.holders.SingleViewHolder;

/**
 * Adapter for a simple list of strings
 */
public class TextListAdapter extends ChoiceAdapterBase<String, String, TextView> {
    public TextListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(TypedViewHolder holder, int position) {
        TextView title = (TextView) holder.getView().findViewById(R.id.text);
        title.setText(getItem(position).getLabel());
    }

    @Override
    public TypedViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflates list_item_default without attaching it to the parent. bindItem later looks up
        // the row's text view by id.
        LayoutInflater layoutInflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new SingleViewHolder((ViewGroup) layoutInflater.inflate(R.layout.list_item_default, parent, false));
    }

    @Override
    public int getDataCount() {
        return 0;
    }
}
