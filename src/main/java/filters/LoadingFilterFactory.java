/*
 * Wraps an inflated LoadingParameterView in a ParameterBinder for any parameter state. There is no
 * filter type check, so this factory never returns null.
 */
package filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.soldatro.views.parameters.LoadingParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

import app.parameter.ParameterBinder;
import app.parameter.ParameterBinderFactory;
import app.parameter.ParameterChangeListener;

public class LoadingFilterFactory implements ParameterBinderFactory {

    @Override
    public ParameterBinder create(final Context context, ViewGroup container,
                               final ParameterState state, ParameterChangeListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only the binder holds the state here; nothing is set on the view before it is returned.
        // It is inflated without attaching to container, so the caller adds it.
        final LoadingParameterView v =
                  (LoadingParameterView) inflater.inflate(R.layout.filter_loading, container, false);
        // getErrorView comes from the loading view, and getState returns the state passed to
        // create.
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
    }
}
