/*
 * Base for list screens built on BaseFragment with a fixed layout that holds a RecyclerView inside
 * a swipe-to-refresh container. It gives the list a vertical linear layout, a gap below each item
 * and the subclass's adapter, and turns pull-to-refresh on or off from isSwipeRefreshEnabled.
 */
package pt.soldatro.legacy.presentation.core;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pnikosis.materialishprogress.ProgressWheel;

import pt.soldatro.core.R;
import pt.soldatro.legacy.views.SwipeRefreshContainer;

public abstract class RecyclerBaseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
	@BindView(R.id.recycler_view) RecyclerView recyclerView;
	@BindView(R.id.progress_wheel) ProgressWheel progress;
	@BindView(R.id.view_switch) ViewSwitcher viewSwitcher;
	@BindView(R.id.swipe_to_refresh) SwipeRefreshContainer swipeRefreshContainer;
	@BindView(R.id.wrapper) View wrapper;
	/**
	 * Read once in setupRecyclerView, so a subclass must assign it by then, for example in
	 * beforeSetupViews; this class never hands a later assignment to the list.
	 */
	protected RecyclerView.Adapter adapter;


	protected LinearLayoutManager layoutManager;

	protected RecyclerBaseFragment() {
	}

	public abstract boolean isSwipeRefreshEnabled();

	@Override
	protected int getLayoutResId() {
		return R.layout.recycler_view_fragment;
	}

	@Override
	protected void setupViews(View root) {
		super.setupViews(root);

		setupRecyclerView();
		setupSwipeRefresh();
	}

	private void setupRecyclerView() {
		layoutManager = new LinearLayoutManager(W0());
		recyclerView.setLayoutManager(layoutManager);
		// getDimension returns pixels as a float, and the cast drops the fraction, so 2.75 becomes
		// 2.
		int spacing = (int) getResources().getDimension(R.dimen.divider_height);
		SpacingItemDecoration itemDecorator = new SpacingItemDecoration(spacing);
		recyclerView.addItemDecoration(itemDecorator);
		recyclerView.setAdapter(adapter);
	}

	private void setupSwipeRefresh(){
		// When enabled, refreshes are delivered to this fragment's onRefresh, which a concrete
		// subclass has to provide.
		if (isSwipeRefreshEnabled()) {
			swipeRefreshContainer.setEnabled(true);
			swipeRefreshContainer.setOnRefreshListener(this);
		} else {
			swipeRefreshContainer.setEnabled(false);
		}
		swipeRefreshContainer.setRecyclerView(recyclerView);
		swipeRefreshContainer.setColorSchemeResources(R.color.colorPrimary,
				R.color.colorAccent,
				R.color.colorPrimary,
				R.color.colorPrimary);
	}

}
