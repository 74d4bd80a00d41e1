/*
 * Builds a single slider view for parameters with search filter type 1, binds the state and change
 * listener, and wraps the view in a handle. Any other filter type yields null. The handle's
 * getState returns the very state reference passed in.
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
import pt.soldatro.soldatro.views.parameters.SliderParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public class SliderParameterViewFactory implements ParameterViewFactory {

  @Override public ParameterViewHandle createView(Context context, ViewGroup parent,
      final ParameterState state, ParameterChangeListener changeListener) {
    LayoutInflater inflater = LayoutInflater.from(context);
    if (state.getDefinition().getSearchFilterType() == 1) {
      final SliderParameterView sliderParameterView =
          (SliderParameterView) inflater.inflate(R.layout.single_slider, parent, false);
      sliderParameterView.setState(state);
      sliderParameterView.setListener(changeListener);
      return new ParameterViewHandle() {
        @Override public View getView() {
          return sliderParameterView;
        }

        // The error view is looked up on each call, so the handle reflects whatever error view the
        // slider holds at that moment.
        @Override public ErrorView getErrorView2() {
          return sliderParameterView.getErrorView();
        }

        @Override public ParameterState getState() {
          return state;
        }
      };
    }
    return null;
  }
}
