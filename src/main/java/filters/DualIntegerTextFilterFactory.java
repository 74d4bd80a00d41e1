/*
 * Builds a two-field integer text input for parameters of search filter type 5. It extends
 * InputTypeMap, which declares create, rather than implementing ParameterBinderFactory directly. A
 * matching parameter gets an inflated view bound to its state and listener; others get null.
 */
package filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.soldatro.views.parameters.DualIntegerTextParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

import app.parameter.InputTypeMap;
import app.parameter.ParameterBinder;
import app.parameter.ParameterChangeListener;

public class DualIntegerTextFilterFactory extends InputTypeMap {

    @Override
    public ParameterBinder create(final Context context, ViewGroup container,
                                        final ParameterState state, ParameterChangeListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type 5 also matches DoubleSliderFilterFactory, so the caller's choice of factory decides
        // which widget appears.
        if (state.getDefinition().getSearchFilterType() == 5) {
            // With attachToRoot false, the view is sized for the container but not added to it.
            final DualIntegerTextParameterView v = (DualIntegerTextParameterView) inflater.inflate(R.layout.filter_dualintegertext, container, false);
            v.setState(state);
            v.setListener(listener);
            // Each binder returns the same captured view, its error view, and the given state.
            return new ParameterBinder() {
                @Override
                public View getView() {
                    return v;
                }
                @Override
                public ErrorView getErrorView() {
                    return v.getErrorView();
                }
                @Override
                public ParameterState getState() {
                    return state;
                }
            };
        } else {
            // Callers must null-check, because any type other than 5 lands here.
            return null;
        }
    }
}
