package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import pt.soldatro.common.R;
import pt.soldatro.legacy.utils.TypedViewHolder;
import pt.soldatro.common.legacy.ui.holders.SingleViewHolder;

/**
 * MultiChoiceAdapter presents a list of checkable options of which several can be selected.
 */
public class MultiChoiceAdapter extends ItemListAdapter<String, ArrayList<String>, SingleViewHolder> {

    /**
     * The values that are currently selected
     */
    ArrayList<String> selectedValues = new ArrayList<>();

    public MultiChoiceAdapter(Context context) {
        super(context);
    }

    /**
     * Inner Model class for saving the result of a View of a row in the list. This is used to
     * efficiently update the selected item when the 'check_box_' is toggled.
     */
    private class CheckedViewHolder {

        /**
         * The position of the item in the adapter
         */
        Integer position;

        /**
         * The checkbox view for the row
         */
        private CheckedTextView checkBox;
    }

    @Override
    public void bindItem(TypedViewHolder viewHolder, int position) {
        // The tag set in createItemHolder holds the row's checkbox and position.
        CheckedViewHolder viewTag = (CheckedViewHolder) viewHolder.getView().getTag();
        viewTag.checkBox.setText(getItem(position).getLabel());
        // Holders are reused, so the position is rewritten on each bind for toggleItem to read.
        viewTag.position = position;
        String value = items.get(position).getModel();

        viewTag.checkBox.setChecked(selectedValues.contains(value));
    }

    /**
     * Gets the list of the selected values
     *
     * @return List of selected values
     */
    public ArrayList<String> getSelectedValues() {
        // Returns the live list, so changes made by the caller affect the adapter.
        return selectedValues;
    }

    @Override
    public SingleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the parent without attaching, so the XML layout params apply.
        RelativeLayout view = (RelativeLayout) mInflater.inflate(R.layout.list_item_checkbox, parent, false);

        CheckedViewHolder viewTag = new CheckedViewHolder();
        viewTag.checkBox = (CheckedTextView) view.findViewById(R.id.checkbox);
        view.setTag(viewTag);

        return new SingleViewHolder(view);
    }

    public void toggleItem(View row) {
        CheckedTextView view = (CheckedTextView) row.findViewById(R.id.checkbox);
        CheckedViewHolder viewTag = (CheckedViewHolder) row.getTag();
        String value = items.get(viewTag.position).getModel();

        // The new checked state decides whether the value is added or removed.
        view.toggle();

        if (view.isChecked()) {
            // add does not check for an existing entry, and remove drops only the first match.
            selectedValues.add(value);
        } else {
            selectedValues.remove(value);
        }
    }

    /**
     * Sets the currently selected items in the list. The {@link #selectedValues} is updated and
     * the list is refreshed. A {@link RuntimeException} is thrown if any of the items in the list
     * is not in the list of items in the adapter
     *
     * @param selectedValues The array of values to be selected
     */
    public void setSelectedValues(ArrayList<String> selectedValues) {
        // A rejected list leaves the previous selection. An accepted one is kept by reference, not
        // copied.
        ArrayList<String> choiceValues = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            choiceValues.add(items.get(i).getModel());
        }
        if (!choiceValues.containsAll(selectedValues)) {
            throw new RuntimeException("One or more selected values are not included in the choices");
        }
        this.selectedValues = selectedValues;
        // Rebinds visible rows so they reflect the new selection.
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return 0;
    }
}
