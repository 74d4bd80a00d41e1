/*
 * Creates a single-select list view for parameters whose definition reports search filter type 1,
 * and returns null for any other type. The view receives the state and change listener before
 * being wrapped in a handle. RegionParameterViewFactory also routes location-based parameters here
 * once their value list is present.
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
import pt.soldatro.soldatro.views.parameters.SingleListParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public class SingleListParameterViewFactory implements ParameterViewFactory {

  @Override public ParameterViewHandle createView(Context context, ViewGroup parent,
      final ParameterState state, ParameterChangeListener changeListener) {

    LayoutInflater inflater = LayoutInflater.from(context);
    // With filter type 4, for example, nothing is inflated and null is returned.
    if (state.getDefinition().getSearchFilterType() == 1) {
      final SingleListParameterView singleListParameterView =
          (SingleListParameterView) inflater.inflate(R.layout.filter_singleselect, parent, false);
      singleListParameterView.setState(state);
      singleListParameterView.setListener(changeListener);
      return new ParameterViewHandle() {
        @Override public View getView() {
          return singleListParameterView;
        }

        @Override public ErrorView getErrorView2() {
          return singleListParameterView.getErrorView();
        }

        @Override public ParameterState getState() {
          return state;
        }
      };
    }
    return null;
  }
}
