/*
 * A FrameLayout that inflates a two-label row into itself, with a first label, a second label and
 * a progress wheel, and lets callers change their text, colours, drawable, background and size.
 * The attribute constructor reads firstText and secondText from DualTextButton attributes; the
 * context-only constructor takes them from string resources and also sets color. Both then call
 * initViews, which copies the stored strings into the TextViews. The text setters update the
 * stored string and the view together, so the getters return what is shown.
 */
package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pnikosis.materialishprogress.ProgressWheel;

import pt.soldatro.common.R;

public class DualTextButton extends FrameLayout {

    /**
     * Must be set before initViews runs, since initViews copies it into firstTextView.
     */
    private String firstText;
    private TextView firstTextView;
    private ProgressWheel progressWheel;
    private String secondText;
    private TextView secondTextView;

    /**
     * Last colour given to setFirstTextColor, or textColorPrimary from the context-only
     * constructor; it stays 0 on a view built from XML until setFirstTextColor is called.
     */
    private int color;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// <editor-fold desc="Initialization" defaultstate="collapsed">
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void initViews(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A root is given and attachToRoot is true, so the layout becomes a child of this view and
        // the returned view is this, under which the ids are looked up.
        View view = layoutInflater.inflate(R.layout.list_item_expandable, this, true);

        // These ids must exist in list_item_expandable; otherwise the casts give null and the
        // calls below throw NullPointerException.
        firstTextView = (TextView) view.findViewById(R.id.first_text);
        secondTextView = (TextView) view.findViewById(R.id.second_text);

        // The first label may wrap over several lines. The second keeps the colour set here until
        // setFirstTextColor or setSecondTextColor replaces it.
        firstTextView.setSingleLine(false);
        secondTextView.setTextColor(getResources().getColor(R.color.textColorPrimary));

        firstTextView.setText(firstText);
        secondTextView.setText(secondText);

        progressWheel = (ProgressWheel) view.findViewById(R.id.second_progress);
    }

    private void setAttributes(AttributeSet attrs) {
        // The finally block recycles the TypedArray even if reading throws. A missing attribute
        // leaves the text null, and setText(null) later shows an empty label.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DualTextButton);

        try {
            firstText = typedArray.getString(
                    R.styleable.DualTextButton_firstText);
            secondText = typedArray.getString(
                    R.styleable.DualTextButton_secondText);

        } finally {
            typedArray.recycle();
        }
    }

    public DualTextButton(Context context) {
        super(context);
        // Only this constructor sets color; the texts come from string resources instead of
        // attributes.
        this.color = context.getResources().getColor(R.color.textColorPrimary);
        this.firstText = context.getResources().getString(R.string.first);
        this.secondText = context.getResources().getString(R.string.second);

        initViews(context);
    }

    public DualTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes must be read before initViews, which pushes firstText and secondText into the
        // views.
        setAttributes(attrs);
        initViews(context);
    }

    /// </editor-fold>
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /// <editor-fold desc="Getters and Setters" defaultstate="collapsed">
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public int getColor() {
        return color;
    }

    public String getFirstText() {
        return firstText;
    }

    public TextView getFirstTextView() {
        return firstTextView;
    }

    public String getSecondText() {
        return secondText;
    }

    public TextView getSecondTextView() {
        return secondTextView;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
        this.firstTextView.setText(firstText);
    }

    public void setFirstTextColor(int color) {
        this.color = color;

        this.firstTextView.setTextColor(color);
        // Setting the first colour also forces the second label to cj_bbase_white, replacing any
        // earlier setSecondTextColor; call setSecondTextColor afterwards to pick another colour.
        this.secondTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.cj_bbase_white));
    }

    public void setFirstTextDrawable(int resId) {
        // The drawable goes in the right slot at its intrinsic size; the three other slots get 0,
        // which clears any drawable there.
        firstTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setSecondText(String text) {
        this.secondText = text;
        this.secondTextView.setText(secondText);
    }

    public void setSecondTextBackground(int resId) {
        secondTextView.setBackgroundResource(resId);
    }

    public void setSecondTextColor(int color) {
        // Unlike setFirstTextColor, this neither updates color nor touches the first label.
        this.secondTextView.setTextColor(color);
    }

    public void setSecondTextSize(float size) {
        // size is in scaled pixels and so follows the user's font-size setting, e.g. 14 means
        // 14sp.
        this.secondTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /// </editor-fold>
    ////////////////////////////////////////////////////////////////////////////////////////////////
}
