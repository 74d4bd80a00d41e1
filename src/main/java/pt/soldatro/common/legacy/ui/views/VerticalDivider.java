package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import pt.soldatro.common.R;

/**
 * A thin line between the rows of a vertical list: as wide as its parent gives it, one divider
 * height tall.
 */
public class VerticalDivider extends View {

    public VerticalDivider(Context context) {
        this(context, null);
    }

    public VerticalDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.grayDisabled));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getResources().getDimensionPixelSize(R.dimen.divider_height));
    }
}
