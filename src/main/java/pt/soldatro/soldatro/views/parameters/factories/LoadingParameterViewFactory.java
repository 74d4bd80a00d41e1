/*
 * Builds a placeholder handle for a parameter by inflating the loading layout and wrapping it in a
 * handle that returns that view, its error view and the given state.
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
import pt.soldatro.soldatro.views.parameters.LoadingParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public class LoadingParameterViewFactory implements ParameterViewFactory {
  @Override public ParameterViewHandle createView(Context context, ViewGroup parent,
      final ParameterState state, ParameterChangeListener changeListener) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Passing false for attachToRoot means parent only supplies layout parameters, so the caller
    // must add the returned view itself. The cast requires the layout's root element to be a
    // LoadingParameterView, or it throws ClassCastException.
    final LoadingParameterView loadingParameterView =
        (LoadingParameterView) inflater.inflate(R.layout.filter_loading, parent, false);

    // The anonymous handle captures the inflated view and the state. The error view is fetched
    // from the view on each call rather than stored.
    return new ParameterViewHandle() {
      @Override public View getView() {
        return loadingParameterView;
      }

      @Override public ErrorView getErrorView2() {
        return loadingParameterView.getErrorView();
      }

      @Override public ParameterState getState() {
        return state;
      }
    };
  }
}
