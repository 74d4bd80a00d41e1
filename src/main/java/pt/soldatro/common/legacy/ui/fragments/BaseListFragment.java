/*
 * Shows a paged list on top of RecyclerFragment, driven by a ListManager through its
 * ListViewCallbacks. Each callback maps to a UI state, and showState turns that state into an
 * adapter header (contentView) and footer (notificationView) built by overridable factory methods.
 * The last requested state is stored, so a call made before the view or adapter exists is replayed
 * in onViewCreated and onActivityCreated. The fragment is registered as the manager's listener
 * only between onResume and onPause. A swipe-to-refresh gesture asks the manager to refresh.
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

import app.analytics.ErrorResult;
import app.cache2.ServiceLocator;
import app.config.EnvironmentHolder;
import pt.soldatro.common.R;
import pt.soldatro.legacy.backend.managers.list.ListManager;
import pt.soldatro.legacy.views.SwipeRefreshContainer;

public abstract class BaseListFragment extends RecyclerFragment implements ListManager.ListViewCallbacks, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = BaseListFragment.class.getSimpleName();

    private ListManager listManager = null;

    /**
     * Last requested UI state, starting as loading. It is kept even when showState cannot draw
     * yet, so the later replay shows the right views.
     */
    private int state = UI_STATE_LOADING;

    protected View contentView;
    protected View notificationView;

    protected SwipeRefreshContainer swipeContainer;


    /**
     * Keys for showState's switch; each one selects a pair of header and footer factory methods.
     */
    static private final int UI_STATE_LOADING = 0;
    static private final int UI_STATE_CONTENT = 1;
    static private final int UI_STATE_ERROR_RETRY = 2;
    static private final int UI_STATE_EMPTY = 3;
    static private final int UI_STATE_END_OF_CONTENT = 4;
    static private final int UI_STATE_REFRESH = 5;

    @Override
    public void showError(VolleyError error) {
        // Shows the retry footer, stops any refresh spinner, and posts the error on the message
        // bus for other subscribers.
        showState(UI_STATE_ERROR_RETRY);

        if(swipeContainer != null)
            swipeContainer.setRefreshing(false);

        ServiceLocator.getMessageBus().post(new ErrorResult(error));
    }

    @Override
    public void showContent() {
        showState(UI_STATE_CONTENT);
    }

    @Override
    public void showEmpty() {
        showState(UI_STATE_EMPTY);
    }

    @Override
    public void showEndOfList() {
        showState(UI_STATE_END_OF_CONTENT);
    }

    @Override
    public void showLoading() {
        showState(UI_STATE_LOADING);
    }

    @Override
    public void showRefreshing() {
        if(swipeContainer != null)
            swipeContainer.setRefreshing(true);
        showState(UI_STATE_REFRESH);
    }

    @Override
    public void showBanner(String bannerKey, final String bannerValue) {
        // Without a context (fragment detached) the banner is silently not preloaded.
        Context context = getContext();
        if(context != null)
            EnvironmentHolder.getEnvironment().getAdvertisementController().preloadBanner(context,bannerKey,bannerValue);
    }

    /**
     * The factory methods below return null for "no view". Because showState clears the header and
     * footer first, a null result leaves that slot empty.
     */
    protected View createRefreshContentView(LayoutInflater inflater) {return null; }

    protected View createRefreshNotificationView(LayoutInflater inflater) { return null; }

    protected View createLoadingContentView(LayoutInflater inflater) {
        return null;
    }

    protected View createLoadingNotificationView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.list_notification_loading, null);
    }

    protected View createErrorContentView(LayoutInflater inflater) {
        return null;
    }

    protected View createErrorNotificationView(LayoutInflater inflater) {
        // The error footer's retry button asks the list manager, if one is set, to load more.
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.list_notification_network_error, null);

        ((Button)linearLayout.findViewById(R.id.ad_list_error_retry_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListManager() != null)
                    getListManager().loadMore();
            }
        });

        return linearLayout;
    }

    protected View createEmptyContentView(LayoutInflater inflater) {
        return null;
    }

    protected View createEmptyNotificationView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.list_notification_empty, null);
    }

    protected View createContentFooterView(LayoutInflater inflater) {
        return null;
    }

    protected View createContentView(LayoutInflater inflater) {
        return null;
    }

    protected View createDefaultView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.list_notification_default, null);
    }

    public final ListManager getListManager() {
        return listManager;
    }

    /**
     * Stores the view and installs it as the adapter footer; data and isErrorView are not used
     * here.
     */
    public void setNotificationView(View view, Object data, boolean isErrorView) {
        notificationView = view;
        getAdapter().setFooter(view);
    }

    /**
     * Stores the view and installs it as the adapter header; data and isErrorView are not used
     * here.
     */
    public void setContentView(View view, Object data, boolean isErrorView) {
        contentView = view;
        getAdapter().setHeader(view);
    }

    /**
     * Indicates if the swipe pull down is enabled.
     */
    public abstract boolean isSwipeEnabled();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onViewCreated runs before this callback, so swipeContainer is already set here. That
        // requires the layout to contain R.id.swipe_to_refresh, otherwise the calls below fail on
        // null.
        showState(state);

        if(isSwipeEnabled()) {
            swipeContainer.setEnabled(true);
            swipeContainer.setOnRefreshListener(this);
        } else {
            swipeContainer.setEnabled(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (swipeContainer != null) {
            swipeContainer.dispatchConfigurationChanged(newConfig);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detaches the listener so manager callbacks do not touch the UI while the fragment is
        // paused.
        if(listManager != null)
            listManager.attachListener(null);
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture: it keeps the spinner on until onItemsUpdated or showError
        // stops it.
        if(swipeContainer != null)
            swipeContainer.setRefreshing(true);
        if(getListManager() != null)
            getListManager().refresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reattaches the listener and rebinds the adapter to pick up changes made while the
        // fragment was paused.
        if(listManager != null)
            listManager.attachListener(this);

        if(getAdapter() != null)
            getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemsUpdated(int start, int end, int total) {
        // The start, end and total range is ignored and the whole adapter is rebound; the refresh
        // spinner is then stopped.
        RecyclerView.Adapter adapter = getAdapter();
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so RecyclerFragment has set up the recycler view and adapter before the
        // swipe container is wired to it.
        super.onViewCreated(view, savedInstanceState);

        swipeContainer = (SwipeRefreshContainer) view.findViewById(R.id.swipe_to_refresh);
        swipeContainer.setRecyclerView((RecyclerView) view.findViewById(R.id.recycler_view));
        swipeContainer.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorAccent,
                R.color.colorPrimary,
                R.color.colorPrimary
        );

        // Replays the state recorded before the view existed.
        showState(state);
    }

    private void showState(int newState) {
        // The state is stored before the early return, so calls made while the fragment is
        // detached or has no adapter are not lost.
        state = newState;
        if (!isAdded() || getAdapter() == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getHostActivity());

        try {
            // Both slots are cleared so the header and footer of the previous state never linger;
            // a ClassCastException from the adapter is logged and not propagated.
            getAdapter().setHeader(null);
            getAdapter().setFooter(null);
        } catch (ClassCastException e) {
            Log.e(TAG,"list view crashed",e);
        }

        // Unknown states keep the previous views
        switch (newState) {
            case UI_STATE_LOADING:
                contentView = createContentView(inflater);
                notificationView = createDefaultView(inflater);
                break;
            case UI_STATE_CONTENT:
                contentView = createContentView(inflater);
                notificationView = createContentFooterView(inflater);
                break;
            // With the defaults, for example, the error state has no header
            // (createErrorContentView returns null) and uses the inflated network-error layout
            // with its retry button as footer.
            case UI_STATE_ERROR_RETRY:
                contentView = createErrorContentView(inflater);
                notificationView = createErrorNotificationView(inflater);
                break;
            case UI_STATE_EMPTY:
                contentView = createEmptyContentView(inflater);
                notificationView = createEmptyNotificationView(inflater);
                break;

            // End of content uses the loading factories, so by default its footer is the
            // list_notification_loading layout.
            case UI_STATE_END_OF_CONTENT:
                contentView = createLoadingContentView(inflater);
                notificationView = createLoadingNotificationView(inflater);
                break;
            case UI_STATE_REFRESH:
                contentView = createRefreshContentView(inflater);
                notificationView = createRefreshNotificationView(inflater);
                break;
        }


        // Only non-null views are installed; a null result leaves the slot cleared above.
        if(contentView != null)
        setContentView(contentView, null, false);
        if (notificationView != null)
        setNotificationView(notificationView, null, false);

        // The spinner shows only in the REFRESH state, and every other state stops it.
        if (swipeContainer != null)
            swipeContainer.setRefreshing(UI_STATE_REFRESH == state);
    }

    public void retryLoad() {
        // Retrying only has an effect while the error state is shown and a list manager is set.
        if(state == UI_STATE_ERROR_RETRY && getListManager() != null)
            getListManager().loadMore();
    }
}
