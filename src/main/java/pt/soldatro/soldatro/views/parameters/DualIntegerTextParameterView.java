/*
 * Edits an integer range as two text fields, left for the minimum and right for the maximum,
 * bounded by the definition's min and max. setState fills the labels, input types and stored
 * texts, adds a watcher that clears errors on typing, and sets the shared min/max input filter.
 * The validation listener clamps and orders the two numbers, then reports the pair if it differs
 * from savedValues. It also runs before the view saves its instance state, so pending edits are
 * committed first.
 */
package pt.soldatro.soldatro.views.parameters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;

import app.analytics.TouchResult;

import app.ui2.DualTextFieldView;

import app.parameter.InputTypeMap;

import pt.soldatro.common.legacy.ui.views.LabeledEditText;
import pt.soldatro.legacy.data.entity.solranor.IntegerRangeFilterParamMapElementEntity;
import pt.soldatro.legacy.models.internal.DualParameterValue;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.utils.InputFilterMinMax;

import com.squareup.otto.Subscribe;

public class DualIntegerTextParameterView extends DualTextFieldView {
    /**
     * Last committed pair of texts; it is set from the state in setState and replaced after every
     * validation.
     */
    Pair<String, String> savedValues = null;
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setErrorMessage(null);
        }
    };

    public DualIntegerTextParameterView(Context context) {
        super(context);
    }

    public DualIntegerTextParameterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public DualIntegerTextParameterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @Subscribe
    public void detectMotionEvent(TouchResult touchResult) {
        super.detectMotionEvent(touchResult);
    }
    /**
     * Only this view's own state is frozen and thawed, not the states of its child fields.
     */
    @Override protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override protected Parcelable onSaveInstanceState() {
        // Validating here commits the typed texts before the state is saved.
        if (validationListener != null) {
            validationListener.onValidate(editTextLeft, editTextRight);
        }
        return super.onSaveInstanceState();
    }

    @Override public void setState(ParameterState state) {
        super.setState(state);
        final DualParameterValue values = (DualParameterValue) state.getValues();
        final IntegerRangeFilterParamMapElementEntity definition = (IntegerRangeFilterParamMapElementEntity) state.getDefinition();

        if (values != null) {
            savedValues = (values).getValue();
        } else {
            // A missing stored value becomes a pair of nulls, so the checks below leave both
            // fields as they are.
            savedValues = new Pair<String, String>(null, null);
        }
        // 设置字段信息
        setLabel(definition.getLabelWithRequirementIndicator());
        setLabelLeft(definition.minLabel);
        setLabelRight(definition.maxLabel);

        setInputTypeLeft(InputTypeMap.INPUT_TYPES.get("integer"));
        setInputTypeRight(InputTypeMap.INPUT_TYPES.get("integer"));

        if (!TextUtils.isEmpty(savedValues.first)) {
            setTextLeft(savedValues.first);
        }
        if (!TextUtils.isEmpty(savedValues.second)) {
            setTextRight(savedValues.second);
        }

        editTextLeft.addTextWatcher(textWatcher);
        editTextRight.addTextWatcher(textWatcher);

        InputFilter[] filters = new InputFilter[1];

        // One filter array is shared by both fields, so they have the same bounds.
        filters[0] = new InputFilterMinMax(definition.min, definition.max);
        getEditTextLeft().setFilters(filters);
        getEditTextRight().setFilters(filters);

        setValidationListener(new ValidationListener() {
            @Override
            public void onValidate(LabeledEditText leftText, LabeledEditText rightText) {
                final DualParameterValue oldValue = new DualParameterValue(savedValues);

                // A parseable left number is clamped into [min, max]; a null bound is skipped.
                // Text that does not parse, including numbers too large for an int, becomes min,
                // or empty when min is null.
                if (!TextUtils.isEmpty(leftText.getText())) {
                    String left = leftText.getText();
                    try {
                        int minValue = Integer.parseInt(left);
                        if (definition.min != null && minValue < definition.min) {
                            leftText.setText(String.valueOf(definition.min));
                        } else if (definition.max != null && minValue > definition.max) {
                            leftText.setText(String.valueOf(definition.max));
                        }
                    } catch (NumberFormatException e) {
                        leftText.setText(definition.min != null ? String.valueOf(definition.min) : "");
                    }
                }

                // The right number is clamped the same way, but text that does not parse becomes
                // max.
                if (!TextUtils.isEmpty(rightText.getText())) {
                    String right = rightText.getText();
                    try {
                        int maxValue = Integer.parseInt(right);
                        if (definition.min != null && maxValue < definition.min) {
                            rightText.setText(String.valueOf(definition.min));
                        } else if (definition.max != null && maxValue > definition.max) {
                            rightText.setText(String.valueOf(definition.max));
                        }
                    } catch (NumberFormatException e) {
                        rightText.setText(String.valueOf(definition.max));
                    }
                }

                // When both are set and reversed they are swapped: left 50 and right 10 become 10
                // and 50.
                if (!TextUtils.isEmpty(getTextLeft()) && !TextUtils.isEmpty((getTextRight()))) {
                    try {
                        int minValue = Integer.parseInt(getTextLeft());
                        int maxValue = Integer.parseInt(getTextRight());
                        if (minValue > maxValue) {
                            setTextLeft(String.valueOf(maxValue));
                            setTextRight(String.valueOf(minValue));
                        }
                    } catch (NumberFormatException e) {
                        //ignore
                    }
                }

                // Notifies only on a real change; savedValues is updated anyway so the next
                // validation compares with this pair.
                final DualParameterValue newValue = new DualParameterValue(getTextLeft(), getTextRight());
                if (!newValue.equals(oldValue)) {
                    notifyValueChanged(newValue, oldValue);
                }
                savedValues = newValue.getValue();
            }
        });
    }
}
