/*
 * Chooses between a loading placeholder and a single list view for location-based parameters, and
 * returns null for any other parameter. The definition is read as a list-based entity, and its
 * valueList decides the branch. Once the list is filled in, a later call delegates to
 * SingleListParameterViewFactory, which applies its own filter type check.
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
import pt.soldatro.legacy.data.entity.solranor.ListBasedFilterParamMapElementEntity;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

/**
 * For location based region parameters, shows a loading view while the value list is not
 * available yet, and a single list view once it is.
 */
public class RegionParameterViewFactory implements ParameterViewFactory {

  @Override
  public ParameterViewHandle createView(Context context, ViewGroup parent,
      final ParameterState state,
      ParameterChangeListener listener) {
    if (state.getDefinition().isBasedOnLocation()) {
      LayoutInflater inflater = LayoutInflater.from(context);
      // The loading view is inflated before the branch, so it exists on both paths. Only the null
      // valueList branch returns it.
      final LoadingParameterView loadingParameterView =
          (LoadingParameterView) inflater.inflate(R.layout.filter_loading, parent, false);

      // This cast throws ClassCastException if a location-based definition is not a
      // ListBasedFilterParamMapElementEntity.
      ListBasedFilterParamMapElementEntity listParamDefinition =
          (ListBasedFilterParamMapElementEntity) state.getDefinition();

      // Only a null valueList triggers the placeholder. An empty but non-null list goes to the
      // single list path.
      if (listParamDefinition.valueList == null) {
        return new ParameterViewHandle() {
          @Override
          public View getView() {
            return loadingParameterView;
          }

          @Override
          public ErrorView getErrorView2() {
            return loadingParameterView.getErrorView();
          }

          @Override
          public ParameterState getState() {
            return state;
          }
        };
      } else {
        // A new factory is built on each call. It returns null unless the definition's search
        // filter type is 1, so this method can return null even for a location-based parameter
        // that already has values.
        return new SingleListParameterViewFactory().createView(context, parent, state, listener);
      }
    }
    return null;
  }
}
