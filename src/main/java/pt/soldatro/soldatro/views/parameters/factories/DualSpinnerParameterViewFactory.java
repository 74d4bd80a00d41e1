/*
 * Creates a DualSpinnerParameterView for parameters with search filter type 0 and returns null for
 * any other type. The view gets the state and change listener before it is wrapped in a handle.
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
import pt.soldatro.soldatro.views.parameters.DualSpinnerParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public class DualSpinnerParameterViewFactory implements ParameterViewFactory {

  @Override
  public ParameterViewHandle createView(Context context, ViewGroup viewGroup, final ParameterState parameterState, ParameterChangeListener listener) {
    final LayoutInflater inflater = LayoutInflater.from(context);

    // Type 0 is also accepted by DoubleSliderParameterViewFactory, so the caller's choice of
    // factory decides which view is built.
    if (parameterState.getDefinition().getSearchFilterType() == 0) {
      // Inflated without attaching to viewGroup, so the caller adds the handle's view itself.
      final DualSpinnerParameterView dualSpinnerParameterView = (DualSpinnerParameterView) inflater.inflate(R.layout.filter_dualspinner, viewGroup, false);
      dualSpinnerParameterView.setState(parameterState);
      dualSpinnerParameterView.setListener(listener);

      // The handle returns the same captured view, its error view and the original state on every
      // call.
      return new ParameterViewHandle() {
        @Override
        public View getView() {
          return dualSpinnerParameterView;
        }

        @Override
        public ErrorView getErrorView2() {
          return dualSpinnerParameterView.getErrorView();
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
