/*
 * Base layout for one editable parameter: it holds the parameter's state, a change listener and an
 * error view found among its children after inflation. Subclasses report edits through
 * notifyChange, which passes the state's definition along with the old and new values. Error
 * messages are written both to the state and to the view, so when setState later binds the same
 * state, the stored message is shown again.
 */
package pt.soldatro.common.legacy.ui.views.parameters;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener;
import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.ParameterState;
import pt.soldatro.legacy.views.ErrorView;

public abstract class ParameterView extends LinearLayout {

	private ParameterState state;

	private ParameterChangeListener listener;

	private ErrorView errorView;

    /**
     * Drops the change silently unless both a listener and a state have been set.
     */
    protected void notifyChange(ParameterValue oldValue, ParameterValue newValue) {
        if (listener != null && state != null) {
            listener.onParameterChanged(state.getDefinition(), oldValue, newValue);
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
		// Stays null if the layout has no child with this id, or before inflation finishes; error
		// calls then update only the state.
		this.errorView = (ErrorView) findViewById(R.id.error);
	}

	public void setErrorMessage(String error) {
		if (state != null) {
			state.setErrorMessage(error);
		}

		if (errorView != null) {
			errorView.setErrorMessage(error);
		}
	}
	
	/*
	 * Listener to notify parameter value changes
	 */
	public void setListener(ParameterChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Called to set state of parameter view
	 * @param state State of parameter
	 */
	public void setState(ParameterState state) {
		// Once the error view exists, the state must be non-null, because its stored message is
		// copied onto the view here.
		this.state = state;
		if (errorView != null) {
			this.errorView.setErrorMessage(this.state.getErrorMessage());
		}
	}

	public ParameterView(Context context) {
		super(context);
	}

	public ParameterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(11)
	public ParameterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
