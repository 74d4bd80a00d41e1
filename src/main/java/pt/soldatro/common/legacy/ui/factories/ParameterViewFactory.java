package pt.soldatro.common.legacy.ui.factories;

import android.content.Context;
import android.view.ViewGroup;

import pt.soldatro.legacy.models.internal.ParameterState;

/**
 * Builds the view for one parameter. Implementations return a handle that pairs the given state
 * with the view made from it.
 */
public interface ParameterViewFactory {

    /**
     * Creates a {@code ParameterViewHandle} around the given {@code state}.
     * @param context the context for the newly inflated view
     * @param parent the parent for the newly inflated view
     * @param state the {@code ParameterState} to wrap (and create the view out of)
     * @return the {@code ParameterViewHandle} that wraps the {@code state} and its view
     */
    ParameterViewHandle createView(Context context, ViewGroup parent, ParameterState state, ParameterChangeListener listener);
}
