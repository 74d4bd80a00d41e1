/*
 * Pairs one parameter's input view with its error view and current state.
 */
package app.parameter;

import android.view.View;

import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public interface ParameterBinder {

    View getView();

    ErrorView getErrorView();

    ParameterState getState();
}
