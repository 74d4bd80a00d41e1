package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;

/**
 * A vertical list with one view per parameter key, in the order the keys were added. Subclasses
 * hear of every view attached, replaced or removed.
 */
public class BaseParameterListView extends LinearLayout {

    private final LinkedHashMap<String, View> parameterViews = new LinkedHashMap<>();

    public BaseParameterListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BaseParameterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * A key that already has a view gets the new one in the same place.
     */
    protected void addParameterView(String key, View view) {
        if (parameterViews.containsKey(key)) {
            replaceParameterView(key, view);
            return;
        }
        parameterViews.put(key, view);
        addView(view);
        onParameterAttached(key, view);
    }

    /**
     * A key with no view yet is added at the end.
     */
    protected void replaceParameterView(String key, View view) {
        View old = parameterViews.get(key);
        if (old == null) {
            addParameterView(key, view);
            return;
        }
        int index = indexOfChild(old);
        removeView(old);
        addView(view, index);
        parameterViews.put(key, view);
        onParameterChanged(key, view);
    }

    protected void removeParameterView(String key) {
        View old = parameterViews.remove(key);
        if (old != null) {
            removeView(old);
            onParameterRemoved(key);
        }
    }

    @Override
    public void removeAllViews() {
        parameterViews.clear();
        super.removeAllViews();
    }

    protected void onParameterAttached(String key, View view) {
    }

    protected void onParameterRemoved(String key) {
    }

    protected void onParameterChanged(String key, View view) {
    }
}
