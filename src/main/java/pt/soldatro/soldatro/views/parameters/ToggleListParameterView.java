/*
 * Presents a multiple-selection parameter as one multi-state toggle. Its first state is a "both"
 * label, and the remaining states are the definition's value labels in order. onFinishInflate
 * inflates the toggle into the group and hooks onToggleChanged, and setState supplies the labels
 * and the starting state. onToggleChanged turns the toggle index into a value holding at most one
 * key, or null for index 0, and reports any difference through notifyValueChanged.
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
import java.util.List;

import app.param.ParameterView;

import pt.soldatro.legacy.data.entity.solranor.MultipleSelectionFilterParamMapElementEntity;
import pt.soldatro.legacy.models.internal.MultiParameterValue;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.ValueListItem;
import pt.soldatro.uicomponents.components.legacy.MultiStateToggleButton;

public class ToggleListParameterView extends ParameterView {

    private LinearLayout group;
    private MultiStateToggleButton toggleButton;
    /**
     * Set by setState and read by onToggleChanged, so setState must run before the toggle changes.
     */
    private MultipleSelectionFilterParamMapElementEntity entity;
    /**
     * Last known value, used as the old value in reports. Null stands for the "both" state.
     */
    private MultiParameterValue selectedValue;
    private MultiParameterValue sr;

    public ToggleListParameterView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleListParameterView(final Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        group = findViewById(R.id.group);

        final LayoutInflater inflater = LayoutInflater.from(getContext());

        toggleButton = (MultiStateToggleButton) inflater.inflate(
                R.layout.filter_toggle_switch,
                group,
                false
        );

        group.addView(toggleButton);
        attachToggleListener();
    }


    private void onToggleChanged(final int index) {
        // Index 0 is the "both" entry. Index i maps to valueList.get(i - 1); for example, index 2
        // selects the second item.
        if (index > 0) {
            final List<String> keys = new ArrayList<>();
            if (entity.valueList != null) {
                keys.add(entity.valueList.get(index - 1).key);
            }

            sr = new MultiParameterValue(keys);


            if (!sr.equals(selectedValue)) {
                notifyValueChanged(sr, selectedValue);
            }
            selectedValue = sr;

        } else {
            // Moving to "both" is reported only if something was selected before.
            if (selectedValue != null) {
                notifyValueChanged(null, selectedValue);
            }
            selectedValue = null;
        }
    }

    private void attachToggleListener() {
        toggleButton.setOnValueChangedListener(this::onToggleChanged);
    }

    @Override
    public void setState(final ParameterState state) {
        super.setState(state);

        entity = (MultipleSelectionFilterParamMapElementEntity) state.getDefinition();

       selectedValue = (MultiParameterValue) state.getValues();

        if (entity.valueList != null) {
            final int listSize = entity.valueList.size();
            int currentStatePosition = 0;
            selectedValue = (MultiParameterValue) state.getValues();

            final ArrayList<String> toggleLabels = new ArrayList<>();

            for (int i = 0; i < listSize; i++) {
                toggleLabels.add(entity.valueList.get(i).label);
            }

            // Inserted at the front so toggle indices line up with valueList positions plus one.
            toggleLabels.add(0, getContext().getResources().getString(R.string.both_toggle_text));

            if (selectedValue != null) {
                // The last selected key that matches an item decides the position. If none match,
                // currentStatePosition stays 0, so the toggle starts on the first value rather
                // than on "both".
                for (int rightState = 0; rightState < selectedValue.getValue().size(); rightState++) {
                    final String selectedValueKey = selectedValue.getValue().get(rightState);
                    for (int i = 0; i < listSize; i++) {
                        if (entity.valueList.get(i).key.equals(selectedValueKey)) {
                            currentStatePosition = i;
                            break;
                        }
                    }
                }
                // Adds one to skip past the "both" entry at index 0.
                toggleButton.setElements(toggleLabels, currentStatePosition + 1);
            } else {
                toggleButton.setElements(toggleLabels, 0);
            }

            final TextView label = findViewById(R.id.label);
            // The label is shown only when non-empty; otherwise its visibility is left unchanged.
            if (!TextUtils.isEmpty(entity.getLabel())) {
                label.setText(entity.getLabelWithRequirementIndicator());
                label.setVisibility(View.VISIBLE);
            }
        }
    }
}
