/*
 * Produces a radio group view for a parameter whose definition has search filter type 1, and
 * returns null otherwise. The inflated view is bound to the parameter state and change listener,
 * then wrapped in a handle that exposes the view, its error view and the same state object.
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
import pt.soldatro.soldatro.views.parameters.RadioGroupParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public class RadioGroupParameterViewFactory implements ParameterViewFactory {

  @Override public ParameterViewHandle createView(Context context, ViewGroup parent,
      final ParameterState state, ParameterChangeListener changeListener) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Type 1 is also the value accepted by the single list, slider and spinner factories. Which of
    // them handles a type 1 parameter depends on which factory the caller invokes.
    if (state.getDefinition().getSearchFilterType() == 1) {
      final RadioGroupParameterView radioGroupParameterView =
          (RadioGroupParameterView) inflater.inflate(R.layout.filter_radiogroup, parent, false);
      radioGroupParameterView.setState(state);
      radioGroupParameterView.setListener(changeListener);
      return new ParameterViewHandle() {
        @Override public View getView() {
          return radioGroupParameterView;
        }

        @Override public ErrorView getErrorView2() {
          return radioGroupParameterView.getErrorView();
        }

        @Override public ParameterState getState() {
          return state;
        }
      };
    }
    return null;
  }
}
