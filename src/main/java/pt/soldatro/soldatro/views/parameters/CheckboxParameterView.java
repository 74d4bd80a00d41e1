/*
 * Binds a boolean definition to a single checkable text row whose label carries the requirement
 * indicator. onFinishInflate must find the checkbox before setState sets its text and checked
 * state and adds a click handler that toggles it, clears any error and notifies listeners with two
 * BooleanParameterValue objects carrying the definition's value.
 */
package pt.soldatro.soldatro.views.parameters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.R;

import app.param.ParameterView;

import pt.soldatro.legacy.data.entity.solranor.BooleanFilterParamMapElementEntity;
import pt.soldatro.legacy.models.internal.BooleanParameterValue;
import pt.soldatro.legacy.models.internal.ParameterState;

public class CheckboxParameterView extends ParameterView {
  private CheckedTextView checkBox;
  private BooleanFilterParamMapElementEntity definition;

  public CheckboxParameterView(Context context) {
    super(context);
  }

  public CheckboxParameterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    checkBox = (CheckedTextView) findViewById(R.id.checkbox);
  }

  @Override public void setState(ParameterState state) {
    super.setState(state);
    definition = (BooleanFilterParamMapElementEntity) state.getDefinition();
    checkBox.setText(definition.getLabelWithRequirementIndicator());
    // A missing stored value shows the box unchecked.
    checkBox.setChecked(state.getValues() != null && ((BooleanParameterValue) state.getValues()).getValue());

    checkBox.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The toggle is done by hand because CheckedTextView does not change state on click.
        checkBox.toggle();
        setErrorMessage(null);
        BooleanParameterValue oldValue = new BooleanParameterValue(checkBox.isChecked(), definition.value);
        BooleanParameterValue newValue = new BooleanParameterValue(!checkBox.isChecked(), definition.value);
        notifyValueChanged(oldValue, newValue);
      }
    });
  }
}
