/*
 * Builds a list field for parameters whose definition has search filter type 2, returning a
 * ParameterBinder whose view and error view come from an inflated CheckboxListParameterView. That
 * view gets the parameter state and change listener before the binder is returned. Any other
 * filter type gives null.
 */
package filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.soldatro.views.parameters.CheckboxListParameterView;
import pt.soldatro.soldatro.views.parameters.ToggleListParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

import app.parameter.ParameterBinder;
import app.parameter.ParameterBinderFactory;
import app.parameter.ParameterChangeListener;

public class ToggleAndCheckboxListFilterFactory implements ParameterBinderFactory {

    @Override
    public ParameterBinder create(final Context context, ViewGroup container,
                                        final ParameterState state, ParameterChangeListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type 2 is also accepted by MultiListFilterFactory, so the caller's choice of factory
        // decides whether a checkbox list or a multi-select list appears.
        if (state.getDefinition().getSearchFilterType() == 2) {
            final ToggleListParameterView tv =
                      (ToggleListParameterView) inflater.inflate(R.layout.filter_toggle_list, container, false);
            tv.setState(state);
            tv.setListener(listener);
            // Inflated with attachToRoot false, so the caller must add getView() to container.
            final CheckboxListParameterView v =
                      (CheckboxListParameterView) inflater.inflate(R.layout.filter_checkbox_list, container, false);
            v.setState(state);
            v.setListener(listener);
            // The binder always exposes the checkbox list view, its error view, and the exact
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
            // Every type other than 2 returns null.
            return null;
        }
    }
}
