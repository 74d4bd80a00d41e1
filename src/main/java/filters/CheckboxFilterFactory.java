/*
 * Turns a parameter whose definition has search filter type 3 into a checkbox field. The view is
 * inflated, given the parameter state and change listener, and wrapped in a ParameterBinder; any
 * other type gives null.
 */
package filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.soldatro.views.parameters.CheckboxParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

import app.parameter.ParameterBinder;
import app.parameter.ParameterBinderFactory;
import app.parameter.ParameterChangeListener;

public class CheckboxFilterFactory implements ParameterBinderFactory {

    @Override
    public ParameterBinder create(final Context context, ViewGroup container,
                                        final ParameterState state, ParameterChangeListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type 3 is the only type accepted here, and callers must handle the null returned for
        // every other type.
        if (state.getDefinition().getSearchFilterType() == 3) {
            // With attachToRoot false, the container only supplies layout parameters, and the
            // caller must add the view itself.
            final CheckboxParameterView v =
                    (CheckboxParameterView) inflater.inflate(R.layout.filter_checkbox, container, false);
            v.setState(state);
            v.setListener(listener);
            // The binder's error view is the checkbox view's own, and getState returns the exact
            // state object passed in.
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
            return null;
        }
    }
}
