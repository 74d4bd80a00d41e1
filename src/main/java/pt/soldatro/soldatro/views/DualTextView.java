/*
 * A parameter view with a label and two labelled edit fields, left and right. onFinishInflate
 * binds the three child views, so every setter and getter needs inflation to have finished first.
 * While attached to a window, the view is registered on the app message bus. On each
 * ViewMotionEventMessage whose action is a press down, it runs the optional validation listener
 * over both fields and then clears their focus.
 */
package pt.soldatro.soldatro.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.oblera.scm.nextgenapp.R;
import com.squareup.otto.Subscribe;

import pt.soldatro.common.legacy.ui.views.LabeledEditText;
import pt.soldatro.common.legacy.ui.views.parameters.ParameterView;
import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.ViewMotionEventMessage;

public class DualTextView extends ParameterView {

    protected TextView labelView;
    protected LabeledEditText editTextLeft;
    protected LabeledEditText editTextRight;
    /**
     * Optional. When it is null, press-down events only clear the fields' focus.
     */
    protected ValidationListener validationListener;

    public DualTextView(Context context) {
        super(context);
    }

    public DualTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DualTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Subscribe
    public void detectMotionEvent(ViewMotionEventMessage viewMotionEventMessage) {
        if (viewMotionEventMessage.getEvent().getAction() == MotionEvent.ACTION_DOWN) {

            if (validationListener != null) {
                validationListener.validate(editTextLeft, editTextRight);
            }

            // Focus is cleared whether or not a listener is set, and only after validation has
            // seen both fields.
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
        // Registration is paired with unregistering in onDetachedFromWindow, so a detached view
        // stops receiving motion events.
        ServiceLocator.getMessageBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ServiceLocator.getMessageBus().unregister(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // All three views must exist in the inflated layout, because the setters and getters use
        // them without null checks.
        labelView = findViewById(R.id.label);
        editTextLeft = findViewById(R.id.edit_text_left);
        editTextRight = findViewById(R.id.edit_text_right);
    }

    public void setInputTypeLeft(int inputType) {
        editTextLeft.setInputType(inputType);
    }

    public void setInputTypeRight(int inputType) {
        editTextRight.setInputType(inputType);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setLabelLeft(String labelLeft) {
        editTextLeft.setLabel(labelLeft);
    }

    public void setLabelRight(String labelRight) {
        editTextRight.setLabel(labelRight);
    }

    public void setTextLeft(String textLeft) {
        editTextLeft.setText(textLeft);
    }

    public void setTextRight(String textRight) {
        editTextRight.setText(textRight);
    }

    public void setValidationListener(ValidationListener validationListener) {
        this.validationListener = validationListener;
    }

    /**
     * Called with both fields on every press-down event while a listener is set.
     */
    public interface ValidationListener {
        void validate(LabeledEditText left, LabeledEditText right);
    }
}
