/*
 * Produces a placeholder handle for any parameter, whatever its filter type: a hidden plain View
 * with no error view.
 */
package pt.soldatro.soldatro.views.parameters.factories;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener;
import pt.soldatro.common.legacy.ui.factories.ParameterViewFactory;
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public class EmptyParameterViewFactory implements ParameterViewFactory {
  @Override
  public ParameterViewHandle createView(Context context, ViewGroup viewGroup, final ParameterState parameterState, ParameterChangeListener listener) {
    final View view = new View(context);
    // GONE takes no space in layout, so the parameter occupies nothing on screen.
    view.setVisibility(View.GONE);
    return new ParameterViewHandle() {
      @Override
      public View getView() {
        return view;
      }

      @Override
      public ErrorView getErrorView2() {
        // Callers must not ask this handle for an error view, because the call always throws.
        throw new RuntimeException("This view has no error field");
      }

      @Override
      public ParameterState getState() {
        return parameterState;
      }
    };
  }
}
