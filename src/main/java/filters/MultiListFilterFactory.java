/*
 * Builds a multi-select list field for parameters of search filter type 2. create binds only state
 * and listener. createForCategory also sets the category code and a CategoryUsage purpose on the
 * view before applying the state. Both return a ParameterBinder over the inflated view, or null
 * for any other type.
 */
package filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.soldatro.views.parameters.MultiListParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

import app.config.CategoryUsage;
import app.parameter.ParameterBinder;
import app.parameter.ParameterBinderFactory;
import app.parameter.ParameterChangeListener;

public class MultiListFilterFactory implements ParameterBinderFactory
{
    @Override
    public ParameterBinder create(final Context context, ViewGroup container,
                                        final ParameterState state, ParameterChangeListener listener)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type 2 is also accepted by ToggleAndCheckboxListFilterFactory, so the caller's factory
        // choice decides the widget.
        if (state.getDefinition().getSearchFilterType() == 2) {
            // Inflated with attachToRoot false, so the caller must add the view to container.
            final MultiListParameterView v = (MultiListParameterView) inflater.inflate(R.layout.filter_multiselect, container, false);
            v.setState(state);
            v.setListener(listener);
            // The binder returns the captured view, its error view, and the unchanged state
            // reference.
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
            // Any type other than 2 returns null, which callers must check.
            return null;
        }
    }

    /**
     * Variant of create that also takes a CategoryUsage and a category code for the view; the type
     * rule and null result are the same.
     */
    public ParameterBinder createForCategory(final Context context, CategoryUsage categoryUsage, ViewGroup container,
                                        final ParameterState state, ParameterChangeListener listener,
                                        String categoryCode)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (state.getDefinition().getSearchFilterType() == 2) {
            final MultiListParameterView v = (MultiListParameterView) inflater.inflate(R.layout.filter_multiselect, container, false);
            // The category code and purpose are set before setState, so both are already in place
            // when the state is applied.
            v.setCategoryCode(categoryCode);
            v.setPurpose(categoryUsage);
            v.setState(state);
            // The listener is attached last, after the code, purpose and state are all set.
            v.setListener(listener);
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
            return null;
        }
    }
}
