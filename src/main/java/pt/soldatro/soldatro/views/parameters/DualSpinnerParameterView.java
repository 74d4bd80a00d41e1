/*
 * Edits a range as two spinners that share one list of labels, headed by an empty entry that
 * stands for no bound. setState finds the spinner positions for the stored pair of keys, sets
 * adapters and selections, and then attaches one listener per spinner. Both listeners share the
 * mutable currentValue and previousValue objects, so each replaces only its own side of the pair
 * and keeps the other side.
 */
package pt.soldatro.soldatro.views.parameters;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.param.ParameterView;

import pt.soldatro.common.R;
import pt.soldatro.legacy.data.entity.solranor.ListRangeFilterParamMapElementEntity;
import pt.soldatro.legacy.models.internal.DualParameterValue;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.models.internal.ValueListItem;

public class DualSpinnerParameterView extends ParameterView {

  private TextView label;
  private Spinner spinnerOne;
  private Spinner spinnerTwo;

  public DualSpinnerParameterView(Context context) {
    super(context);
  }

  public DualSpinnerParameterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Each spinner gets its own adapter, even though both adapters share the same item list.
   */
  private ArrayAdapter<String> createAdapter(List<String> items) {
    ArrayAdapter<String> adapter =
        new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    return adapter;
  }

  /**
   * Position 0 is the empty entry, so spinner position p maps to value-list item p - 1; a null
   * value list gives an empty list with no empty entry.
   */
  private List<String> buildSpinnerItems(List<ValueListItem> valueList) {
    List<String> strings;
    if (valueList != null) {
      strings = new ArrayList<String>(valueList.size());
      strings.add(getContext().getString(R.string.empty_item_in_spinner));
      for (ValueListItem val : valueList) {
        strings.add(val.label);
      }
    } else {
      strings = new ArrayList<String>(0);
    }
    return strings;
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    label = (TextView) findViewById(com.oblera.scm.nextgenapp.R.id.label);
    spinnerOne = (Spinner) findViewById(com.oblera.scm.nextgenapp.R.id.spinner_one);
    spinnerTwo = (Spinner) findViewById(com.oblera.scm.nextgenapp.R.id.spinner_two);
  }

  @Override public void setState(ParameterState state) {
    super.setState(state);
    final ListRangeFilterParamMapElementEntity definition = (ListRangeFilterParamMapElementEntity) state.getDefinition();

    Pair<String, String> values = null;
    int indexPositionOne = 0;
    int indexPositionTwo = 0;

    // Stored keys that match no item leave their spinner on the empty entry at position 0.
    if (state.getValues() != null && definition.valueList != null) {
      values = ((DualParameterValue) state.getValues()).getValue();
      int valuesSize = definition.valueList.size();
      for (int i = 0; i < valuesSize; i++) {
        String key = definition.valueList.get(i).key;
        // +1 because index position zero is saved for empty spinner item
        if (key.equals(values.first)) indexPositionOne = i + 1;
        if (key.equals(values.second)) indexPositionTwo = i + 1;
      }
    } else {
      values = new Pair<String, String>(null, null);
    }

    label.setText(definition.getLabelWithRequirementIndicator());

    // Two objects built from the same pair: previousValue is the last reported value and
    // currentValue is edited by whichever spinner changed.
    final DualParameterValue previousValue = new DualParameterValue(values);
    final DualParameterValue currentValue = new DualParameterValue(values);

    final AdapterView.OnItemSelectedListener firstSpinnerListener = new AdapterView.OnItemSelectedListener() {

      private boolean initialized = false;

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first callback reports the spinner's starting selection, so the flag skips it and
        // only later picks reach the error reset and notification.
        if (initialized) setErrorMessage(null);
        String pos = null;
        if (position > 0) {
          // Position 0 gives a null key, meaning no lower bound.
          pos = definition.valueList.get(position - 1).key;
        }
        if (initialized) {
          currentValue.setValue(new Pair<String, String>(pos, (currentValue.getValue() != null ? currentValue.getValue().second : null)));
          if (!currentValue.equals(previousValue)) {
            // Copies are passed so that later setValue calls on the shared objects do not change
            // values already reported.
            notifyValueChanged(new DualParameterValue(currentValue), new DualParameterValue(previousValue));
            previousValue.setValue(currentValue.getValue());
          }
        }
        initialized = true;
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    };

    final AdapterView.OnItemSelectedListener secondSpinnerListener = new AdapterView.OnItemSelectedListener() {

      private boolean initialized = false;

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (initialized) setErrorMessage(null);
        String pos = null;
        if (position > 0) {
          // Position 0 gives a null key, meaning no upper bound.
          pos = definition.valueList.get(position - 1).key;
        }
        if (initialized) {
          // Only the second key is replaced; the first is carried over from the shared
          // currentValue.
          currentValue.setValue(new Pair<String, String>((currentValue.getValue() != null ? currentValue.getValue().first : null), pos));
          if (!currentValue.equals(previousValue)) {
            notifyValueChanged(new DualParameterValue(currentValue), new DualParameterValue(previousValue));
            previousValue.setValue(currentValue.getValue());
          }
        }
        initialized = true;
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    };

    List<String> spinnerItems = buildSpinnerItems(definition.valueList);
    spinnerOne.setAdapter(createAdapter(spinnerItems));
    spinnerOne.setSelection(indexPositionOne);

    spinnerTwo.setAdapter(createAdapter(spinnerItems));
    spinnerTwo.setSelection(indexPositionTwo);

    // Listeners are attached after the initial setSelection calls, and their initialized flags
    // absorb the starting callbacks.
    spinnerOne.setOnItemSelectedListener(firstSpinnerListener);
    spinnerTwo.setOnItemSelectedListener(secondSpinnerListener);
  }
}
