/*
 * Presents a single-choice parameter as a button with a two-line label, picked from a radio-list
 * dialog. setState sets the title, shows the label of the stored item if its key is found and
 * wires the button to showSingleChoiceDialog. The dialog reads the definition and stored value
 * from getState() each time it opens and preselects the matching row. The first tap commits: it
 * clears the error, relabels the button, notifies listeners and closes the dialog.
 */
package pt.soldatro.soldatro.views.parameters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblera.scm.nextgenapp.R;

import app.config.EnvironmentHolder;

import app.param.ParameterView;

import pt.soldatro.legacy.data.entity.solranor.SingleSelectionFilterParamMapElementEntity;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.models.internal.ValueListItem;
import pt.soldatro.legacy.utils.Utils;

public class SingleListParameterView extends ParameterView {
    /**
     * Looked up in onFinishInflate; setState writes to it, so inflation must come first.
     */
    private Button button;
    /**
     * Set in setState, upper-cased or not depending on the feature flag, and used as the first
     * line of every label.
     */
    private String title;

    public SingleListParameterView(Context context) {
        super(context);
    }

    private void showSingleChoiceDialog() {
        final SingleSelectionFilterParamMapElementEntity definition =
                (SingleSelectionFilterParamMapElementEntity) getState().getDefinition();
        // With no value list there is nothing to choose, so no dialog opens.
        if (definition.valueList == null) {
            return;
        }
        final SingleParameterValue values = (SingleParameterValue) getState().getValues();
        int len = definition.valueList.size();
        // -1 leaves every row unchecked when there is no stored value or its key is not in the
        // list.
        int valueIndex = -1;
        String[] valueArray = new String[len];
        for (int i = 0; i < len; i++) {
            valueArray[i] = definition.valueList.get(i).label;
        }
        // Example: keys x, y, z with stored value "y" preselect row 1.
        if(values != null) {
            String parameterValue = values.getValue();
            for (int i = 0; i < len; i++) {
                if (definition.valueList.get(i).key.equals(parameterValue)) {
                    valueIndex = i;
                    break;
                }
            }
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TextView header = (TextView) inflater.inflate(R.layout.filter_select_dialog_header, null);
        header.setText((definition.getLabelWithRequirementIndicator()));
        AlertDialog dialog = new AlertDialog.Builder(getContext(), pt.soldatro.common.R.style.ThemeOverlay_App_MaterialAlertDialog)
                .setCustomTitle(header)
                .setSingleChoiceItems(valueArray, valueIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        setErrorMessage(null);
                        // whichButton is the tapped row index, aligned with valueArray and
                        // valueList.
                        ValueListItem selectedValue = definition.valueList.get(whichButton);
                        SingleParameterValue newValue = new SingleParameterValue(selectedValue.key);
                        button.setText(buildLabelText(selectedValue.label), TextView.BufferType.SPANNABLE);
                        // The old value is the one read when the dialog opened; the new value is
                        // reported on every tap, with no equality check.
                        notifyValueChanged(newValue, values);
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener(){
                    // Back or outside touch closes the dialog without changing the value or label.
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        Utils.stripHoloDialogBar(dialog);
    }

    /**
     * Two-line spannable: the title in primary style, the platform line separator, then the value
     * in secondary style; title must be set first since its length is read.
     */
    public SpannableStringBuilder buildLabelText(String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString titleString = new SpannableString(this.title);
        titleString.setSpan(
                new TextAppearanceSpan(getContext(), R.style.primary_flat_button_text), 0,
                this.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        SpannableString valueString = new SpannableString(value);
        valueString.setSpan(
                new TextAppearanceSpan(getContext(), R.style.secondary_flat_button_text), 0,
                value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        builder.append(titleString);
        builder.append(System.getProperty("line.separator"));
        builder.append(valueString);

        return builder;
    }
    public SingleListParameterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        button = (Button) findViewById(pt.soldatro.core.R.id.button);
    }

    @Override
    public void setState(ParameterState state) {
        super.setState(state);
        SingleSelectionFilterParamMapElementEntity definition = (SingleSelectionFilterParamMapElementEntity) state.getDefinition();
        SingleParameterValue values = (SingleParameterValue) state.getValues();
        // With the flag on the label keeps its case; with it off it is upper-cased.
        if(EnvironmentHolder.getEnvironment().isFeatureFlagEnabled()) {
            title = definition.getLabelWithRequirementIndicator();
        }else title = definition.getLabelWithRequirementIndicator().toUpperCase();
        button.setText(title);
        // The stored key is matched against item keys, skipping null ones; without a match the
        // button keeps the plain title. Example: stored "y" among keys x, y, z shows the title
        // over y's label.
        if(values != null && values.getValue() != null && definition.valueList != null) {
            for (ValueListItem item : definition.valueList) {
                if (item.key != null && item.key.equals(values.getValue())) {
                    button.setText(buildLabelText(item.label),TextView.BufferType.SPANNABLE);
                    break;
                }
            }
        }
        // The click listener is set even with no value list; showSingleChoiceDialog then returns
        // without showing a dialog.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleChoiceDialog();
            }
        });
    }
}
