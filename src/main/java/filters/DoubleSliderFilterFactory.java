/*
 * Builds a double slider field for parameters whose definition has search filter type 0 or 5. The
 * view is inflated, given the state and change listener, and wrapped in a ParameterBinder; all
 * other types give null.
 */
package filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.soldatro.views.parameters.DoubleSliderParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

import app.parameter.ParameterBinder;
import app.parameter.ParameterBinderFactory;
import app.parameter.ParameterChangeListener;

public class DoubleSliderFilterFactory implements ParameterBinderFactory {

    @Override
    public ParameterBinder create(final Context context, ViewGroup container,
                                        final ParameterState state, ParameterChangeListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type 0 is also accepted by DualSpinnerFilterFactory and type 5 by
        // DualIntegerTextFilterFactory, so the widget shown depends on which factory the caller
        // uses.
        if (state.getDefinition().getSearchFilterType() == 0 ||
            state.getDefinition().getSearchFilterType() == 5) {
            // Inflated without attaching to container, so the caller must add the returned view.
            final DoubleSliderParameterView v = (DoubleSliderParameterView) inflater.inflate(R.layout.double_slider, container, false);
            v.setState(state);
            v.setListener(listener);
            // The binder returns the captured view, that view's error view, and the original state
            // reference.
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
            // Null signals an unsupported filter type, and callers must check for it.
            return null;
        }
    }
}
