/*
 * Turns a definition's value list into a two-thumb range slider whose thumb positions are indexes
 * into that list. setState picks the list by filter type, places the thumbs from the stored pair
 * of keys, and then connects the slider's change callback. Each move updates both end labels and
 * reports a pair of keys, or null when the whole range is covered. When there is no value list,
 * the slider is disabled and no callback is set.
 */
package pt.soldatro.soldatro.views.parameters;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;

import com.oblera.scm.nextgenapp.R;

import java.security.InvalidParameterException;

import app.param.ParameterView;

import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity;
import pt.soldatro.legacy.data.entity.solranor.IntegerRangeFilterParamMapElementEntity;
import pt.soldatro.legacy.data.entity.solranor.ListRangeFilterParamMapElementEntity;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.interfaces.ValueList;
import pt.soldatro.legacy.models.internal.DualParameterValue;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.ValueListItem;
import pt.soldatro.uicomponents.components.legacy.DoubleSeekbarView;

public class DoubleSliderParameterView extends ParameterView {

  private TextView minLabel;
  private TextView maxLabel;
  /**
   * Last reported range; null means the full list is covered.
   */
  private DualParameterValue currentValue;
  private ValueList valueList;
  private DoubleSeekbarView seekbar;

  public DoubleSliderParameterView(Context context) {
    super(context);
  }

  public DoubleSliderParameterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Maps thumb indexes to items: with five items, indexes 1 and 4 report the keys of items 1 and
   * 4, while 0 and 4 report null.
   */
  private void onValuesChanged(int minIndex, int maxIndex) {
    setErrorMessage(null);
    DualParameterValue previousValue = currentValue;
    ValueListItem minItem = valueList.get(minIndex);
    ValueListItem maxItem = valueList.get(maxIndex);
    maxLabel.setText(maxItem.label);
    minLabel.setText(minItem.label);
    // Full range selected means no filter value
    boolean almostEnabled = minIndex == 0 && maxIndex == valueList.size() - 1;
    currentValue = almostEnabled ? null : new DualParameterValue(new Pair(minItem.key, maxItem.key));
    // Notifies on a change to or from null and on any different non-null pair, so repeated
    // callbacks with the same indexes stay silent.
    if (currentValue == null && previousValue != null || (currentValue != null && !currentValue.equals(previousValue))) {
      notifyValueChanged(currentValue, previousValue);
    }
  }

  /**
   * With a value, the scan keeps the last min-key match before the max key and stops at the first
   * max-key match; for keys [a,b,c] and the pair (b,c), it gives min 1 and max 2. Keys that are
   * not found leave the full-range defaults.
   */
  private void setValue(ParameterValue parameterValue) {
    DualParameterValue value = (DualParameterValue) parameterValue;
    int minIndex = 0;
    int maxIndex = valueList.size() - 1;
    if (value != null) {
      for (int i = 0; i < valueList.size(); ++i) {
        if (valueList.get(i).key.equals(value.getValue().first)) {
          minIndex = i;
        }
        if (valueList.get(i).key.equals(value.getValue().second)) {
          maxIndex = i;
          break;
        }
      }
      seekbar.setMinValue(0);
      seekbar.setMaxValue(valueList.size() - 1);
      seekbar.setActMinValue(minIndex);
      seekbar.setActMaxValue(maxIndex);
    } else {
      seekbar.setMinValue(0);
      seekbar.setMaxValue(maxIndex);
      seekbar.setActMinValue(minIndex);
      seekbar.setActMaxValue(maxIndex);
    }
    currentValue = value;
    minLabel.setText(valueList.get(minIndex).label);
    maxLabel.setText(valueList.get(maxIndex).label);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    minLabel = (TextView) findViewById(R.id.filter_list_min_range_seekbar_label);
    maxLabel = (TextView) findViewById(R.id.filter_list_max_range_seekbar_label);
    seekbar = (DoubleSeekbarView) findViewById(R.id.filter_list_range_seekbar);
  }

  @Override public void setState(ParameterState state) {
    super.setState(state);
    FilterParamMapEntity definition = state.getDefinition();
    // Only type 0 (list range) and type 5 (integer range) definitions are accepted; any other type
    // throws.
    if (definition.getSearchFilterType() == 0) {
      valueList = ((ListRangeFilterParamMapElementEntity) definition).valueList;
    } else if (definition.getSearchFilterType() == 5) {
      valueList = ((IntegerRangeFilterParamMapElementEntity) definition).getValueList();
    } else {
      throw new InvalidParameterException("Wrong parameter definition for this view: " + definition.getClass().getName());
    }
    currentValue = null;
    TextView labelView = findViewById(R.id.label);
    labelView.setText(definition.getLabelWithRequirementIndicator());
    if (valueList != null) {
      setValue(state.getValues());
    }

    if (valueList != null) {
      seekbar.setOnValuesChangeListener((minIndex, maxIndex) -> {
        onValuesChanged(minIndex, maxIndex);
      });
    } else {
      seekbar.setEnabled(false);
    }
  }
}
