/*
 * Presents a multi-choice filter parameter as a button whose two-line label shows the parameter
 * title and the chosen item labels, and opens a checkbox dialog on click. setState must run after
 * inflation: it reads the definition's value list, rebuilds checkedStates and selectedIndices from
 * the stored keys, and wires the button. The dialog edits those two structures in place and
 * snapshots them first so cancel can restore them. On confirm it turns selectedIndices into a new
 * MultiParameterValue and notifies listeners only when that differs from the committed one; with a
 * feature flag on, a limit check can undo a check for some ad-insertion categories.
 */
package pt.soldatro.soldatro.views.parameters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.oblera.scm.nextgenapp.R;

import app.config.CategoryUsage;
import app.config.EnvironmentHolder;
import app.config.PinningPolicy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.param.ParameterView;

import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity;
import pt.soldatro.legacy.data.entity.solranor.MultipleSelectionFilterParamMapElementEntity;
import pt.soldatro.legacy.models.internal.MultiParameterValue;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.ValueListItem;
import pt.soldatro.legacy.utils.Utils;

public class MultiListParameterView extends ParameterView {
    /**
     * Cast copy of the state's definition; its valueList positions line up one to one with
     * checkedStates and valueLabels.
     */
    protected MultipleSelectionFilterParamMapElementEntity definition;
    /**
     * Value last committed, either by setState or by the confirm button; it is the old value
     * passed to notifyValueChanged.
     */
    protected MultiParameterValue currentValue;
    protected MultiParameterValue pendingValue;
    private Button valueButton;
    private String title;
    /**
     * Indices of checked items in the order they were checked, so the confirmed keys and label
     * follow click order rather than list order.
     */
    protected List<Integer> selectedIndices;
    /**
     * Per-item checked flags handed to the dialog, so a reopened dialog shows the current
     * selection.
     */
    protected boolean[] checkedStates;
    /**
     * Copy taken when the dialog opens; the negative button and cancel put these back so abandoned
     * edits are discarded.
     */
    protected boolean[] savedCheckedStates;
    protected List<Integer> savedIndices;
    /**
     * Row labels for the dialog, built once in setState in valueList order.
     */
    protected String[] valueLabels;
    /**
     * purpose and categoryCode are set from outside and only feed exceedsSubCategoryLimit; while
     * either is unset the limit never applies.
     */
    private CategoryUsage purpose;
    private String categoryCode;

    public MultiListParameterView(Context context) {
        super(context);
    }

    public MultiListParameterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds and shows the selection dialog; checkedStates and selectedIndices must already exist,
     * which setState ensures before wiring the button click to this method.
     */
    private void showSelectionDialog() {
        // Element-by-element copy rather than a shared reference, since the dialog writes into
        // checkedStates as rows are toggled.
        savedCheckedStates = new boolean[checkedStates.length];
        for(int i = 0; i < checkedStates.length; i++) savedCheckedStates[i] = checkedStates[i];
        savedIndices = new ArrayList<>(selectedIndices);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView header = (TextView) inflater.inflate(R.layout.filter_select_dialog_header, null);
        header.setText((definition.getLabelWithRequirementIndicator()));

        AlertDialog dialog =  new AlertDialog.Builder(getContext(), pt.soldatro.common.R.style.ThemeOverlay_App_MaterialAlertDialog)
                .setCustomTitle(header)
                .setMultiChoiceItems(valueLabels, checkedStates, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {
                        // Keeps selectedIndices free of duplicates when a row is checked.
                        if (isChecked) {
                            if (!selectedIndices.contains(indexSelected)) selectedIndices.add(indexSelected);
                        } else {
                            // Integer.valueOf forces List.remove(Object); remove(int) would drop
                            // whatever entry sits at that position instead.
                            if (selectedIndices.contains(indexSelected)) selectedIndices.remove(Integer.valueOf(indexSelected));
                        }
                         // Example: with two items already checked, checking a third makes the
                         // size 3, above the limit of 2; if the category qualifies, the new check
                         // is undone in checkedStates, selectedIndices and the visible row, and a
                         // snackbar explains why.
                         if(EnvironmentHolder.getEnvironment().isFeatureFlagEnabled()){
                             if (exceedsSubCategoryLimit(selectedIndices.size(), 2, purpose, categoryCode)) {
                                 checkedStates[indexSelected] = false;
                                 selectedIndices.remove(Integer.valueOf(indexSelected));
                                 ((AlertDialog)dialog).getListView().setItemChecked(indexSelected, false);
                                 Snackbar.make(
                                     ((AlertDialog) dialog).getListView(),
                                     pt.soldatro.common.R.string.dialog_feedback_limit_sub_categories,
                                     Snackbar.LENGTH_LONG
                                 ).show();
                             }
                         }
                    }
                })
                .setPositiveButton(pt.soldatro.common.R.string.button_select, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Confirming clears any validation error before building the new value.
                        setErrorMessage(null);
                        int len = selectedIndices.size();
                        List<String> newValue = new ArrayList<>(len);
                        StringBuilder valueLabel = new StringBuilder();
                        // Example: labels A, B, C with keys a, b, c and selectedIndices [2, 0]
                        // yield the value [c, a] and the label "C, A".
                        if (definition.valueList != null) {
                            for (int i = 0; i < len; i++) {
                                int index = selectedIndices.get(i);
                                ValueListItem item = definition.valueList.get(index);
                                newValue.add(item.key);
                                if (i != 0) valueLabel.append(", ");
                                valueLabel.append(item.label);
                            }
                        }
                        // With nothing selected the button falls back to the parameter label as
                        // its value line.
                        if (len == 0) valueLabel.append(definition.getLabelWithRequirementIndicator());
                        valueButton.setText(buildLabelText(valueLabel.toString()), TextView.BufferType.SPANNABLE);
                        pendingValue = new MultiParameterValue(newValue);
                        // Listeners hear about the change only when equals reports a difference;
                        // currentValue becomes the new value either way.
                        if (!pendingValue.equals(currentValue)) notifyValueChanged(pendingValue, currentValue);
                        currentValue = pendingValue;
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Undoes every toggle made since the dialog opened by swapping the
                        // snapshots back in.
                        checkedStates = savedCheckedStates;
                        selectedIndices = savedIndices;
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener(){
                    // Dismissing by back or outside touch is handled like the negative button.
                    public void onCancel(DialogInterface dialog) {
                        checkedStates = savedCheckedStates;
                        selectedIndices = savedIndices;
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        Utils.stripHoloDialogBar(dialog);
        // Below Lollipop both buttons get an explicit background and white text; getButton is
        // called after show(), when the buttons exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Button bPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button bNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            bPositive.setBackgroundResource(pt.soldatro.common.R.drawable.standalone_button_selector);
            bNegative.setBackgroundResource(pt.soldatro.common.R.drawable.standalone_button_selector);
            bPositive.setTextColor(getResources().getColor(pt.soldatro.core.R.color.cj_bbase_white));
            bNegative.setTextColor(getResources().getColor(pt.soldatro.core.R.color.cj_bbase_white));
        }
    }

    /**
     * Returns true only when the count is above limit, categoryCode is non-null, purpose is
     * AD_INSERTION and the environment's pinning policy reports the code as a blocked or trusted
     * host. Example: count 3 with limit 2 for such a code gives true; a count of 2 gives false.
     */
    private boolean exceedsSubCategoryLimit(int selectedItemsCount, int limit, CategoryUsage purpose, String categoryCode) {
        if(selectedItemsCount <= limit) return false;
        if(categoryCode == null) return false;
        if(purpose == CategoryUsage.AD_INSERTION) {
            PinningPolicy  pinPolicy = EnvironmentHolder.getEnvironment().getPinningPolicy();
            if (pinPolicy.isBlockedHost(categoryCode) || pinPolicy.isTrustedHost(categoryCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two-line spannable: the title in primary style, the platform line separator, then the value
     * in secondary style. title must already be set by setState, since its length is read here.
     */
    public SpannableStringBuilder buildLabelText(String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString titleString = new SpannableString(this.title);
        titleString.setSpan(
                new TextAppearanceSpan(getContext(), R.style.primary_flat_button_text),
                0, title.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        SpannableString valueString = new SpannableString(value);
        valueString.setSpan(
                new TextAppearanceSpan(getContext(), R.style.secondary_flat_button_text),
                0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        builder.append(titleString);
        builder.append(System.getProperty("line.separator"));
        builder.append(valueString);
        return builder;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The button must exist before setState, which writes to it right away.
        valueButton = (Button) findViewById(pt.soldatro.core.R.id.button);
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setPurpose(CategoryUsage purpose) {
        this.purpose = purpose;
    }

    @Override
    public void setState(ParameterState state) {
        super.setState(state);
        FilterParamMapEntity definition = state.getDefinition();
        // With the flag on the title keeps its case; otherwise it is shown upper-cased.
        if(EnvironmentHolder.getEnvironment().isFeatureFlagEnabled()) title = definition.getLabelWithRequirementIndicator();
        else title = definition.getLabelWithRequirementIndicator().toUpperCase();
        // Plain title until a stored selection replaces it with the two-line label.
        valueButton.setText(title);

        // The selection is rebuilt from scratch on every setState, dropping earlier dialog edits.
        selectedIndices = new LinkedList<>();

        this.definition = (MultipleSelectionFilterParamMapElementEntity)state.getDefinition();
        ArrayList<ValueListItem> values = this.definition.valueList;
        // With no value list the button gets no click listener and the dialog arrays stay unset.
        if (values != null) {
            final int len = values.size();
            currentValue = (MultiParameterValue)state.getValues();
            checkedStates = new boolean[len];
            if (currentValue != null) {
                StringBuilder label = new StringBuilder();
                // Example: stored keys [k3, k1] against list keys k1, k2, k3 give checkedStates
                // [true, false, true], selectedIndices [2, 0] and a label joining the third and
                // first item labels; stored keys missing from the list are skipped.
                for (int j = 0; j < currentValue.getValue().size(); j++) {
                    String key = currentValue.getValue().get(j);
                    for (int i = 0; i < len; i++) {
                        if (this.definition.valueList.get(i).key.equals(key)) {
                            checkedStates[i] = true;
                            // The separator check uses selectedIndices rather than the loop
                            // counter, so skipped keys leave no stray comma.
                            if(selectedIndices.size()>0) label.append(", ");
                            selectedIndices.add(i);
                            label.append(this.definition.valueList.get(i).label);
                            break;
                        }
                    }
                }
                // If no stored key matched, the button keeps the plain title.
                if(selectedIndices.size()>0) {
                    valueButton.setText(buildLabelText(label.toString()), TextView.BufferType.SPANNABLE);
                }
            }
            valueLabels = new String[len];
            for (int i = 0; i < len; i++) valueLabels[i] = this.definition.valueList.get(i).label;
            valueButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectionDialog();
                    }
                }
            );
        }
    }
}
