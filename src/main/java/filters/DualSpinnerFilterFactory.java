/*
 * Builds a paired spinner field for parameters of search filter type 0. The inflated
 * DualSpinnerParameterView receives the state and change listener and is returned inside a
 * ParameterBinder; other types give null.
 */
package filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.soldatro.views.parameters.DualSpinnerParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

import app.parameter.ParameterBinder;
import app.parameter.ParameterBinderFactory;
import app.parameter.ParameterChangeListener;

public class DualSpinnerFilterFactory implements ParameterBinderFactory {

    @Override
    public ParameterBinder create(final Context context, ViewGroup container,
                                        final ParameterState state, ParameterChangeListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type 0 is also accepted by DoubleSliderFilterFactory, so the factory the caller picks
        // decides between spinners and a slider.
        if (state.getDefinition().getSearchFilterType() == 0) {
            // Not attached to container, so the caller must add getView() to the layout.
            final DualSpinnerParameterView v = (DualSpinnerParameterView) inflater.inflate(R.layout.filter_dualspinner, container, false);
            v.setState(state);
            v.setListener(listener);
            // The binder exposes the captured view, its error view, and the same state object
            // passed in.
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
            // Null is the result for every other filter type.
            return null;
        }
    }
}
