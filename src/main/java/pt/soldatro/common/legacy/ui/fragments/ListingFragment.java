/*
 * Base fragment that ties a RemoteListManager's callbacks to the header and footer views of a
 * HeaderAdapter and to a swipe-to-refresh container. Each list callback maps to one state
 * constant. showState records that state and, once the fragment is added and has an adapter, swaps
 * in the header and footer views that the matching pair of overridable factory methods returns.
 * The fragment registers itself as the manager's listener in onResume and removes itself in
 * onPause. onViewCreated and onActivityCreated both replay the stored state, so a state that
 * arrived before the view existed still gets shown. Subclasses supply listManager and
 * isRefreshEnabled, and may override any factory.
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

public abstract class ListingFragment extends RecyclerViewFragment implements SwipeRefreshLayout.OnRefreshListener, RemoteListManager.OnListChangedListener {

    public static final String logTag = "ListingFragment";

    protected SwipeRefreshContainer swipeRefresh;
    protected View headerView;
    protected View footerView;

    /**
     * Subclasses assign this; the lifecycle and refresh calls skip it while it is null.
     */
    protected RemoteListManager listManager = null;

    /**
     * Kept on the fragment rather than the view, so the last requested state outlives view
     * recreation and can be replayed by showState.
     */
    private int state = STATE_DEFAULT;

    private static final int STATE_DEFAULT = 0;
    private static final int STATE_NO_MORE_PAGES = 1;
    private static final int STATE_NETWORK_ERROR = 2;
    private static final int STATE_EMPTY = 3;
    private static final int STATE_LOAD_SUCCESS = 4;
    private static final int STATE_REFRESHING = 5;

    public final RemoteListManager getListManager() {
        return listManager;
    }

    /**
     * Always stores the state, but only touches views when the fragment is added and an adapter is
     * set. Otherwise the state just waits for onViewCreated or onActivityCreated to replay it.
     */
    @SuppressWarnings("unchecked")
    private void showState(int state) {
        this.state = state;

        if (isAdded() && getAdapter() != null) {
            final LayoutInflater inflater = LayoutInflater.from(getActivity());

            // Both slots are cleared first, so a factory that returns null leaves that slot empty
            // for the new state. A ClassCastException from the adapter is only logged, and the
            // state is still applied.
            try {
                getAdapter().setHeader(null);
                getAdapter().setFooter(null);
            } catch (ClassCastException e) {
                Log.e(logTag, "list view crashed", e);
            }

            // Example: onEmpty gives STATE_EMPTY, which calls createEmptyHeaderView (null by
            // default) and createEmptyView (the list_notification_empty layout), so by default
            // only the footer appears.
            switch (state) {
                case STATE_REFRESHING:
                    headerView = createStateHeaderView(inflater);
                    footerView = createStateFooterView(inflater);
                    break;

                case STATE_LOAD_SUCCESS:
                    headerView = createLoadingHeaderView(inflater);
                    footerView = createLoadingView(inflater);
                    break;

                case STATE_EMPTY:
                    headerView = createEmptyHeaderView(inflater);
                    footerView = createEmptyView(inflater);
                    break;

                case STATE_NETWORK_ERROR:
                    headerView = createErrorHeaderView(inflater);
                    footerView = createNetworkErrorView(inflater);
                    break;

                case STATE_NO_MORE_PAGES:
                    headerView = createHeaderView(inflater);
                    footerView = createFooterView(inflater);
                    break;

                case STATE_DEFAULT:
                    headerView = createHeaderView(inflater);
                    footerView = createDefaultView(inflater);
                    break;
            }

            if (headerView != null) {
                setHeaderView(headerView, null, false);
            }
            if (footerView != null) {
                setFooterView(footerView, null, false);
            }

            // The spinner runs only in STATE_REFRESHING; every other state stops it.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(STATE_REFRESHING == state);
            }
        }
    }

    @Override
    public void onLoadingStarted() {
        // STATE_LOAD_SUCCESS is the state that shows the loading footer,
        // list_notification_loading.
        showState(STATE_LOAD_SUCCESS);
    }

    @Override
    public void onItemsChanged(int p, int i, int c) {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onLoadSucceeded() {
        showState(STATE_DEFAULT);
    }

    @Override
    public void onNoMorePages() {
        showState(STATE_NO_MORE_PAGES);
    }

    @Override
    public void onEmpty() {
        showState(STATE_EMPTY);
    }

    @Override
    public void onRefreshing() {
        // Set directly because showState skips its view work when the fragment is not added or has
        // no adapter.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        showState(STATE_REFRESHING);
    }

    @Override
    public void onError(VolleyError volleyError) {
        // The spinner is stopped directly for the same reason as in onRefreshing. The error is
        // also posted on the bus so code outside this fragment can react.
        showState(STATE_NETWORK_ERROR);

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        ServiceLocator.getBus().post(new ListNetworkErrorMessage(volleyError));
    }

    @Override
    public void onAdvertisementLabels(String category, String location) {
        // getContext() is null while the fragment is detached, and the banner preload is skipped
        // in that case.
        Context context = getContext();
        if (null != context) {
            ConfigContainer.getConfig().getAdvertisementController().preloadBanner(context, category, location);
        }
    }

    public abstract boolean isRefreshEnabled();

    /**
     * The two trailing arguments are not read. An adapter must already be set; showState only
     * calls this after checking for one.
     */
    public void setFooterView(View view, Object o, boolean b) {
        footerView = view;
        getAdapter().setFooter(view);
    }

    public void setHeaderView(View view, Object o, boolean b) {
        headerView = view;
        getAdapter().setHeader(view);
    }

    /**
     * A null result means no view for that slot. By default only the loading, empty, default and
     * network-error footers are non-null, so STATE_NO_MORE_PAGES and STATE_REFRESHING show
     * nothing.
     */
    protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    protected View createFooterView(LayoutInflater inflater) {
        return null;
    }

    protected View createLoadingHeaderView(LayoutInflater inflater) {
        return null;
    }

    protected View createLoadingView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.list_notification_loading, null);
    }

    protected View createEmptyHeaderView(LayoutInflater inflater) {
        return null;
    }

    protected View createEmptyView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.list_notification_empty, null);
    }

    protected View createStateHeaderView(LayoutInflater inflater) {
        return null;
    }

    protected View createStateFooterView(LayoutInflater inflater) {
        return null;
    }

    protected View createErrorHeaderView(LayoutInflater inflater) {
        return null;
    }

    protected View createDefaultView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.list_notification_default, null);
    }

    /**
     * The inflated root must be a LinearLayout holding the retry button. A tap asks the list
     * manager to ensureLoaded, which can move the fragment out of STATE_NETWORK_ERROR.
     */
    protected View createNetworkErrorView(LayoutInflater inflater) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.list_notification_network_error, null);
        Button retryButton = (Button) layout.findViewById(R.id.ad_list_error_retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getListManager().ensureLoaded();
            }

        });
        return layout;
    }

    /**
     * This runs after onViewCreated, so swipeRefresh has been looked up by now. If refresh is
     * disabled, the pull gesture is turned off and onRefresh is not registered.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showState(this.state);

        if (isRefreshEnabled()) {
            swipeRefresh.setEnabled(true);
            swipeRefresh.setOnRefreshListener(this);
        } else {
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

    /**
     * Uses the recycler_view_fragment layout from RecyclerViewFragment; onViewCreated expects that
     * layout to also contain swipe_to_refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * While paused, the manager has no listener, so state changes that happen then do not reach
     * this fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (listManager != null) {
            listManager.setListener(null);
        }
    }

    /**
     * The spinner starts before refresh() is called, so feedback is immediate whatever the manager
     * does next.
     */
    @Override
    public void onRefresh() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        if (getListManager() != null) {
            getListManager().refresh();
        }
    }

    @Override
    public void onResume() {
        // Re-registers the listener and rebinds the adapter, so items changed while paused are
        // shown.
        super.onResume();
        if (listManager != null) {
            listManager.setListener(this);
        }

        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view must contain a SwipeRefreshContainer and the recycler view. The stored state is
        // replayed because the adapter may have been set before the view existed.
        swipeRefresh = (SwipeRefreshContainer) view.findViewById(R.id.swipe_to_refresh);
        swipeRefresh.setRecyclerView((RecyclerView) view.findViewById(R.id.recycler_view));
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimary);

        showState(this.state);
    }

    /**
     * Does nothing unless the last state was STATE_NETWORK_ERROR and a list manager is set.
     */
    public void retryIfFailed() {
        if (STATE_NETWORK_ERROR == this.state && getListManager() != null) {
            getListManager().ensureLoaded();
        }
    }

}
