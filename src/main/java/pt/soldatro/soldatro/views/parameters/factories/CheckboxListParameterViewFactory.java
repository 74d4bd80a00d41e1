/*
 * Creates views for parameters with search filter type 2 and returns null otherwise. It inflates
 * both a toggle list and a checkbox list and gives each the same state and change listener. The
 * returned handle exposes only the checkbox list and that list's error view.
 */
package pt.soldatro.soldatro.views.parameters.factories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener;
import pt.soldatro.common.legacy.ui.factories.ParameterViewFactory;
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle;
import pt.soldatro.soldatro.views.parameters.CheckboxListParameterView;
import pt.soldatro.soldatro.views.parameters.ToggleListParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public class CheckboxListParameterViewFactory implements ParameterViewFactory {

  @Override
  public ParameterViewHandle createView(Context context, ViewGroup viewGroup, final ParameterState parameterState, ParameterChangeListener listener) {
    final LayoutInflater inflater = LayoutInflater.from(context);

    // Only type 2 gets views from this factory.
    if (parameterState.getDefinition().getSearchFilterType() == 2) {
      final ToggleListParameterView toggleListParameterView = (ToggleListParameterView) inflater.inflate(R.layout.filter_toggle_list, viewGroup, false);
      toggleListParameterView.setState(parameterState);
      toggleListParameterView.setListener(listener);

      // The handle below refers only to this view, not to the toggle list above.
      final CheckboxListParameterView checkboxListParameterView = (CheckboxListParameterView) inflater.inflate(R.layout.filter_checkbox_list, viewGroup, false);
      checkboxListParameterView.setState(parameterState);
      checkboxListParameterView.setListener(listener);

      // Each handle call returns the same captured view, its error view and the original state
      // object.
      return new ParameterViewHandle() {
        @Override
        public View getView() {
          return checkboxListParameterView;
        }

        @Override
        public ErrorView getErrorView2() {
          return checkboxListParameterView.getErrorView();
        }

        @Override
        public ParameterState getState() {
          return parameterState;
        }
      };
    }
    return null;
  }
}
