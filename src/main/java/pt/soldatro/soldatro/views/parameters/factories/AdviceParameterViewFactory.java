/*
 * Builds an advice view only for parameters whose definition has search filter type 6, and returns
 * null for any other type. Both methods inflate the same layout, apply the state and return a
 * handle exposing the view, its error view and the state. createWithActions also checks the advice
 * config. When that config contains the trigger key, it hides the view and reports the
 * definition's label and the key to the actions callback.
 */
package pt.soldatro.soldatro.views.parameters.factories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener;
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle;
import pt.soldatro.common.legacy.ui.factories.VerticalParameterViewFactory;
import pt.soldatro.common.legacy.ui.fragments.AdviceParameterActions;
import pt.soldatro.soldatro.views.parameters.AdviceParameterView;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public class AdviceParameterViewFactory implements VerticalParameterViewFactory {


  @Override
  public ParameterViewHandle createView(Context context, ViewGroup viewGroup, final ParameterState parameterState, ParameterChangeListener listener) {
    final LayoutInflater inflater = LayoutInflater.from(context);

    // Any other filter type falls through to a null result.
    if (parameterState.getDefinition().getSearchFilterType() == 6) {
      // Inflated with attachToRoot false, so adding the returned view to the group is left to the
      // caller.
      final AdviceParameterView adviceParameterView = (AdviceParameterView) inflater.inflate(R.layout.ad_insert_field_category_advice, viewGroup, false);
      adviceParameterView.setState(parameterState);
      // The handle captures the view and the state, and returns those same objects on every call.
      return new ParameterViewHandle() {
        @Override
        public View getView() {
          return adviceParameterView;
        }

        @Override
        public ErrorView getErrorView2() {
          return adviceParameterView.getErrorView();
        }

        @Override
        public ParameterState getState() {
          return parameterState;
        }
      };
    }
    return null;
  }

  public ParameterViewHandle createWithActions(Context context, ViewGroup viewGroup, final ParameterState parameterState, ParameterChangeListener listener, String triggerKey, AdviceParameterActions actions) {
    final LayoutInflater inflater = LayoutInflater.from(context);

    if (parameterState.getDefinition().getSearchFilterType() == 6) {
      final AdviceParameterView adviceParameterView = (AdviceParameterView) inflater.inflate(R.layout.ad_insert_field_category_advice, viewGroup, false);
      // Example: if the config holds the trigger key, the view is still built and returned but set
      // to GONE. actions receives the label before setState runs.
      if (ConfigContainer.getConfig().getAdviceConfig().contains(triggerKey)) {
        adviceParameterView.setVisibility(View.GONE);
        actions.onAdviceSelected(parameterState.getDefinition().getLabel(), triggerKey);
      }
      adviceParameterView.setState(parameterState);
      return new ParameterViewHandle() {
        @Override
        public View getView() {
          return adviceParameterView;
        }

        @Override
        public ErrorView getErrorView2() {
          return adviceParameterView.getErrorView();
        }

        @Override
        public ParameterState getState() {
          return parameterState;
        }
      };
    }
    // A null result also applies here for any filter type other than 6, and actions is not called
    // in that case.
    return null;
  }
}
