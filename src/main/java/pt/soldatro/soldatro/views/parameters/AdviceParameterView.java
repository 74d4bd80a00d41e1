/*
 * A parameter view that shows its parameter definition's label in a text view bound after
 * inflation.
 */
package pt.soldatro.soldatro.views.parameters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.views.parameters.ParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;

public class AdviceParameterView extends ParameterView {

  TextView labelView;

  public AdviceParameterView(Context context) {
    super(context);
  }

  public AdviceParameterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void setLabelText(String labelTextString) {
    // Skips the update when inflation has not yet bound the view or the label is null, so the
    // previous text stays.
    if (labelView != null && labelTextString != null) {
      labelView.setText(labelTextString);
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    labelView = (TextView) findViewById(R.id.textViewLabel);
  }

  @Override
  public void setState(ParameterState state) {
    super.setState(state);
    // The label is refreshed on every setState call, after the base class has handled the state.
    setLabelText(state.getDefinition().getLabel());
  }
}
