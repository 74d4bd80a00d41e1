/*
 * Builds a single-select list field for parameters whose definition has search filter type 1. The
 * inflated SingleListParameterView gets the state and change listener and is returned inside a
 * ParameterBinder; other types give null.
 */
package filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.soldatro.views.parameters.SingleListParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

import app.parameter.ParameterBinder;
import app.parameter.ParameterBinderFactory;
import app.parameter.ParameterChangeListener;

public class SingleListFilterFactory implements ParameterBinderFactory
{
    @Override
    public ParameterBinder create(final Context context, ViewGroup container,
                                        final ParameterState state, ParameterChangeListener listener)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type 1 is shared with RadioGroupFilterFactory, SliderFilterFactory and
        // SpinnerFilterFactory, so the factory chosen by the caller decides the widget.
        if (state.getDefinition().getSearchFilterType() == 1) {
            // Inflated without attaching, so container only supplies layout parameters.
            final SingleListParameterView v = (SingleListParameterView) inflater.inflate(R.layout.filter_singleselect, container, false);
            v.setState(state);
            v.setListener(listener);
            // The binder exposes the captured view, its error view, and the original state object.
            return new ParameterBinder()
            {
                @Override
                public View getView()
                {
                    return v;
                }
                @Override
                public ErrorView getErrorView()
                {
                    return v.getErrorView();
                }
                @Override
                public ParameterState getState()
                {
                    return state;
                }
            };
        } else {
            // Every type other than 1 returns null.
            return null;
        }
    }
}
