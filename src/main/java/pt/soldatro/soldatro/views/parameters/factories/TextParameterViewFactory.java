/*
 * Inflates a text input view for parameters whose definition reports search filter type 4, and
 * returns null for other types. Unlike the sibling factories, it extends
 * AbstractTextParameterViewFactory instead of implementing ParameterViewFactory directly. Its
 * createView override follows the same steps: inflate, bind the state, bind the listener, and wrap
 * the view.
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
import pt.soldatro.soldatro.views.parameters.TextParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

/**
 * Factory for a simple Text Parameter.
 */
public class TextParameterViewFactory extends AbstractTextParameterViewFactory {

  @Override public ParameterViewHandle createView(Context context, ViewGroup parent,
      final ParameterState state, ParameterChangeListener changeListener) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Type 4 is not checked by any of the other factories in this package.
    if (state.getDefinition().getSearchFilterType() == 4) {
      final TextParameterView textParameterView =
          (TextParameterView) inflater.inflate(R.layout.filter_text, parent, false);
      textParameterView.setState(state);
      textParameterView.setListener(changeListener);

      return new ParameterViewHandle() {
        @Override public View getView() {
          return textParameterView;
        }

        @Override public ErrorView getErrorView2() {
          return textParameterView.getErrorView();
        }

        @Override public ParameterState getState() {
          return state;
        }
      };
    }
    // Null signals that this factory produced no view for the parameter.
    return null;
  }
}
