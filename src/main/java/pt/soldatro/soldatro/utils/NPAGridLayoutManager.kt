package pt.soldatro.soldatro.utils

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A GridLayoutManager without predictive item animations, for lists that are redrawn with
 * notifyDataSetChanged while their data source changes underneath.
 */
class NPAGridLayoutManager(
    context: Context,
    spanCount: Int,
    orientation: Int,
    reverseLayout: Boolean,
) : GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
