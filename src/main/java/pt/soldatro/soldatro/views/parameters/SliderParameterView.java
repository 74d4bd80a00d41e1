/*
 * Presents a single-choice parameter as a seek bar whose positions are the indices of the
 * definition's value list, with a text label showing the chosen item. setState checks the
 * definition type, sizes the bar, moves it to the stored key, installs a listener and sets the
 * label text. Moving the bar maps the position to an item, updates the label and notifies
 * listeners when the key differs from the previous selection, which starts as the stored value.
 */
package pt.soldatro.soldatro.views.parameters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.oblera.scm.nextgenapp.R;

import java.security.InvalidParameterException;

import app.param.ParameterView;

import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity;
import pt.soldatro.legacy.data.entity.solranor.ListBasedFilterParamMapElementEntity;
import pt.soldatro.legacy.data.entity.solranor.SingleSelectionFilterParamMapElementEntity;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.interfaces.ValueList;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.SingleParameterValue;
import pt.soldatro.legacy.models.internal.ValueListItem;
import pt.soldatro.uicomponents.components.legacy.SeekBarView;

public class SliderParameterView extends ParameterView {
    private static final String TAG = SliderParameterView.class.getSimpleName();

    private SeekBarView seekBar;
    /**
     * Items in position order: position i on the bar stands for values.get(i).
     */
    private ValueList values;
    private TextView valueLabel;
    /**
     * Last reported selection, compared on each move so unchanged positions stay silent.
     */
    private SingleParameterValue selectedValue;

    public SliderParameterView(Context context) {
        super(context);
    }

    public SliderParameterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the label of the item whose key equals the value; null clears the text, and an
     * unmatched key leaves the text as it was.
     */
    private void setValue(ParameterValue state) {
        SingleParameterValue value = (SingleParameterValue) state;
        if (value != null) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).key.equals(value.getValue())) {
                    valueLabel.setText(values.get(i).label);
                    break;
                }
            }
        } else valueLabel.setText("");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        seekBar = (SeekBarView) findViewById(R.id.filter_list_range_seekbar);
        valueLabel = (TextView) findViewById(R.id.filter_list_range_seekbar_label);
    }

    @Override
    public void setState(ParameterState state) {
        super.setState(state);
        FilterParamMapEntity definition = state.getDefinition();
        ListBasedFilterParamMapElementEntity populatedDefinition = null;
        // Only definitions whose search filter type is 1 are accepted; any other type raises
        // InvalidParameterException before any view is touched.
        if(definition.getSearchFilterType() != 1) {
            throw new InvalidParameterException("Wrong parameter definition for this view: " + FilterParamMapEntity.class.getClass().getName());
        }
        populatedDefinition = (SingleSelectionFilterParamMapElementEntity) definition;
        values = populatedDefinition.valueList;
        // A missing list becomes an empty one and the bar is disabled, so the later size and
        // lookup calls still work.
        if (values == null) {
            values = new pt.soldatro.legacy.models.submodels.ValueList();
            seekBar.setEnabled(false);
        }
        // The bar's maximum is the last index: 5 items give 4, an empty list gives -1.
        seekBar.setDataMax(values.size() - 1);
        selectedValue = (SingleParameterValue) state.getValues();
        if (getState().getValues() != null) {
            // The bar is placed on the item whose key equals the stored value.
            Object storedKey = state.getValues().getValue();
            for (int i = 0; i < values.size(); i++) {
                Object itemKey = values.get(i).key;
                if (storedKey == null ? itemKey == null : storedKey.equals(itemKey)) {
                    seekBar.setActualValue(i);
                    break;
                }
            }
        }
        if (values != null) {
            seekBar.setOnInsertSeekBarListener(new SeekBarView.OnInsertSeekBarListener() {
                    @Override
                    public void onValueChanged(int value) {
                        setErrorMessage(null);
                        // Positions outside 0 to size-1 are ignored, leaving the label and
                        // selection unchanged.
                        if ((value >= 0) && (value < values.size())) {
                            ValueListItem item = values.get(value);
                            valueLabel.setText(item.label);
                            SingleParameterValue oldSelection = selectedValue;
                            selectedValue = new SingleParameterValue(item.key);
                            // Notifies only when the selected key actually changes; the first pick
                            // compares against the stored value, or null if there is none.
                            if(!selectedValue.equals(oldSelection)) notifyValueChanged(selectedValue, oldSelection);
                        }
                    }
                }
            );
        }
        // The heading shows the definition label with its requirement indicator.
        TextView classLabel = (TextView) findViewById(R.id.label);
        classLabel.setText(definition.getLabelWithRequirementIndicator());
        // Puts the stored item's label in the text label; the seek bar listener keeps it current
        // afterwards.
        setValue(state.getValues());
    }
}
