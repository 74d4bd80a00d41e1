/*
 * Edits a free-text parameter in an EditText wrapped in a TextInputLayout whose hint shows the
 * label. setState fills the text, applies an input type and filters chosen by the definition's
 * format, and installs a TextWatcher that reports each edit as a new and an old
 * SingleParameterValue. The typed text is saved and restored through SavedState, while
 * dispatchRestoreInstanceState stops child views from restoring their own state. setState detaches
 * the previous watcher first, so repeated calls leave at most one watcher attached.
 */
package pt.soldatro.soldatro.views.parameters;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.oblera.scm.nextgenapp.R;

import app.param.ParameterView;

import app.parameter.InputTypeMap;

import pt.soldatro.legacy.data.entity.solranor.TextFilterParamMapElementEntity;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.utils.InputFilterDecimalDigits;

public class TextParameterView extends ParameterView {

    private EditText editText;
    private TextInputLayout hintLayout;
    /**
     * Holds the text as it was before the latest edit: it is set from the state, refreshed in
     * beforeTextChanged, and used as the old value.
     */
    private String currentText = "";
    /**
     * Kept so that the next setState can detach it before reconfiguring the field.
     */
    private TextWatcher textWatcher;

    public TextParameterView(final Context context) {
        super(context);
    }

    public TextParameterView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        /**
         * As we're managing the part of the view that is stored in Parcelable Children
         * directly, we don't want it to be restored by its parent container
         */
        super.dispatchThawSelfOnly(container);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        editText = findViewById(R.id.edit_text);
        hintLayout = findViewById(R.id.floating_edit_text);
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // Assumes the parcelable is the SavedState produced by onSaveInstanceState below.
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // If setState has already attached the watcher, this setText runs it, and a restored text
        // that differs from currentText is reported as a change.
        editText.setText(savedState.getValue());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();

        return new SavedState(superState, editText.getText().toString());
    }

    @Override
    public void setState(final ParameterState state) {
        super.setState(state);
        // Detaching before the setText below keeps text loaded from the state from being reported
        // as a user edit.
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
        }

        hintLayout.setHint(state.getDefinition().getLabelWithRequirementIndicator());
        if (state.getValues() != null) {
            currentText = (String) state.getValues().getValue();
            hintLayout.setHint(state.getDefinition().getLabelWithRequirementIndicator());
            editText.setText(currentText);
        }

        final String inputType = ((TextFilterParamMapElementEntity) state.getDefinition()).format;
        // Formats missing from the map keep whatever input type the field already had.
        if (InputTypeMap.INPUT_TYPES.containsKey(inputType)) {
            editText.setInputType(InputTypeMap.INPUT_TYPES.get(inputType));
        }

        // The format must be non-null, since a switch on a null String throws
        // NullPointerException. Formats not listed here leave the filters from any earlier call in
        // place.
        switch (inputType) {
            case "text_all_caps":
                editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                break;
            case "integer":
                // Limits integer input to at most 10 characters.
                final int maxLength = 10;
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                break;
            case "digits":
                // Passes a limit of 10 digits before the decimal point and 2 after it.
                final int maxIntegerDigits = 10;
                final int maxFractionDigits = 2;
                editText.setFilters(new InputFilter[]{
                        new InputFilterDecimalDigits(maxIntegerDigits, maxFractionDigits)});
                break;
        }

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // Captures the pre-edit text so afterTextChanged can compare it with the result.
                currentText = s == null ? "" : s.toString();
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Each edit clears any error message currently shown for this parameter.
                setErrorMessage(null);

                // Only a real difference is reported, so an edit that leaves the text identical
                // sends nothing.
                final SingleParameterValue oldValue = new SingleParameterValue(currentText);
                final SingleParameterValue newValue = new SingleParameterValue(s.toString());
                if (!newValue.equals(oldValue)) {
                    notifyValueChanged(newValue, oldValue);
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Carries the EditText's text alongside the superclass state, because child views do not
     * restore themselves here.
     */
    protected static class SavedState extends BaseSavedState {
        private final String value;

        private SavedState(final Parcelable superState, final String value) {
            super(superState);
            this.value = value;
        }

        private SavedState(final Parcel in) {
            super(in);
            value = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild SavedState instances from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(final Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(final int size) {
                return new SavedState[size];
            }
        };

        public String getValue() {
            return value;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            // The write order (super state, then the string) must match the read order in the
            // Parcel constructor.
            dest.writeString(value);
        }
    }
}
