/*
 * Paints a thin coloured bar under the children currently laid out in a RecyclerView, drawn over
 * the rows rather than in space reserved for it.
 */
package com.fenlelia.messaging.core.common.ui.base.view.decorators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R

/**
 * A line of heightDp under every row but the last.
 */
class DividerItemDecorator(context: Context, heightDp: Int) : RecyclerView.ItemDecoration() {
    /**
     * Converts dp to pixels; 1 dp at density 2.75 gives 2.75 px.
     */
    private val height = heightDp * context.resources.displayMetrics.density
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.mc_divider_color) }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Goes over attached children rather than adapter positions, so the last child on screen
        // gets no line, even when more rows follow off screen.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            // Spans the width inside the list's padding and reaches from the child's bottom down
            // by height. No item offsets are added, so the bar covers the top of the next row.
            canvas.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
