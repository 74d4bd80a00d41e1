/*
 * Abstract LinearLayout base for toggle-style controls that keeps the Context it was created with
 * and one optional listener. setValue is how a value reaches that listener.
 */
package pt.soldatro.uicomponents.components.legacy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class ToggleButton extends LinearLayout {

    int width;
    int height;
    Context context;
    int count;
    int defaultValue;
    int selectedValue;
    int radius;
    int visibility;
    int gravity;
    OnValueChangedListener onValueChangedListener;

    public void setOnValueChangedListener(OnValueChangedListener _onValueChangedListener){
        this.onValueChangedListener = _onValueChangedListener;
    }



    /**
     * Passes num unchanged to the listener. If no listener is registered, the call has no effect.
     */
    public void setValue(int num) {
        if (onValueChangedListener!= null)
            this.onValueChangedListener.onValueChanged(num);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Same as the two-argument constructor, but with no XML attributes.
     */
    public ToggleButton(Context context) {
        super(context, null);
        this.context = context;
    }

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }



}
