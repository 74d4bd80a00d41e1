/*
 * Shows a definition's value list as a column of checkable rows separated by dividers, and reports
 * the selected keys as a MultiParameterValue. setState reads the definition and the stored value,
 * marks the rows whose keys are in that value, and rebuilds the row container. Each row's click
 * handler then edits the shared selectedIndexes list, maps it back to keys and compares the result
 * with savedValue before notifying. setState must run before any click, because it creates
 * selectedIndexes and sets entity, which the handlers read.
 */
package pt.soldatro.soldatro.views.parameters;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblera.scm.nextgenapp.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.param.ParameterView;

import pt.soldatro.common.legacy.ui.views.VerticalDivider;
import pt.soldatro.legacy.data.entity.solranor.MultipleSelectionFilterParamMapElementEntity;
import pt.soldatro.legacy.models.internal.MultiParameterValue;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.ValueListItem;

public class CheckboxListParameterView extends ParameterView {
    /**
     * Value built on the latest click; once it has been compared, it also becomes savedValue.
     */
    private MultiParameterValue currentValue;
    private MultipleSelectionFilterParamMapElementEntity entity;
    /**
     * Last known value: the state's value at setState, then whatever each click produced, so each
     * click is compared with the one before it.
     */
    private MultiParameterValue savedValue;
    private boolean[] initialChecked;
    private boolean[] previousChecked;
    /**
     * Value-list positions in the order they were checked; the reported keys follow this order,
     * not the list order.
     */
    private List<Integer> selectedIndexes;
    private List<String> selectedKeys;

    public CheckboxListParameterView(Context context) {
        super(context);
    }

    public CheckboxListParameterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates one row without attaching it to parent, so the caller adds it and places the
     * dividers; selectedIndex must be the item's position in entity.valueList, because clicks map
     * it back through that list.
     */
    private RelativeLayout createItemView(final ViewGroup parent, ValueListItem item, boolean selected, int selectedIndex) {
        RelativeLayout itemView =
                (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_item_checkbox, parent, false);

        final CheckedTextView checkboxView = (CheckedTextView) itemView.findViewById(androidx.appcompat.R.id.checkbox);
        checkboxView.setText(item.label);
        checkboxView.setChecked(selected);
        // The view id holds the item's index in the value list
        checkboxView.setId(selectedIndex);
        checkboxView.setTag(item);
        checkboxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckedTextView does not toggle itself on click, so the listener flips the state
                // before reading it.
                checkboxView.toggle();
                if (checkboxView.isChecked()) {
                    // The contains checks keep each index at most once in selectedIndexes.
                    if(!selectedIndexes.contains(checkboxView.getId())){
                        selectedIndexes.add(checkboxView.getId());
                    }
                } else {
                    if(selectedIndexes.contains(checkboxView.getId())){
                        // Boxing with Integer.valueOf calls remove(Object), which removes the
                        // matching index value rather than the element at that position.
                        selectedIndexes.remove(Integer.valueOf(checkboxView.getId()));
                    }
                }
                // Keys are rebuilt in click order: checking item 2 and then item 0 gives [key of
                // 2, key of 0].
                List<String> indexedList = new ArrayList<String>(selectedIndexes.size());
                int noOfCheckBoxSelected = selectedIndexes.size();
                if (entity.valueList != null) {
                    for (int i = 0; i < noOfCheckBoxSelected; i++) {
                        indexedList.add(entity.valueList.get(selectedIndexes.get(i)).key);
                    }
                }
                currentValue = new MultiParameterValue(indexedList);
                // Listeners are told only when the key list differs from the last one, but
                // savedValue is replaced on every click.
                if (!currentValue.equals(savedValue)) {
                    notifyValueChanged(currentValue, savedValue);
                }
                savedValue = currentValue;
            }
        });

        return itemView;
    }

    @Override
    public void setState(ParameterState state) {
        super.setState(state);
        selectedIndexes = new LinkedList<Integer>();

        entity = (MultipleSelectionFilterParamMapElementEntity) state.getDefinition();
        List<ValueListItem> list = entity.valueList;
        // With no value list, no rows are built and the existing child views stay as they are.
        if (list != null) {
            int size = list.size();

            savedValue = (MultiParameterValue) state.getValues();
            initialChecked = new boolean[size];
            if (savedValue != null) {
                // Each stored key checks the first item with an equal key; keys that match no item
                // are ignored.
                for (int i = 0; i < savedValue.getValue().size(); ++i) {
                    String key = savedValue.getValue().get(i);
                    for (int j = 0; j < size; ++j) {
                        if (entity.valueList.get(j).key.equals(key)) {
                            initialChecked[j] = true;
                            selectedIndexes.add(j);
                            break;
                        }
                    }
                }
            }
            String[] selectedValues = new String[size];
            for (int i = 0; i < size; ++i) {
                selectedValues[i] = entity.valueList.get(i).label;
            }
            previousChecked = new boolean[initialChecked.length];
            for (int i = 0; i < initialChecked.length; i++) {
                previousChecked[i] = initialChecked[i];
            }
            selectedKeys = new ArrayList(selectedIndexes.size());

            // The label stays in its inflated visibility when the definition has an empty label.
            TextView labelView = findViewById(R.id.label);
            if (!TextUtils.isEmpty(entity.getLabel())) {
                labelView.setText(entity.getLabelWithRequirementIndicator());
                labelView.setVisibility(View.VISIBLE);
            }

            final LinearLayout list2 = findViewById(R.id.group);
            // Clearing first keeps a repeated setState from stacking rows; the loop below adds a
            // leading divider and one after each row, so n items give n + 1 dividers.
            list2.removeAllViews();
            list2.addView(new VerticalDivider(list2.getContext()));

            for (int i = 0; i < size; ++i) {
                list2.addView(createItemView(list2, entity.valueList.get(i), initialChecked[i], i));
                list2.addView(new VerticalDivider(list2.getContext()));
            }
        }
    }
}
