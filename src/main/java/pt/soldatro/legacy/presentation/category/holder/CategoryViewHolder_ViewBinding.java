/*
 * Wires a CategoryViewHolder to its row view: the constructor looks up and casts the three child
 * views into the holder and routes clicks on the row view to onClick, and unbind reverses both,
 * once only.
 */
package pt.soldatro.legacy.presentation.category.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import pt.soldatro.core.R;

import viewbinding.ViewClickListener;
import viewbinding.ViewFinder;

public class CategoryViewHolder_ViewBinding implements Unbinder {
	private CategoryViewHolder target;

	/**
	 * Kept only so unbind can remove the click listener that the constructor installed.
	 */
	private View source;

	public CategoryViewHolder_ViewBinding(final CategoryViewHolder target, View source) {
		this.target = target;

		target.icon = ViewFinder.findViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
		target.title = ViewFinder.findViewAsType(source, R.id.text, "field 'title'", TextView.class);
		target.chevron = ViewFinder.findViewAsType(source, R.id.chevron, "field 'chevron'", ImageView.class);
		this.source = source;
		source.setOnClickListener(new ViewClickListener() {
			@Override
			public void onViewClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		CategoryViewHolder target = this.target;
		// A second unbind throws, because the first one already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.icon = null;
		target.title = null;
		target.chevron = null;

		this.source.setOnClickListener(null);
		this.source = null;
	}
}
