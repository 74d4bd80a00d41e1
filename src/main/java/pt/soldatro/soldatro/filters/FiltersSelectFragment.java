/*
 * Shows the search filters as an editable list and writes the chosen values back to the shared
 * search parameters when the user leaves. An integer view state decides which widgets are visible,
 * and the loading state also asks the config manager for filters. Filter data arrives through
 * message-bus events, which the fragment receives only between onResume and onPause. Each event
 * builds or refreshes a SearchParameterManager seeded from the current search parameters. Leaving
 * through the search button or the home item commits the filters, and the activity result tells
 * the caller whether they changed.
 */
package pt.soldatro.soldatro.filters;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.otto.Subscribe;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.fragments.StatefulFragment;
import pt.soldatro.soldatro.views.FiltersListView;
import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.listeners.NetworkErrorListener;
import pt.soldatro.legacy.backend.bus.messages.ConfigNetworkErrorMessage;
import pt.soldatro.legacy.backend.bus.messages.SearchFilterDataChangedMessage;
import pt.soldatro.legacy.backend.bus.messages.ViewMotionEventMessage;
import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import pt.soldatro.legacy.backend.managers.ConfigManager;
import pt.soldatro.legacy.backend.managers.SearchParameterManager;
import pt.soldatro.legacy.data.entity.solranor.FiltersResponseMainEntity;
import pt.soldatro.legacy.utils.Utils;

public class FiltersSelectFragment extends StatefulFragment implements NetworkErrorListener {

	private FiltersListView filtersList;
	private static final String TAG = "FiltersSelectFragment";
	private SearchParameterManager filterManager;
	private Button searchButton;
	private TextView errorMessage;
	private ProgressWheel progressWheel;
	/**
	 * State codes: 0 means no filters (the initial state), 1 means the list is shown, 2 means
	 * loading and 3 means error. onCreateOptionsMenu reads this value to decide whether the
	 * clear-filters item is visible.
	 */
	private int viewState = 0;
	private MenuItem clearFiltersItem;
	private ConfigManager.MetaDataType metaDataType;
	private SearchParametersContainer searchParameters;

	/**
	 * The search button's click listener uses this static bridge to reach the private
	 * commitFilters.
	 */
	static void commitFiltersFromSearch(FiltersSelectFragment instance) {
		instance.commitFilters();
	}

	/**
	 * @return A new instance of fragment FiltersSelectFragment.
	 */
	public static FiltersSelectFragment newInstance() {
		return new FiltersSelectFragment();
	}

	/**
	 * A null response changes nothing. The first non-null response creates the manager from the
	 * container's base, extra and filter parameters. Later responses reuse that manager and hand
	 * it only the new filter list.
	 */
	private void updateFilters(FiltersResponseMainEntity filterResponse) {
		if (filterResponse != null) {
			if (filterManager == null) {
				SearchParametersContainer container = ServiceLocator.getSearchManager().getSearchParameters();
				filterManager = new SearchParameterManager(filterResponse.listingFilters, container.getBaseParameters(), container.getExtraParameters(), container.getFilterParameters());
			} else {
				filterManager.setFilterResponse(filterResponse.listingFilters);
			}
			// The state is set to 1 before the rebuild, so the list is already visible when its
			// contents are rebuilt.
			setViewState(1);
			filtersList.setManager(filterManager);
			filtersList.rebuild();
		}
	}

	/**
	 * Stores the filter values and reports RESULT_OK only when they differ
	 * from the current search parameters, otherwise reports RESULT_CANCELED.
	 */
	private final void commitFilters() {
		// If no filter data has arrived, the manager is null and the result is RESULT_CANCELED.
		// searchParameters is assigned in onCreateView, so this must run only after the view
		// exists.
		if (filterManager != null && !filterManager.getActiveValues().equals(searchParameters.getFilterParameters())) {
			searchParameters.setFilterParameters(filterManager.getActiveValues());
			getActivity().setResult(Activity.RESULT_OK);
		} else {
			getActivity().setResult(Activity.RESULT_CANCELED);
		}
	}

	/**
	 * For example, state 2 shows the wheel and calls requestFilters, but its return value is
	 * ignored here. A value outside 0 to 3 is stored but leaves every widget as it was.
	 */
	private void setViewState(int viewState) {
		this.viewState = viewState;
		switch (viewState) {
			case 0:
				showNoFilters();
				break;
			case 1:
				showFilters();
				break;
			case 2:
				showLoading();
				ServiceLocator.getConfigManager().requestFilters();
				break;
			case 3:
				showError();
				break;
		}
	}

	private void setupTouchInterceptor(View view) {
		FrameLayout interceptor = ((FrameLayout) view.findViewById(R.id.touch_interceptor));
		// The listener returns false so the touch is not consumed and still reaches the views
		// underneath. Every motion event is also posted on the bus.
		interceptor.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ServiceLocator.getMessageBus().post(new ViewMotionEventMessage(event));
				return false;
			}
		});
	}

	private void showNoFilters() {
		errorMessage.setText(R.string.no_filters_found);
		errorMessage.setVisibility(View.VISIBLE);
		progressWheel.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		filtersList.setVisibility(View.GONE);
		// clearFiltersItem stays null until the options menu is created. onCreateOptionsMenu then
		// applies the visibility that matches viewState.
		if (clearFiltersItem != null) {
			clearFiltersItem.setVisible(false);
		}
	}

	private void showError() {
		errorMessage.setText(R.string.error_loading_pickers);
		errorMessage.setVisibility(View.VISIBLE);
		progressWheel.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		filtersList.setVisibility(View.GONE);
		if (clearFiltersItem != null) {
			clearFiltersItem.setVisible(false);
		}
	}

	private void showFilters() {
		errorMessage.setVisibility(View.GONE);
		progressWheel.setVisibility(View.GONE);
		searchButton.setVisibility(View.VISIBLE);
		filtersList.setVisibility(View.VISIBLE);
		if(clearFiltersItem !=null){
			clearFiltersItem.setVisible(true);
		}
	}

	private void showLoading() {
		errorMessage.setVisibility(View.GONE);
		progressWheel.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.GONE);
		filtersList.setVisibility(View.GONE);
		if (clearFiltersItem != null) {
			clearFiltersItem.setVisible(false);
		}
	}

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		if (savedInstanceState.containsKey("ENDPOINT_TYPE")) {
			// This reads the enum name that onSaveState wrote. valueOf throws if the stored string
			// is not a constant of MetaDataType.
			metaDataType = ConfigManager.MetaDataType.valueOf(savedInstanceState.getString("ENDPOINT_TYPE"));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because the instance is retained, filterManager and filtersList survive configuration
		// changes. That is why onCreateView has to detach the previous list.
		setRetainInstance(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.filter_menu, menu);
		clearFiltersItem = menu.findItem(R.id.action_clear_filters);
		if (viewState != 1) {
			clearFiltersItem.setVisible(false);
		} else {
			clearFiltersItem.setVisible(true);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.parameter_list, container, false);

		getActivity().setTitle(R.string.filters_dialog_title);
		progressWheel = (ProgressWheel) fragmentView.findViewById(com.oblera.scm.nextgenapp.R.id.progressBar);

		searchParameters = ServiceLocator.getSearchManager().getSearchParameters();

		// filtersList is non-null here only when a retained instance recreates its view. The old
		// list is detached from the manager before the new one is looked up.
		if (filtersList != null) {
			filtersList.detachManager();
		}

		filtersList = (FiltersListView) fragmentView.findViewById(R.id.filters_list);

		searchButton = (Button) fragmentView.findViewById(com.bumptech.glide.R.id.search_button);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FiltersSelectFragment.commitFiltersFromSearch(FiltersSelectFragment.this);
				Utils.hideSoftKeyboard(getActivity());
				getActivity().finish();
			}
		});
		errorMessage = (TextView) fragmentView.findViewById(R.id.error_message);
		errorMessage.setVisibility(View.GONE);

		setupTouchInterceptor(fragmentView);
		return fragmentView;
	}

	@Subscribe
	public void onFilterDataChanged(SearchFilterDataChangedMessage notification) {
		// requestFilters may return null, and in that case updateFilters leaves the current state
		// unchanged.
		FiltersResponseMainEntity filterResponse = ServiceLocator.getConfigManager().requestFilters();
		updateFilters(filterResponse);
	}

	@Override
	@Subscribe
	public void onNetworkError(ConfigNetworkErrorMessage event) {
		setViewState(3);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			Activity activity = getActivity();
			// The home item commits before finishing. The enter animation 0 means no animation,
			// and the leaving screen slides out downward.
			commitFilters();
			activity.finish();
			activity.overridePendingTransition(0, com.oblera.scm.nextgenapp.R.anim.slide_out_down);
			return true;
		}
		if (itemId == R.id.action_clear_filters) {
			// Before any filter data arrives, the manager is null and clearing does nothing, but
			// the item is still reported as handled.
			if (filterManager != null) {
				filterManager.clearParameters();
				filtersList.rebuild();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// This is paired with the register call in onResume so that bus events such as network
		// errors never reach a paused fragment.
		ServiceLocator.getMessageBus().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ServiceLocator.getMessageBus().register(this);
	}

	@Override
	public void onSaveState(Bundle outState) {
		// The type is saved only when it is set, so onRestoreState checks for the key before
		// reading it.
		if (metaDataType != null) {
			outState.putString("ENDPOINT_TYPE", metaDataType.name());
		}
	}
}
