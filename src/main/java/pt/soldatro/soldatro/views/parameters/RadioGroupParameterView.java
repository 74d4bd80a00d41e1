/*
 * Shows a single-choice parameter as a multi-state toggle placed under an optional label.
 * onFinishInflate inflates the toggle into the group and binds its listener; setState then records
 * the stored key as both current and original value, shows the label when the definition has one
 * and fills the toggle options through selectByKey. When the user picks a position,
 * onOptionSelected maps it to a key and notifies with the previous key before making the new key
 * the baseline.
 */
package pt.soldatro.soldatro.views.parameters;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblera.scm.nextgenapp.R;

import java.util.ArrayList;

import app.param.ParameterView;

import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity;
import pt.soldatro.legacy.data.entity.solranor.ListBasedFilterParamMapElementEntity;
import pt.soldatro.legacy.data.entity.solranor.SingleSelectionFilterParamMapElementEntity;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.models.internal.ValueListItem;
import pt.soldatro.uicomponents.components.legacy.MultiStateToggleButton;

public class RadioGroupParameterView extends ParameterView {
    /**
     * currentValue is the key now chosen; originalValue is the baseline the next change is
     * reported against.
     */
    private SingleParameterValue currentValue;
    private SingleParameterValue originalValue;
    private TextView label;
    private MultiStateToggleButton toggle;
    private LinearLayout group;

    public RadioGroupParameterView(Context context) {
        super(context);
    }
    public RadioGroupParameterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the toggle's options from the definition's labels and preselects the item whose key
     * matches. Example: keys a, b, c with key "b" preselect index 1; a null or unknown key leaves
     * index 0 while currentValue keeps the given key. With no break, the last matching key wins if
     * keys repeat.
     */
    private void selectByKey(String key) {
        ListBasedFilterParamMapElementEntity populatedDefinition =
                (SingleSelectionFilterParamMapElementEntity) getState().getDefinition();
        if(populatedDefinition != null) {
            ArrayList<String> labelValues = new ArrayList<>();
            if(populatedDefinition.valueList != null) {
                int defaultItem = 0;
                for (int i = 0; i < populatedDefinition.valueList.size(); i++) {
                    ValueListItem item = populatedDefinition.valueList.get(i);
                    if(item.key.equals(key)) {
                        defaultItem = i;
                    }
                    labelValues.add(item.label);
                }
                toggle.setOptions(labelValues, defaultItem);
            }
        }
    }

    /**
     * position indexes the definition's valueList, in the same order selectByKey gave the toggle
     * labels.
     */
    private void onOptionSelected(int position) {
        ArrayList<ValueListItem> listValues =  ((SingleSelectionFilterParamMapElementEntity) getState()
                .getDefinition())
                .valueList;
        if(listValues != null) {
            String key = listValues.get(position).key;
            // Picking the already-chosen key does nothing; a null current value never equals the
            // key, so the first pick after a missing stored value notifies.
            if(!key.equals(currentValue.getValue())){
                currentValue.setValue(key);
                // Wraps both values in new SingleParameterValue instances rather than passing the
                // fields, which later picks mutate.
                notifyValueChanged(
                    new SingleParameterValue(currentValue),
                    new SingleParameterValue(originalValue)
                );
                // The reported value becomes the baseline for the next change.
                originalValue = new SingleParameterValue(currentValue);
            }
        }
    }
    private void bindToggleListener() {
        toggle.setOnValueChangedListener(position -> onOptionSelected(position));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        label = (TextView) findViewById(R.id.label);
        group = (LinearLayout) findViewById(R.id.group);
        // Inflated with attachToRoot false and then added explicitly, so the toggle becomes a
        // child of group.
        toggle = (MultiStateToggleButton) LayoutInflater
                .from(getContext())
                .inflate(R.layout.filter_toggle_switch, group, false);
        group.addView(toggle);
        bindToggleListener();
    }

    @Override
    public void setState(ParameterState state) {
        super.setState(state);
        FilterParamMapEntity definition = (SingleSelectionFilterParamMapElementEntity) state.getDefinition();
        SingleParameterValue serverValue = (SingleParameterValue) state.getValues();
        // A missing stored value gives null current and original keys.
        String value = serverValue != null ? serverValue.getValue() : null;
        currentValue = new SingleParameterValue(value);
        originalValue = new SingleParameterValue(value);
        // The label is made visible only when the definition has a non-empty label; otherwise its
        // visibility stays as inflated.
        if (!TextUtils.isEmpty(definition.getLabel())) {
            label.setText(definition.getLabelWithRequirementIndicator());
            label.setVisibility(View.VISIBLE);
        }
        selectByKey(value);
    }
}
