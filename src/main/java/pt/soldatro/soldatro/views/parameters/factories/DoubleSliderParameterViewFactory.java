/*
 * Creates a double-slider filter view for parameters with search filter type 0 or 5, and returns
 * null otherwise. Type 0 is also accepted by DualSpinnerParameterViewFactory and type 5 by
 * DualIntegerTextParameterViewFactory, so which view a parameter gets depends on which factory the
 * caller asks.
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
import pt.soldatro.soldatro.views.parameters.DoubleSliderParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public class DoubleSliderParameterViewFactory implements ParameterViewFactory {

  @Override
  public ParameterViewHandle createView(Context context, ViewGroup viewGroup, final ParameterState parameterState, ParameterChangeListener listener) {
    final LayoutInflater inflater = LayoutInflater.from(context);

    // Example: type 5 fails the first test, passes the second and gets a slider. Type 2 fails both
    // tests and the method returns null.
    if (parameterState.getDefinition().getSearchFilterType() == 0 || parameterState.getDefinition().getSearchFilterType() == 5) {
      final DoubleSliderParameterView doubleSliderParameterView = (DoubleSliderParameterView) inflater.inflate(R.layout.double_slider, viewGroup, false);
      doubleSliderParameterView.setState(parameterState);
      doubleSliderParameterView.setListener(listener);

      // The handle returns the same captured view, its error view and the original state on every
      // call.
      return new ParameterViewHandle() {
        @Override
        public View getView() {
          return doubleSliderParameterView;
        }

        @Override
        public ErrorView getErrorView2() {
          return doubleSliderParameterView.getErrorView();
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
