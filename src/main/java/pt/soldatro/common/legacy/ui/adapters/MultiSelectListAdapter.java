/*
 * Lists label and value choices as checkable rows and keeps the checked values in a separate list.
 * createViewHolder inflates a row and stores a MultiViewHolder in its tag; bindViewHolder records
 * the row position there and sets the check state from selectedValues. toggleItem reads that
 * position back to add or remove the row's value, and setSelectedValues replaces the selection
 * after checking each value is among the current choices.
 */
package pt.soldatro.common.legacy.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.holders.SingleViewHolder;
import pt.soldatro.legacy.utils.TypedViewHolder;

public class MultiSelectListAdapter extends SelectListAdapter<String, ArrayList<String>, SingleViewHolder> {

    /**
     * getSelectedValues returns this list itself, so a caller that changes it changes what
     * bindViewHolder shows.
     */
    ArrayList selectedValues;

    public MultiSelectListAdapter(Context c) {
        super(c);
        selectedValues = new ArrayList<>();
    }

    @Override
    public void bindViewHolder(TypedViewHolder holder, int position) {
        MultiViewHolder multiViewHolder = (MultiViewHolder) holder.getView().getTag();
        multiViewHolder.checkBox.setText(getItem(position).getLabel());
        multiViewHolder.position = position;
        Object key = getItem(position).getValue();
        // contains uses equals, so a row is checked when any selected value equals its item's
        // value.
        multiViewHolder.checkBox.setChecked(this.selectedValues.contains(key));

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public ArrayList getSelectedValues() {
        return this.selectedValues;
    }

    @Override
    public SingleViewHolder createViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.list_item_checkbox, parent, false);
        MultiViewHolder holder = new MultiViewHolder();
        holder.checkBox = (CheckedTextView) rl.findViewById(R.id.checkbox);
        rl.setTag(holder);
        return new SingleViewHolder(rl);
    }

    /**
     * view must be a row from createViewHolder that has been bound, since holder.position stays
     * null until bindViewHolder sets it. The checkbox flips first and the list follows its new
     * state; remove drops the first equal entry.
     */
    public void toggleItem(View view) {
        CheckedTextView checkbox = (CheckedTextView) view.findViewById(R.id.checkbox);
        MultiViewHolder holder = (MultiViewHolder) view.getTag();
        String value = (String) ((ListItem) this.items.get(holder.position)).getValue();
        checkbox.toggle();
        if (checkbox.isChecked())
            this.selectedValues.add(value);
        else
            this.selectedValues.remove(value);
    }

    /**
     * The given list is stored itself, not copied. An empty list always passes. Example: choices
     * "a" and "b" accept ["b"], while ["c"] throws and leaves the old selection in place.
     */
    public void setSelectedValues(ArrayList values) {
        ArrayList choiceValues = new ArrayList();
        for (int i = 0; i < this.items.size(); i++) {
            choiceValues.add(getItem(i).getValue());
        }
        if (choiceValues.containsAll(values)) {
            this.selectedValues = values;
            notifyDataSetChanged();
        } else {
            throw new RuntimeException("One or more selected values are not included in the choices");
        }
    }

    /**
     * One per row, kept in the row view's tag so toggleItem can find the row's position.
     */
    private class MultiViewHolder {
        Integer position;
        private CheckedTextView checkBox;
    }
}
