package pt.soldatro.common.legacy.ui.factories;

import android.view.View;

import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

/**
 * Wraps around a {@code ParameterState} and the view that corresponds to it.
 * Instances are created by {@code ParameterViewFactory}s.
 */
public interface ParameterViewHandle {

    View getView();
    ParameterState getState();
    /**
     * Returns the ErrorView tied to this handle's parameter view.
     */
    ErrorView getErrorView2();

}
