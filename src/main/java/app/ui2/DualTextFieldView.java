/*
 * Form parameter view with a label and two labeled text fields, built on ParameterView. While
 * attached to a window it is registered on the shared Otto message bus. Each ACTION_DOWN touch it
 * receives runs the optional validation listener and then clears focus from both fields. Its child
 * views are found in onFinishInflate, so the getters and setters work only after inflation.
 */
package app.ui2;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import app.analytics.TouchResult;

import app.cache2.ServiceLocator;

import com.oblera.scm.nextgenapp.R;

import app.param.ParameterView;

import pt.soldatro.common.legacy.ui.views.LabeledEditText;

import com.squareup.otto.Subscribe;

public class DualTextFieldView extends ParameterView {

    /**
     * The three child views stay null until onFinishInflate runs.
     */
    protected TextView label;

    protected LabeledEditText editTextLeft;

    protected LabeledEditText editTextRight;

    /**
     * Gets both fields so a caller can check them together, for example one against the other.
     */
    public interface ValidationListener {
        void onValidate(LabeledEditText editTextLeft, LabeledEditText editTextRight);
    }

    protected DualTextFieldView.ValidationListener validationListener;

    @TargetApi(11)
    public DualTextFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DualTextFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DualTextFieldView(Context context) {
        super(context);
    }

    @Subscribe
    public void detectMotionEvent(TouchResult touchResult) {
        final MotionEvent event = touchResult.getEvent();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (validationListener != null) {
                // Validation runs before focus is cleared, so the listener sees the fields as they
                // are at the time of the touch.
                validationListener.onValidate(editTextLeft, editTextRight);
            }
            editTextLeft.clearFocus();
            editTextRight.clearFocus();
        }
    }

    public LabeledEditText getEditTextLeft() {
        return editTextLeft;
    }

    public LabeledEditText getEditTextRight() {
        return editTextRight;
    }

    public String getTextLeft() {
        return editTextLeft.getText();
    }
    public String getTextRight() {
        return editTextRight.getText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister call on detach; skipping either one leaves the view receiving
        // events it should not.
        ServiceLocator.getMessageBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ServiceLocator.getMessageBus().unregister(this);
    }

    @Override
    protected void onFinishInflate() {
        // The super call lets ParameterView find its error view before the child views are looked
        // up.
        super.onFinishInflate();
        label = (TextView) findViewById(R.id.label);
        editTextLeft = (LabeledEditText) findViewById(R.id.edit_text_left);
        editTextRight = (LabeledEditText) findViewById(R.id.edit_text_right);
    }

    public void setInputTypeLeft(int type) {
        editTextLeft.setInputType(type);
    }

    public void setInputTypeRight(int type) {
        editTextRight.setInputType(type);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setLabelLeft(String labelLeft) {
        editTextLeft.setLabel(labelLeft);
    }

    public void setLabelRight(String labelRight) {
        editTextRight.setLabel(labelRight);
    }

    public void setTextLeft(String text) {
        editTextLeft.setText(text);
    }

    public void setTextRight(String text) {
        editTextRight.setText(text);
    }

    public void setValidationListener(ValidationListener listener) {
        // Passing null turns validation off; touches then only clear focus.
        validationListener = listener;
    }
}
