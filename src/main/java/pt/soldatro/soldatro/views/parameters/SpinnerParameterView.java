/*
 * Shows a single-selection parameter as a label and a dropdown spinner filled from the
 * definition's value list, with an empty entry first. setState reads the current key from the
 * state, selects the matching row and installs a listener that reports user changes through
 * notifyValueChanged. onFinishInflate must run before setState, because setState writes to the
 * label and spinner views that it looks up.
 */
package pt.soldatro.soldatro.views.parameters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.oblera.scm.nextgenapp.R;

import java.util.ArrayList;
import java.util.List;

import app.param.ParameterView;

import pt.soldatro.legacy.data.entity.solranor.SingleSelectionFilterParamMapElementEntity;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.models.internal.ValueListItem;

public class SpinnerParameterView extends ParameterView {

    private Spinner spinner;
    private TextView labelView;

    public SpinnerParameterView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerParameterView(final Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        labelView = findViewById(R.id.label);
        spinner = findViewById(pt.soldatro.core.R.id.spinner);
    }

    @Override
    public void setState(final ParameterState state) {
        super.setState(state);

        final SingleSelectionFilterParamMapElementEntity definition =
                (SingleSelectionFilterParamMapElementEntity) state.getDefinition();

        // Position 0 is the leading empty entry, so it stays selected when the state has no value
        // or no key matches.
        int selectedItemPosition = 0;
        String valueInState = null;
        if (state.getValues() != null) {
            final SingleParameterValue value = (SingleParameterValue) state.getValues();
            valueInState = value.getValue();
        }

        labelView.setText(definition.getLabelWithRequirementIndicator());

        final List<String> options = new ArrayList<>();

        if (definition.valueList != null) {
            // The empty entry shifts every list item down by one, so item i sits at position i +
            // 1; for example, the third item (i = 2) is shown at position 3.
            options.add(getContext().getString(pt.soldatro.common.R.string.empty_item_in_spinner));

            for (int i = 0, length = definition.valueList.size(); i < length; i++) {
                final ValueListItem item = definition.valueList.get(i);
                // A null valueInState never matches. If several items share the key, the last one
                // wins.
                if (item.key.equals(valueInState)) {
                    selectedItemPosition = i + 1;
                }
                options.add(item.label);
            }
        }

        // Both holders are captured by the listener and mutated there: oldValue tracks the last
        // reported key, and newValue is reused for each comparison.
        final SingleParameterValue oldValue = new SingleParameterValue(valueInState);
        final SingleParameterValue newValue = new SingleParameterValue(valueInState);

        final ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selectedItemPosition);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first callback only sets this flag and reports nothing, so applying the initial
            // selection is never sent out as a change.
            private boolean initialized = false;

            /**
             * To avoid the onItemSelected being called when the adapters are inflated from view
             */
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Maps spinner positions back to keys: position 0 gives null, and position p gives
                // valueList.get(p - 1).key.
                final String newKey = position > 0 && definition.valueList != null ?
                        definition.valueList.get(position - 1).key :
                        null;

                if (initialized) {
                    newValue.setValue(newKey);
                    if (!newValue.equals(oldValue)) {
                        // Fresh copies are passed because both holders keep being mutated.
                        // oldValue is updated afterwards, so the next change is compared against
                        // what was just reported.
                        notifyValueChanged(new SingleParameterValue(newValue), new SingleParameterValue(oldValue));
                        oldValue.setValue(newValue.getValue());
                    }
                }
                initialized = true;
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
    }
}
