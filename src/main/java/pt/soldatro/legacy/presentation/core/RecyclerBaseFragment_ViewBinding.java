/*
 * Fills the five view fields of a RecyclerBaseFragment from its root view and clears them on
 * unbind. wrapper is taken as a plain View, and the others are cast to their declared types.
 */
package pt.soldatro.legacy.presentation.core;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pnikosis.materialishprogress.ProgressWheel;

import pt.soldatro.core.R;
import pt.soldatro.legacy.views.SwipeRefreshContainer;

import viewbinding.ViewFinder;

public class RecyclerBaseFragment_ViewBinding implements Unbinder {
	private RecyclerBaseFragment target;

	/**
	 * No listeners are attached here, so unlike the row binding it keeps no reference to source.
	 */
	public RecyclerBaseFragment_ViewBinding(RecyclerBaseFragment target, View source) {
		this.target = target;

		target.recyclerView = ViewFinder.findViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.viewSwitcher = ViewFinder.findViewAsType(source, R.id.view_switch, "field 'viewSwitcher'", ViewSwitcher.class);
		target.progress = ViewFinder.findViewAsType(source, R.id.progress_wheel, "field 'progress'", ProgressWheel.class);
		target.swipeRefreshContainer = ViewFinder.findViewAsType(source, R.id.swipe_to_refresh, "field 'swipeRefreshContainer'", SwipeRefreshContainer.class);
		target.wrapper = ViewFinder.findView(source, R.id.wrapper, "field 'wrapper'");
	}

	@Override
	public void unbind() {
		RecyclerBaseFragment target = this.target;
		// Unbinding twice throws, and BaseFragment nulls its unbinder after the first call to
		// avoid that.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.viewSwitcher = null;
		target.progress = null;
		target.swipeRefreshContainer = null;
		target.wrapper = null;
	}
}
