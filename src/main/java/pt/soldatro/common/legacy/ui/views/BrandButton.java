/*
 * A text view that builds a highlight colour filter from an optional highlight_color attribute and
 * recomputes a highlighted flag whenever its pressed, selected or focus state changes. The two
 * constructors that take attributes read the filter once; the context-only constructor leaves it
 * null. Each state change calls the public setHighlighted with true or false, whose body is empty
 * here, so those calls show nothing unless it is overridden.
 */
package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import pt.soldatro.common.R;

public class BrandButton extends AppCompatTextView {

    /**
     * Static and shared by all instances; MULTIPLY with white keeps every colour channel as it is.
     */
    private static final ColorFilter whiteFilter =
            new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

    /**
     * Per-instance filter that paints the highlight colour over opaque pixels while keeping their
     * alpha. It stays null when no attributes were given.
     */
    private ColorFilter highlightFilter;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// <editor-fold desc="Initialization" defaultstate="collapsed">
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public BrandButton(Context context) {
        // No AttributeSet here, so highlightFilter stays null.
        super(context);
    }

    private void loadAttributes(Resources resources, AttributeSet attrs) {
        // Without an AttributeSet nothing is read and highlightFilter keeps its previous value,
        // which is null on a new view.
        if (attrs == null) {
            return;
        }
        TypedArray styledAttributes = null;
        // The finally block recycles the TypedArray even if reading a colour throws; the null
        // check covers a failure inside obtainStyledAttributes itself.
        try {
            // Load the highlight color attribute.
            styledAttributes = getContext().obtainStyledAttributes(
                    attrs, R.styleable.BrandIcon);

            // Reads from the BrandIcon styleable. If highlight_color is absent the default is
            // white, so the filter turns opaque pixels white.
            int color = styledAttributes.getColor(R.styleable.BrandIcon_highlight_color, Color.WHITE);
            highlightFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        } finally {
            if (styledAttributes != null) {
                styledAttributes.recycle();
            }
        }

    }

    public BrandButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context.getResources(), attrs);
    }

    public BrandButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context.getResources(), attrs);
    }

    /// </editor-fold>
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// <editor-fold desc="Highlighting" defaultstate="collapsed">
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void setHighlighted(boolean press) {
    }

    /**
     * Runs on every drawable-state change: pressed or selected means highlighted, anything else
     * clears it.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed() || isSelected()) {
            setHighlighted(true);
        }
        else {
            setHighlighted(false);
        }
    }

    /**
     * The two hooks use different rules: focus counts only here. A later drawableStateChanged on a
     * focused but unpressed, unselected view therefore passes false.
     */
    @Override
    protected void onFocusChanged(boolean focused,
                                  int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused || isSelected()) {
            setHighlighted(true);
        }
        else {
            setHighlighted(false);
        }
    }

    /// </editor-fold>
    ////////////////////////////////////////////////////////////////////////////////////////////////
}
