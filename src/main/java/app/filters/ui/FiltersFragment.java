/*
 * Shows a list of listing filters and switches among empty, error, loading and content views
 * through setViewState. Filter definitions arrive by message-bus events, which the fragment
 * receives only between onResume and onPause. applyFilters then builds or updates a
 * SearchParameterManager seeded from the shared search parameters and hands it to the list view.
 * When the user leaves through the search button or the home item, saveResult writes the chosen
 * values back to those shared parameters and sets the host activity's result before the activity
 * finishes.
 */
package app.filters.ui;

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

import app.analytics.CodeResult;
import app.analytics.FailedResult;
import app.analytics.TouchResult;

import com.pnikosis.materialishprogress.ProgressWheel;

import account.data.ConfigSyncManager;
import pt.soldatro.legacy.backend.managers.SearchParameterManager;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.fragments.BaseFragment;
import pt.soldatro.soldatro.views.FiltersListView;
import pt.soldatro.legacy.backend.containers.SearchParametersContainer;
import pt.soldatro.legacy.data.entity.solranor.FiltersResponseMainEntity;
import pt.soldatro.legacy.utils.Utils;

import app.cache2.ServiceLocator;

import app.listeners.NetworkErrorListener;

import com.squareup.otto.Subscribe;

public class FiltersFragment extends BaseFragment implements NetworkErrorListener {

    private static final String fragmentTag = FiltersFragment.class.getSimpleName();

    private TextView errorView;

    private static final String ENDPOINT_TYPE = "ENDPOINT_TYPE";
    private ConfigSyncManager.PrefetchType endpointType;
    private ProgressWheel progressWheel;
    private FiltersListView filtersList;
    private MenuItem clearMenuItem;
    private Button searchButton;
    private SearchParametersContainer searchParams;
    /**
     * The four view-state codes. viewState keeps the last one passed to setViewState and starts as
     * EMPTY_FILTERS, so the clear menu item stays hidden until content is shown.
     */
    private static final int LOADING_FILTERS = 2;
    private static final int ERROR_FILTERS = 3;
    private static final int EMPTY_FILTERS = 0;
    private static final int CONTENT_FILTERS = 1;

    private int viewState = EMPTY_FILTERS;

    private void showProgress() {
        errorView.setVisibility(View.GONE);
        progressWheel.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
        filtersList.setVisibility(View.GONE);
        // clearMenuItem is null until onCreateOptionsMenu runs, hence the check. That method then
        // applies the visibility for the current state itself.
        if (clearMenuItem != null) clearMenuItem.setVisible(false);
    }
    /**
     * Created from the first non-null filter response and reused afterwards. It holds the
     * selections that saveResult and the clear action read.
     */
    private SearchParameterManager filterState;

    public static FiltersFragment newInstance() {
        return new FiltersFragment();
    }
    private void applyFilters(FiltersResponseMainEntity filters) {
        // A null response leaves the current view state unchanged.
        if (filters != null) {
            // The first response seeds the manager with the region, category and parameters of the
            // shared search. Later responses only pass the new definitions to the existing
            // manager.
            if (filterState == null) {
                SearchParametersContainer params = ServiceLocator.getListManager().getSearchParams();
                filterState = new SearchParameterManager(filters.listingFilters, params.getRegion(), params.getCategory(),params.getParameters());
            } else {
                filterState.setFilterResponse(filters.listingFilters);
            }
            setViewState(CONTENT_FILTERS);
            filtersList.setManager(filterState);
            filtersList.rebuild();
        }
    }
    private void saveResult() {
        // RESULT_OK is set only when a manager exists and its active values differ from the stored
        // parameters. For example, if nothing was changed, equals returns true and the caller gets
        // RESULT_CANCELED, the same result as when filters never loaded.
        if(filterState != null && !filterState.getActiveValues().equals(searchParams.getParameters())){
            searchParams.setParameters(filterState.getActiveValues());
            getHostActivity().setResult(Activity.RESULT_OK);
        }else{
        getHostActivity().setResult(Activity.RESULT_CANCELED);
        }
    }
    private void setViewState(int state) {
        viewState = state;
        switch (state) {
            case EMPTY_FILTERS: {
                showEmpty();
                break;
            }
            case ERROR_FILTERS: {
                showError();
                break;
            }
            case CONTENT_FILTERS: {
                showContent();
                break;
            }
            case LOADING_FILTERS: {
                showProgress();
                // Entering the loading state also asks the config sync manager for filters. The
                // return value is ignored here, and onFilterDataChanged calls getFilters again to
                // get the data.
                ServiceLocator.getConfigSyncManager().getFilters();
                break;
            }
        }
    }

    private void setupTouchInterceptor(View view) {
        FrameLayout touchInterceptor = (FrameLayout) view.findViewById(R.id.touch_interceptor);
        touchInterceptor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ServiceLocator.getMessageBus().post(new TouchResult(event));
                // Returning false does not consume the event, so the frame's normal touch handling
                // still runs after the TouchResult is posted.
                return false;
            }
        });
    }
    private void showEmpty() {
        errorView.setText(R.string.no_filters_found);
        errorView.setVisibility(View.VISIBLE);
        progressWheel.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        filtersList.setVisibility(View.GONE);
        if (clearMenuItem != null) clearMenuItem.setVisible(false);
    }

    private void showError() {
        errorView.setText(R.string.error_loading_pickers);
        errorView.setVisibility(View.VISIBLE);
        progressWheel.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        filtersList.setVisibility(View.GONE);
        if (clearMenuItem != null) clearMenuItem.setVisible(false);
    }

    private void showContent() {
        errorView.setVisibility(View.GONE);
        progressWheel.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        filtersList.setVisibility(View.VISIBLE);
        if (clearMenuItem != null) clearMenuItem.setVisible(true);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Restores the endpoint type only when saveState stored one. valueOf throws
        // IllegalArgumentException if the stored string is not a PrefetchType constant name.
        if (savedInstanceState.containsKey(ENDPOINT_TYPE)) {
            endpointType = ConfigSyncManager.PrefetchType.valueOf(savedInstanceState.getString(ENDPOINT_TYPE));
        }
    }

    @Override
    public String getFragmentTag() {
        return fragmentTag;
    }

    @Override
    public void saveState(Bundle outState) {
        // Skipped while endpointType is unset, because name() on null throws.
        if (endpointType != null) {
            outState.putString(ENDPOINT_TYPE, endpointType.name());
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so fields such as filterState and the
        // previous filtersList outlive their views. onCreateView relies on this when it detaches
        // the old list.
        setRetainInstance(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.filter_menu, menu);
        clearMenuItem = menu.findItem(R.id.action_clear_filters);
        // Applies the visibility for a state that was set before the menu existed, since the show
        // methods skip the item while it is null.
        if (viewState != CONTENT_FILTERS) {
            clearMenuItem.setVisible(false);
        } else {
            clearMenuItem.setVisible(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.parameter_list, container, false);
        getHostActivity().setTitle(R.string.filters_dialog_title);
        progressWheel = (ProgressWheel) view.findViewById(R.id.progressBar);
        // Read on every view creation. saveResult compares its values against this container and
        // writes into it.
        searchParams = ServiceLocator.getListManager().getSearchParams();
        // Because the instance is retained, a list view from an earlier onCreateView may still
        // exist, so it is detached from its manager before the field is replaced.
        if(filtersList != null) filtersList.detachManager();
        filtersList = (FiltersListView) view.findViewById(R.id.filters_list);
        searchButton = (Button) view.findViewById(com.bumptech.glide.R.id.search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveResult runs before finish so the result code is already set when the
                // activity closes.
                saveResult();
                Utils.hideSoftKeyboard(getHostActivity());
                getHostActivity().finish();
            }
        });
        errorView = (TextView) view.findViewById(R.id.error_message);
        errorView.setVisibility(View.GONE);
        setupTouchInterceptor(view);
        return view;
    }

    @Subscribe
    public void onFilterDataChanged(FailedResult result) {
        // The data is read again from the config sync manager whenever this event arrives. A null
        // return leaves the view as it is.
        applyFilters(ServiceLocator.getConfigSyncManager().getFilters());
    }

    @Override
    @Subscribe
    public void onNetworkError(CodeResult result) {
        // Any CodeResult delivered on the bus switches to the error view.
        setViewState(ERROR_FILTERS);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {

            Activity activity = getHostActivity();
            saveResult();
            activity.finish();
            // Called right after finish, this sets the close animation: no enter animation for the
            // activity below and a slide-down exit.
            activity.overridePendingTransition(0, com.oblera.scm.nextgenapp.R.anim.slide_out_down);
            return true;
        }

        if (itemId == R.id.action_clear_filters) {
            // Clearing before filters load does nothing, but the menu event is still consumed.
            if (filterState!= null) {
                filterState.clearParameters();
                filtersList.rebuild();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);

    }
    @Override
    public void onPause() {
        super.onPause();
        // Bus delivery is limited to the resumed period. This unregister call and the register
        // call in onResume must stay paired.
        ServiceLocator.getMessageBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.getMessageBus().register(this);
    }
}
