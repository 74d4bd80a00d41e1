/*
 * Creates a spinner view for parameters whose definition has search filter type 1, or returns null
 * for any other type. The inflated view is given the state and the change listener, then captured
 * by an anonymous handle that hands back the view, its error view and the original state.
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
import pt.soldatro.soldatro.views.parameters.SpinnerParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public class SpinnerParameterViewFactory implements ParameterViewFactory {

  @Override public ParameterViewHandle createView(Context context, ViewGroup parent,
      final ParameterState state, ParameterChangeListener changeListener) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // The type check runs before inflation, so a non-matching parameter costs no layout work.
    if (state.getDefinition().getSearchFilterType() == 1) {
      final SpinnerParameterView spinnerParameterView =
          (SpinnerParameterView) inflater.inflate(R.layout.filter_spinner, parent, false);
      spinnerParameterView.setState(state);
      spinnerParameterView.setListener(changeListener);
      return new ParameterViewHandle() {
        @Override public View getView() {
          return spinnerParameterView;
        }

        @Override public ErrorView getErrorView2() {
          return spinnerParameterView.getErrorView();
        }

        @Override public ParameterState getState() {
          return state;
        }
      };
    }
    return null;
  }
}
