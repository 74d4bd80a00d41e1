/*
 * Creates multi-select list views for parameters whose definition reports search filter type 2,
 * and returns null for any other type, so callers must handle a null result. Both entry points
 * inflate the same layout, bind the state and change listener, and wrap the view in a handle that
 * exposes the view, its error view and the original state. createCategoryView also sets a category
 * code and a purpose on the view before the state is bound.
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
import pt.soldatro.soldatro.views.parameters.MultiListParameterView;
import app.config.CategoryUsage;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public class MultiListParameterViewFactory implements ParameterViewFactory {

  @Override public ParameterViewHandle createView(Context context,
      ViewGroup parent, final ParameterState state,
      ParameterChangeListener changeListener) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Any other filter type falls through to the null return below, and no view is inflated in
    // that case.
    if (state.getDefinition().getSearchFilterType() == 2) {
      final MultiListParameterView multiListParameterView =
          (MultiListParameterView) inflater.inflate(R.layout.filter_multiselect, parent, false);
      multiListParameterView.setState(state);
      multiListParameterView.setListener(changeListener);
      return new ParameterViewHandle() {
        @Override public View getView() {
          return multiListParameterView;
        }

        @Override public ErrorView getErrorView2() {
          return multiListParameterView.getErrorView();
        }

        @Override public ParameterState getState() {
          return state;
        }
      };
    }
    return null;
  }

  /**
   * Applies the same filter type check and builds the same handle as createView. It is not part of
   * the factory interface, so callers need this concrete type to reach it.
   */
  public ParameterViewHandle createCategoryView(Context context, CategoryUsage purpose,
      ViewGroup parent, final ParameterState state, ParameterChangeListener changeListener,
      String categoryID) {
    LayoutInflater inflater = LayoutInflater.from(context);
    if (state.getDefinition().getSearchFilterType() == 2) {
      final MultiListParameterView multiListParameterView =
          (MultiListParameterView) inflater.inflate(R.layout.filter_multiselect, parent, false);
      // The category code and purpose are set before setState, so both are already on the view
      // when the state is bound. Keep that order if the view reads them while binding.
      multiListParameterView.setCategoryCode(categoryID);
      multiListParameterView.setPurpose(purpose);
      multiListParameterView.setState(state);
      multiListParameterView.setListener(changeListener);
      return new ParameterViewHandle() {
        @Override public View getView() {
          return multiListParameterView;
        }

        @Override public ErrorView getErrorView2() {
          return multiListParameterView.getErrorView();
        }

        @Override public ParameterState getState() {
          return state;
        }
      };
    }
    // Null is returned when the filter type is not 2, even though a category code was supplied.
    return null;
  }
}
