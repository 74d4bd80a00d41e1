/*
 * Produces a placeholder binder for any parameter: a bare View that starts hidden, with no layout
 * inflated and no filter type check, so it never returns null.
 */
package filters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

import app.parameter.ParameterBinder;
import app.parameter.ParameterBinderFactory;
import app.parameter.ParameterChangeListener;

public class EmptyFilterFactory implements ParameterBinderFactory {

    @Override
    public ParameterBinder create(final Context context, ViewGroup container,
                                        final ParameterState state, ParameterChangeListener listener) {
        // The view is built without the container and has no layout parameters. View.GONE keeps it
        // from taking space if the caller adds it.
        View v = new View(context);
        v.setVisibility(View.GONE);
        return new ParameterBinder() {
            @Override
            public View getView() {
                return v;
            }
            @Override
            public ErrorView getErrorView() {
                // Callers must not request an error view from this binder, because doing so always
                // throws.
                throw new RuntimeException("This view has no error field");
            }
            @Override
            public ParameterState getState() {
                return state;
            }
        };
    }
}
