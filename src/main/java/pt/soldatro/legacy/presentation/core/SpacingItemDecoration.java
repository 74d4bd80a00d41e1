/*
 * Adds a gap of spacing pixels below every item of the list, the last one included, with no offset
 * on the other sides.
 */
package pt.soldatro.legacy.presentation.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration{

	private final int spacing;

	public SpacingItemDecoration(int spacing) {
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.bottom = spacing;
	}
}
