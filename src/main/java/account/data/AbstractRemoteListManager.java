package account.data;

import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.network2.ResponseListener;
import pt.soldatro.legacy.backend.managers.list.ListManager;
import pt.soldatro.legacy.models.ListItem;
import pt.soldatro.legacy.utils.SingleLock;

/**
 * Paged list loaded through the request queue (FilterCallbacks), page by page, with its state
 * reported to one ListViewCallbacks: the base of SearchAdListManager and MyAdsListManager.
 */
public abstract class AbstractRemoteListManager<ListModel, ResponseModel> implements ListManager<ListModel> {

    /**
     * Every abstract request hook receives this queue, so subclasses build and send their requests
     * through it.
     */
    protected final FilterCallbacks queue;
    protected List<ListModel> items = new ArrayList<>();
    /**
     * Page token for the next request; null means no further page, and refresh and reset set it to
     * null so the following request asks for the first page.
     */
    protected String nextPage;
    private int state = STATE_LOADING;
    private VolleyError lastError;
    /**
     * Keeps at most one page request pending: load proceeds only when lock() returns true, and
     * both listener callbacks release it, as do refresh and reset.
     */
    private final SingleLock loadLock = new SingleLock();
    /**
     * Held weakly so the manager does not keep the view alive; once the callback is collected,
     * every notification is skipped.
     */
    private WeakReference<ListViewCallbacks> listenerRef;

    private final ResponseListener<ResponseModel> pageListener = new ResponseListener<ResponseModel>() {
        @Override
        public void onResponse(ResponseModel response) {
            int change = UPDATE_NONE;
            int start = 0;
            int count = 0;
            // During a refresh the old rows stay until the reply arrives, then all are removed at
            // once, e.g. 20 rows give a removal of 0 to 20.
            if (state == STATE_REFRESHING) {
                count = items.size();
                items.clear();
                notifyItems(ListViewCallbacks.UPDATE_REMOVE, 0, count);
            }
            if (response != null) {
                List<ListModel> page = parseItems(response);
                if (page != null) {
                    change = ListViewCallbacks.UPDATE_INSERT;
                    // New rows go after the existing ones: with 20 rows and a page of 10, the
                    // insertion covers positions 20 to 29.
                    start = items.size();
                    count = page.size();
                    items.addAll(page);
                }
                // Replaced on every non-null response, so a reply without a next-page token ends
                // paging.
                nextPage = parseNextPage(response);
            }
            // Released before setState, so a listener that reacts to the new state by loading more
            // is not refused by a lock still held.
            loadLock.unlock();
            // The row insertion is reported after the state change, so the listener learns the
            // state first and the new rows second.
            setState(nextPage == null ? STATE_CONTENT : STATE_CONTENT_LOADING);
            if (change != UPDATE_NONE) notifyItems(change, start, count);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Kept so notifyState can pass it to showError, including when a listener attaches
            // later.
            lastError = error;
            loadLock.unlock();
            setState(STATE_ERROR);
        }
    };

    /**
     * Marks a reply that added no page, so no insertion is reported.
     */
    private static final int UPDATE_NONE = -1;

    protected AbstractRemoteListManager(FilterCallbacks queue) {
        this.queue = queue;
    }

    protected abstract void prepareRequest(FilterCallbacks queue);

    protected abstract void requestPage(FilterCallbacks queue, String page, ResponseListener<ResponseModel> listener);

    protected abstract void sendMessageRequest(FilterCallbacks queue, ResponseListener<ResponseModel> listener, String adId, String message);

    protected abstract void sendActionRequest(FilterCallbacks queue, String adId, ResponseListener<ResponseModel> listener, String action);

    public abstract int getItemCount();

    protected abstract boolean hasMoreItems(int index);

    protected abstract List<ListModel> parseItems(ResponseModel response);

    protected abstract String parseNextPage(ResponseModel response);

    /**
     * Requests the next page unless one is already on its way.
     */
    protected void load() {
        if (loadLock.lock()) {
            prepareRequest(queue);
            requestPage(queue, nextPage, pageListener);
        }
    }

    @Override
    public void refresh() {
        // Forced open so a refresh is sent even while an earlier request is pending.
        loadLock.unlock();
        nextPage = null;
        setState(STATE_REFRESHING);
        load();
    }

    public void reset() {
        int count = items.size();
        items.clear();
        nextPage = null;
        notifyItems(ListViewCallbacks.UPDATE_REMOVE, 0, count);
        loadLock.unlock();
        setState(STATE_LOADING);
        load();
    }

    @Override
    public void loadMore() {
        // Retries from the initial or error state, or fetches the next page when one exists; the
        // CONTENT state and a running refresh are left alone.
        if (state == STATE_LOADING || state == STATE_ERROR || (state == STATE_CONTENT_LOADING && nextPage != null)) {
            if (state != STATE_CONTENT_LOADING) setState(STATE_LOADING);
            load();
        }
    }

    @Override
    public ListItem<ListModel> getItem(int position, boolean preFetch) {
        // Prefetches the next page as the view reads rows near the end, as judged by hasMoreItems,
        // before the position is checked.
        if (preFetch && state == STATE_CONTENT_LOADING && nextPage != null && hasMoreItems(position)) {
            load();
        }
        // Positions outside the loaded rows yield null rather than an exception.
        if (position < 0 || position >= items.size()) return null;
        ListItem<ListModel> item = new ListItem<>();
        item.setIndex(position);
        item.setModel(items.get(position));
        return item;
    }

    @Override
    public void attachListener(ListViewCallbacks callback) {
        // Passing null detaches; either way the current state is replayed at once, so a new view
        // shows it without waiting for a change.
        listenerRef = callback == null ? null : new WeakReference<>(callback);
        notifyState();
    }

    protected ListViewCallbacks getListener() {
        return listenerRef == null ? null : listenerRef.get();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getState() {
        return state;
    }

    protected void setState(int newState) {
        if (state != newState) {
            state = newState;
            notifyState();
        }
    }

    private void notifyItems(int change, int start, int count) {
        ListViewCallbacks listener = getListener();
        // Zero counts are dropped, e.g. a reset of an empty list sends nothing.
        if (listener != null && count > 0) listener.onItemsUpdated(change, start, count);
    }

    private void notifyState() {
        ListViewCallbacks listener = getListener();
        if (listener == null) return;
        switch (state) {
            case STATE_ERROR:
                listener.showError(lastError);
                break;
            case STATE_LOADING:
                listener.showLoading();
                break;
            case STATE_REFRESHING:
                listener.showRefreshing();
                break;
            case STATE_CONTENT_LOADING:
                listener.showContent();
                break;
            case STATE_CONTENT:
                // A finished list with no rows is shown as empty rather than as the end of a list.
                if (items.isEmpty()) listener.showEmpty();
                else listener.showEndOfList();
                break;
        }
    }
}
