/*
 * Base view for one form parameter, tying a ParameterState to an optional error view and a change
 * listener. Subclasses call notifyValueChanged when their value changes. Error messages are
 * mirrored into both the state and the error view.
 */
package app.param;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.parameter.ParameterChangeListener;

import pt.soldatro.common.R;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public abstract class ParameterView extends LinearLayout {

    private ErrorView errorView;
    private ParameterChangeListener listener;
    private ParameterState state;

    @TargetApi(11)
    public ParameterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ParameterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParameterView(Context context) {
        super(context);
    }

    protected void notifyValueChanged(ParameterValue previousValue, ParameterValue newValue) {
        // Nothing is sent until both a listener and a state are set; the listener gets the state's
        // definition with both values.
        if (listener != null && state != null) {

            listener.onParameterChanged(state.getDefinition(), previousValue, newValue);
        }
    }

    public ErrorView getErrorView() {
        return errorView;
    }

    public ParameterState getState() {
        return state;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stays null if the inflated layout has no view with id R.id.error; every use checks for
        // that.
        errorView = (ErrorView) findViewById(R.id.error);
    }

    public void setErrorMessage(String message) {
        // Storing the message in the state keeps it, so setState can show it again later.
        if (this.state != null) {
            state.setErrorMessage(message);
        }
        if (errorView != null) {
            errorView.setErrorMessage(message);
        }
    }

    public void setListener(ParameterChangeListener listener) {
        this.listener = listener;
    }

    public void setState(ParameterState state) {
        this.state = state;
        if (errorView != null) {
            // state must be non-null here while an error view exists, since its message is read
            // straight away.
            errorView.setErrorMessage(state.getErrorMessage());
        }
    }

}
