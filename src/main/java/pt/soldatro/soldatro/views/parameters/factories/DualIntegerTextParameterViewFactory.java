/*
 * Creates a DualIntegerTextParameterView for parameters with search filter type 5 and returns null
 * otherwise. Although it extends the abstract text factory, it builds the view entirely in its own
 * createView.
 */
package pt.soldatro.soldatro.views.parameters.factories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.common.legacy.ui.factories.AbstractTextParameterViewFactory;
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener;
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle;
import pt.soldatro.soldatro.views.parameters.DualIntegerTextParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public class DualIntegerTextParameterViewFactory extends AbstractTextParameterViewFactory {

  @Override
  public ParameterViewHandle createView(Context context, ViewGroup viewGroup, final ParameterState parameterState, ParameterChangeListener listener) {
    final LayoutInflater inflater = LayoutInflater.from(context);

    // Type 5 is also accepted by DoubleSliderParameterViewFactory, so the caller's choice of
    // factory decides which view is built.
    if (parameterState.getDefinition().getSearchFilterType() == 5) {
      // Inflated without attaching to viewGroup, so the caller adds the handle's view itself.
      final DualIntegerTextParameterView dualIntegerTextParameterView = (DualIntegerTextParameterView) inflater.inflate(R.layout.filter_dualintegertext, viewGroup, false);
      dualIntegerTextParameterView.setState(parameterState);
      dualIntegerTextParameterView.setListener(listener);

      // Each handle call returns the same captured view, its error view and the original state
      // object.
      return new ParameterViewHandle() {
        @Override
        public View getView() {
          return dualIntegerTextParameterView;
        }

        @Override
        public ErrorView getErrorView2() {
          return dualIntegerTextParameterView.getErrorView();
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
