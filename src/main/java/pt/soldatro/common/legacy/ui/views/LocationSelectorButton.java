/*
 * Combines a location button and a zip code field inflated from a layout, and keeps one current
 * region whose label is shown on the button. Zip codes typed into the field are checked with
 * ZipCodeFormatter: valid ones start a ZipCodeValidator lookup whose result comes back through
 * onRegionLoaded, and invalid ones clear the region. setRegion is the other way in, and both paths
 * report to the RegionListener. The region, its label and the deepest level are saved and restored
 * through SavedState. The view starts disabled, and disabling passes null to setRegion, which puts
 * back the default label and empties the zip field.
 */
package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;

import app.config.EnvironmentHolder;
import app.flags.ZipCodeFormatter;
import regionlookup.ZipCodeValidator;
import app.zipcode.ui.ZipCodeTextWatcher;
import region.RegionListener;

import pt.soldatro.common.R;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.models.submodels.RegionNode;
import pt.soldatro.legacy.views.ErrorView;

public class LocationSelectorButton extends LinearLayout implements ZipCodeTextWatcher.ZipCodeListener {

    private Button selectButton;
    private LabeledEditText zipCodeField;
    private ErrorView zipCodeError;

    private String defaultLabel;
    private String currentLabel = "";

    private RegionListener regionListener;

    private String deepestLevel = null;

    private boolean skipZipUpdate;
    private boolean userEditedZip;

    private ZipCodeValidator pendingRequest = null;

    public LocationSelectorButton(Context context) {
        super(context);
        init(context, null);
    }

    public LocationSelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private String getStringRes(int stringId){
        return getContext().getString(stringId);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setWeightSum(1);
        userEditedZip = false;
        skipZipUpdate = false;

        LayoutInflater.from(context).inflate(R.layout.location_selector, this, true);

        defaultLabel = getResources().getString(R.string.label_location);
        zipCodeField = (LabeledEditText) findViewById(R.id.zip_code);
        zipCodeError = (ErrorView) findViewById(R.id.zip_code_error);
        selectButton = (Button) findViewById(R.id.select_location);

        // The select button's enabled state comes only from the environment flag, here and in
        // setEnabled, and not from this view's own enabled state.
        selectButton.setEnabled(!EnvironmentHolder.getEnvironment().isLocationSelectionDisabled());

        zipCodeField.setDigitsOnly();
        zipCodeField.setVisibility(View.GONE);
        // The watcher wraps the inner EditText and reports zip codes to onZipCodeChanged.
        ZipCodeTextWatcher zipCodeTextWatcher = new ZipCodeTextWatcher(zipCodeField.getEditView());
        zipCodeTextWatcher.setListener(this);
        zipCodeField.addTextWatcher(zipCodeTextWatcher);
        // isEnabled() is true for a new view, so this call goes through: it disables the zip field
        // and calls setRegion(null), which puts the default label on the button.
        setEnabled(false);
    }

    /**
     * Callback of the zip lookup, returning null as the Kotlin Unit result. On success the zip
     * code is stored on the model, the model becomes the region and the listener is told, and a
     * label that is null, empty or a single space is replaced by the not-found text. On failure
     * the region is kept and only the label changes.
     */
    private Unit onRegionLoaded(String zipcode, RegionPathApiModel regionPathApiModel, Exception e) {
        String label;
        if (regionPathApiModel != null) {
            regionPathApiModel.setZipCode(zipcode);
            region = regionPathApiModel;
            label = resolveLabel();
            if (label == null || label.equals("") || label.equals(" ")){
                label = getStringRes(R.string.location_picker_not_found);
            }
            if (regionListener != null) {
                regionListener.onRegionSelected(region);
            }
        } else {
            label = getStringRes(R.string.location_picker_not_found);
        }
        currentLabel = label;
        selectButton.setText(currentLabel);
        return null;
    }

    private RegionPathApiModel region = null;

    /**
     * Takes the label of the deepest node, stepping up one level when that node is the zip code
     * itself, so a path ending in a zip node shows its parent's label; returns null when there is
     * no region or no leaf.
     */
    private String resolveLabel(){
        RegionNode location = null;
        if (region != null) {
            location = region.getLeaf();
            if (location != null){
                if (location.isZipcodeNode()){
                    location = location.getParent();
                }
            }
        }
        return (location != null) ? location.label : null;
    }

    @Override
    public void onZipCodeChanged(String zipCode) {
        // The boolean result of formatZipCode decides whether the zip code counts as valid.
        if (ZipCodeFormatter.Companion.formatZipCode(zipCode)) {
            // Zipcode is valid, we can initiate the region request.
            if (pendingRequest != null) {
                // Cancels the lookup still in flight before starting another, which reports back
                // with the zip code it was started for.
                pendingRequest.cancel();
            }

            pendingRequest = new ZipCodeValidator(zipCode, (region, error) -> onRegionLoaded(zipCode, region, error));
        } else {
            // An invalid zip code clears the region and tells the listener null.
            region = null;
            currentLabel = getStringRes(R.string.location_picker_not_found);
            selectButton.setText(getStringRes(R.string.location_picker_not_found));
            if (regionListener != null) {
                regionListener.onRegionSelected(null);
            }
        }
    }

    /**
     * Builds two lines: the default location label in the primary button style, then the given
     * label in the secondary style, joined by the system line separator.
     */
    public SpannableStringBuilder buildLabelText(String label) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString span1 = new SpannableString(defaultLabel);
        span1.setSpan(new TextAppearanceSpan(getContext(), R.style.primary_flat_button_text), 0,
                defaultLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString span2 = new SpannableString(label);
        span2.setSpan(new TextAppearanceSpan(getContext(), R.style.secondary_flat_button_text), 0, label.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(span1).append(System.getProperty("line.separator")).append(span2);
        return builder;
    }

    public String getDeepestRegionLevel() {
        return deepestLevel;
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        skipZipUpdate = false;
        // State not written by onSaveInstanceState goes straight to the parent.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        deepestLevel = savedState.deepestLevel;
        region = savedState.region;
        currentLabel = savedState.label;
        // Restoring sets the button text but does not call the region listener.
        selectButton.setText(buildLabelText(currentLabel), TextView.BufferType.SPANNABLE);
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState saveState = new SavedState(super.onSaveInstanceState());
        saveState.deepestLevel = deepestLevel;
        saveState.region = region;
        saveState.label = currentLabel;
        return saveState;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only a change of state acts, so repeated calls neither clear the error nor reset the
        // region again.
        if (isEnabled() == enabled) {
            return;
        }

        super.setEnabled(enabled);
        zipCodeError.clearIfVisible();

        selectButton.setEnabled(!EnvironmentHolder.getEnvironment().isLocationSelectionDisabled());
        zipCodeField.setEnabled(enabled);

        // Enabling applies the stored region again; disabling passes null.
        setRegion(enabled ? region : null);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        selectButton.setOnClickListener(onClickListener);
    }

    public void setRegion(RegionPathApiModel region) {
        // The field keeps a copy and is replaced only when it is empty or does not contain the new
        // region; everything below works on the parameter, not on the field.
        if (this.region == null || !this.region.isSubset(region)) {
            // reset region if it does not contain new region or it's null
            this.region = region == null ? null : new RegionPathApiModel(region);
        }

        // When a deepest level is set, a region that capAtLevel rejects is treated as null from
        // here on.
        if (!TextUtils.isEmpty(deepestLevel) && region != null && !region.capAtLevel(deepestLevel)) {
            region = null;
        }

        if (region != null) {
            currentLabel = region.getLabel();
            selectButton.setText(buildLabelText(currentLabel), TextView.BufferType.SPANNABLE);

            // When the region has a zip code node, its code is written into the zip field, which
            // fires that field's text watchers.
            RegionNode node = region.getZipCode();
            if (node != null) {
                skipZipUpdate = false;
                zipCodeField.setText(node.code);
            }
        } else {
            selectButton.setText(defaultLabel);
            zipCodeField.setText(null);
        }

        if (regionListener != null) {
            // Cases in which we should update user inputted zipcode
            if (userEditedZip && region != null) {
                // When the user edited the zip code, the typed value replaces the region's zip
                // before it is reported.
                region.setZipCode(zipCodeField.getText());
            }
            regionListener.onRegionSelected(region);
            // Every call made while a listener is set ends with onSelectionFinished, also when the
            // region is null.
            regionListener.onSelectionFinished();
        }
    }

    /**
     * The Parcel constructor reads the fields in the same order that writeToParcel writes them
     * (deepest level, region, label); changing one order without the other mixes them up.
     */
    static class SavedState extends BaseSavedState {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel std) {
                return new SavedState(std);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        String deepestLevel;
        RegionPathApiModel region;
        String label;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel source) {
            super(source);
            this.deepestLevel = source.readString();
            this.region = source.readParcelable(RegionPathApiModel.class.getClassLoader());
            this.label = source.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(deepestLevel);
            out.writeParcelable(region, flags);
            out.writeString(label);
        }

    }
}
