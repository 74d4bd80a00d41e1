/*
 * Creates a checkbox filter view for parameters with search filter type 3 and returns null for any
 * other type. The view gets the state and the change listener before it is wrapped in a handle.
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
import pt.soldatro.soldatro.views.parameters.CheckboxParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public class CheckboxParameterViewFactory implements ParameterViewFactory {

  @Override
  public ParameterViewHandle createView(Context context, ViewGroup viewGroup, final ParameterState parameterState, ParameterChangeListener listener) {
    final LayoutInflater inflater = LayoutInflater.from(context);

    if (parameterState.getDefinition().getSearchFilterType() == 3) {
      // Inflated without attaching to viewGroup, so the caller adds the handle's view itself.
      final CheckboxParameterView checkboxParameterView = (CheckboxParameterView) inflater.inflate(R.layout.filter_checkbox, viewGroup, false);
      checkboxParameterView.setState(parameterState);
      checkboxParameterView.setListener(listener);

      // Each handle call returns the same captured view, its error view and the original state
      // object.
      return new ParameterViewHandle() {
        @Override
        public View getView() {
          return checkboxParameterView;
        }

        @Override
        public ErrorView getErrorView2() {
          return checkboxParameterView.getErrorView();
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
