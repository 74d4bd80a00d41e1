/*
 * Draws a drawable-resource divider under each visible RecyclerView child, on top of the item
 * content. The divider spans the list's width inside its padding and adds no spacing, since item
 * offsets are not changed.
 */
package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import pt.soldatro.common.R;

public class AdListItemDivider extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public AdListItemDivider(Context context) {
        Resources res = context.getResources();
        // Loaded once and shared by every child; its bounds are reset before each draw.
        divider = res.getDrawable(R.drawable.ad_list_item_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height, e.g. bottom 300, margin 8 and height 2 draw from 308 to
            // 310.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
