/*
 * An abstract FrameLayout whose subclasses supply the content view through createContentView. Both
 * constructors inflate and attach that view right away. getItem exposes the protected item field,
 * which nothing here assigns.
 */
package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import pt.soldatro.legacy.models.AdDetailsApiModel;
import pt.soldatro.legacy.models.ListItem;

public abstract class DynamicAdView extends FrameLayout {

    protected ListItem item;
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// <editor-fold desc="Initialization" defaultstate="collapsed">
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public DynamicAdView(Context context) {
        super(context);
        initView();
    }

    public DynamicAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Called from this class's constructors, before subclass field initialisers and constructor
     * bodies run, so implementations cannot rely on their own fields being set.
     */
    protected abstract View createContentView(LayoutInflater inflater);

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = createContentView(inflater);
        // Added with default layout params; a null return makes addView throw.
        addView(contentView);
    }

    /**
     * Returns the item field under a parameterised type; it is null until a subclass assigns it.
     */
    public ListItem<AdDetailsApiModel> getItem() {
        return item;
    }
    /// </editor-fold>
}
