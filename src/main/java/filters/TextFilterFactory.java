/*
 * Builds a free text field for parameters whose definition has search filter type 4. It extends
 * InputTypeMap, which declares create, instead of implementing ParameterBinderFactory directly. A
 * matching parameter gets an inflated TextParameterView bound to its state and listener; other
 * types get null.
 */
package filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.soldatro.views.parameters.TextParameterView;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

import app.parameter.InputTypeMap;
import app.parameter.ParameterBinder;
import app.parameter.ParameterChangeListener;

public class TextFilterFactory extends InputTypeMap {
    @Override
    public ParameterBinder create(final Context context, ViewGroup container,
                                        final ParameterState state, ParameterChangeListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Type 4 is accepted only by this factory among those in this package.
        if (state.getDefinition().getSearchFilterType() == 4) {
            // With attachToRoot false, the container only supplies layout parameters, and the
            // caller adds the view.
            final TextParameterView v = (TextParameterView) inflater.inflate(R.layout.filter_text, container, false);
            v.setState(state);
            v.setListener(listener);
            // The binder returns the captured view, its error view, and the given state.
            return new ParameterBinder()
            {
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
            // Null marks an unsupported type, and callers must check for it.
            return null;
        }
    }
}
