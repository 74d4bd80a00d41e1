/*
 * Base class for a recycler-list screen fed by a RemoteListManager. The manager's callbacks map to
 * a numeric state, and applyState swaps the adapter's header and footer views for that state
 * through overridable create*View hooks and drives the swipe-refresh spinner. The last state is
 * kept in currentState and applied again in onViewCreated and onActivityCreated, because calls
 * made before the fragment is added or has an adapter only record it. The fragment registers as
 * the manager's listener in onResume and unregisters in onPause.
 */
package pt.soldatro.common.legacy.ui.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import pt.soldatro.common.R;
import app.cache2.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.ListNetworkErrorMessage;
import pt.soldatro.legacy.backend.managers.list.RemoteListManager;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.views.SwipeRefreshContainer;

public abstract class GenericListingFragment extends RecyclerViewFragment implements SwipeRefreshLayout.OnRefreshListener, RemoteListManager.OnListChangedListener {

    public static final String TAG = GenericListingFragment.class.getSimpleName();
    /**
     * Stays null unless a subclass assigns it; listener registration and refresh check for null
     * before using it.
     */
    protected RemoteListManager remoteListManager = null;
    protected View footerView;
    protected View headerView;
    protected SwipeRefreshContainer swipeRefresh;
    /**
     * Last requested state, 0 to 5 as listed above applyState; it starts at 0, the default state.
     */
    private int currentState = 0;

    /**
     * Indicates if the refresh action is enabled or not.
     *
     * @return true if the refresh is enabled. False otherwise.
     */
    public abstract boolean isRefreshEnabled();

    /*
     * States: 0 default, 1 idle, 2 network error, 3 empty, 4 loading, 5 refreshing.
     */
    private void applyState(int state) {
        // Recorded before the early return so onViewCreated and onActivityCreated can apply again
        // a state reported while the fragment was detached or had no adapter.
        currentState = state;
        if (!isAdded() || getAdapter() == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        // Current header and footer are detached first, so a state whose hook returns null shows
        // none; a ClassCastException from the adapter is logged and the switch still runs.
        try {
            getAdapter().setHeaderView(null);
            getAdapter().setFooterView(null);
        } catch (ClassCastException ex) {
            Log.e(TAG, "list view crashed", ex);
        }

        // Only non-null results are attached. State 1 assigns only footerView, so the header left
        // in headerView by the previous state is attached again; an unlisted number keeps both
        // previous views.
        switch (state) {
            case 1:
                footerView = createIdleFooterView(layoutInflater);
                break;
            case 2:
                headerView = createErrorHeaderView(layoutInflater);
                footerView = createErrorFooterView(layoutInflater);
                break;
            case 4:
                headerView = createLoadingHeaderView(layoutInflater);
                footerView = createLoadingFooterView(layoutInflater);
                break;
            case 3:
                headerView = createEmptyHeaderView(layoutInflater);
                footerView = createEmptyFooterView(layoutInflater);
                break;
            case 5:
                headerView = createRefreshingHeaderView(layoutInflater);
                footerView = createRefreshingFooterView(layoutInflater);
                break;
            case 0:
                headerView = createDefaultHeaderView(layoutInflater);
                footerView = createDefaultFooterView(layoutInflater);
                break;
        }
        if (headerView != null) {
            setHeaderView(headerView, null, false);
        }
        if (footerView != null) {
            setFooterView(footerView, null, false);
        }
        if(swipeRefresh!=null) {
            // The spinner shows only in state 5; every other state stops it.
            swipeRefresh.setRefreshing(5 == state);
        }
    }

    protected final RemoteListManager getRemoteListManager() {
        return remoteListManager;
    }

    /*
     * RemoteListManager.OnListChangedListener
     */

    @Override
    public void onAdvertisementLabels(String zone, String banners) {
        // Banners are preloaded only while the fragment is attached to a context.
        Context context = getContext();
        if (context != null) {
            ConfigContainer.getConfig().getAdvertisementController().preloadBanner(context, zone, banners);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // After the error header and footer are shown, the failure is also posted on the app bus
        // as a ListNetworkErrorMessage for other listeners.
        applyState(2);
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        ServiceLocator.getBus().post(new ListNetworkErrorMessage(error));
    }

    @Override
    public void onEmpty() {
        applyState(3);
    }

    @Override
    public void onRefreshing() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        applyState(5);
    }

    @Override
    public void onLoadSucceeded() {
        applyState(1);
    }

    @Override
    public void onLoadingStarted() {
        applyState(4);
    }

    @Override
    public void onItemsChanged(int startPosition, int itemCount, int itemTotal) {
        // The range arguments are not used; the whole adapter is redrawn and the spinner stopped,
        // without changing currentState.
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onNoMorePages() {
        applyState(0);
    }

    /**
     * Only the view is used; data and the boolean are not read. The adapter must be non-null.
     */
    public void setFooterView(View footerView, Object data, boolean b) {
        this.footerView = footerView;
        getAdapter().setFooterView(footerView);
    }

    public void setHeaderView(View headerView, Object data, boolean b) {
        this.headerView = headerView;
        getAdapter().setHeaderView(headerView);
    }

    /**
     * In the default hooks, the error, loading, empty and default states get an inflated footer
     * and every other hook returns null; subclasses override them to change what each state shows.
     * The error footer's retry button asks the list manager to load again.
     */
    protected View createErrorFooterView(LayoutInflater inflater) {
        LinearLayout errorView = (LinearLayout) inflater.inflate(R.layout.list_notification_network_error, null);

        Button retryButton = (Button) errorView.findViewById(R.id.ad_list_error_retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRemoteListManager().ensureLoaded();
            }
        });
        return errorView;
    }

    protected View createErrorHeaderView(LayoutInflater inflater) {
        return null;
    }

    protected View createLoadingFooterView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.list_notification_loading, null);
    }

    protected View createLoadingHeaderView(LayoutInflater inflater) {
        return null;
    }

    protected View createIdleFooterView(LayoutInflater inflater) {
        return null;
    }

    protected View createEmptyFooterView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.list_notification_empty, null);
    }

    protected View createEmptyHeaderView(LayoutInflater inflater) {
        return null;
    }

    protected View createRefreshingFooterView(LayoutInflater inflater) {
        return null;
    }

    protected View createRefreshingHeaderView(LayoutInflater inflater) {
        return null;
    }

    protected View createDefaultHeaderView(LayoutInflater inflater) {
        return null;
    }

    protected View createDefaultFooterView(LayoutInflater inflater){
        return inflater.inflate(R.layout.list_notification_default, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the stored state again now that an adapter may exist, then enables
        // pull-to-refresh according to isRefreshEnabled; swipeRefresh is used without a null
        // check, so bindViews must have found it.
        applyState(currentState);

        if (isRefreshEnabled()) {
            swipeRefresh.setEnabled(true);
            swipeRefresh.setOnRefreshListener(this);
        }else {
            swipeRefresh.setEnabled(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (swipeRefresh != null) {
            swipeRefresh.dispatchConfigurationChanged(newConfig);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    protected void bindViews(View v) {
        // The layout from RecyclerViewFragment must contain swipe_to_refresh and recycler_view;
        // the container is told which RecyclerView it wraps.
        swipeRefresh = (SwipeRefreshContainer) v.findViewById(R.id.swipe_to_refresh);
        swipeRefresh.setRecyclerView((RecyclerView) v.findViewById(R.id.recycler_view));
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimary);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the listener detached, manager callbacks made while paused do not reach this
        // fragment; onResume reattaches it and redraws the adapter to catch up.
        if (remoteListManager != null) {
            this.remoteListManager.setListener(null);
        }
    }

    /*
     * SwipeRefreshLayout
     */

    @Override
    public void onRefresh() {
        // Triggered by the pull gesture; the spinner starts at once, and the manager's refresh
        // runs only if a manager is set.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        if (getRemoteListManager() != null) {
            getRemoteListManager().refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (remoteListManager != null) {
            remoteListManager.setListener(this);
        }
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyState(currentState);
    }
}
