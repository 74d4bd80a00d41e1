/*
 * LinearLayout that reports each setVisibility call to one optional listener after the view has
 * applied it. The listener is called even when the value does not change.
 */
package pt.soldatro.soldatro.account.edit.nga;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HandledLinearLayout extends LinearLayout {

    public HandledLinearLayout(Context context) {
        // Passes null attributes, as when the view is built from code.
        super(context, null);
    }

    private OnVisibilityChangeListener visibilityListener;

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        // Replaces any earlier listener; passing null stops notifications.
        this.visibilityListener = listener;
    }
    @Override
    public void setVisibility(int visibility) {
        // The view is updated first, so the listener sees the visibility already applied.
        super.setVisibility(visibility);
        if(visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }
    public HandledLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(int visibility);
    }
}
