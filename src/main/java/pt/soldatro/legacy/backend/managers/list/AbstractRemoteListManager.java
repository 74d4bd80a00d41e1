/*
 * Keeps a paged list of models fetched over the network and tracks its progress as an integer
 * state. load() takes a single-entry lock, cancels earlier requests and asks the subclass to fetch
 * the page named by nextPage. The shared response listener appends the parsed items, or replaces
 * them when the state is refreshing, then stores the next page token, releases the lock and moves
 * to "more pages" or "no more pages". Each state change goes to a weakly held
 * OnListChangedListener, which attachListener can build around ListViewCallbacks. Subclasses
 * supply the request, the parsing and the prefetch rule.
 */
package pt.soldatro.legacy.backend.managers.list;

import android.util.Log;

import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pt.soldatro.legacy.backend.managers.TrafficManager;
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener;
import pt.soldatro.legacy.models.ListItem;
import pt.soldatro.legacy.utils.CJCompletionHandler;
import pt.soldatro.legacy.utils.SingleLock;
import pt.soldatro.legacy.utils.crashreport.CrashReport;

/**
 * ListModel is the item type the list holds, and ResponseModel is the parsed network response that
 * parseItems and parseNextPage read.
 */
public abstract class AbstractRemoteListManager<ListModel, ResponseModel> implements RemoteListManager<ListModel>, ListManager<ListModel> {
    protected TrafficManager trafficManager;

    // 0: error, 1: idle, 2: more pages available, 3: refreshing, 4: no more pages
    protected int state = 1;

    /**
     * Shared with subclasses, which add to it directly or replace the whole reference; every read
     * in this class goes through this field.
     */
    protected List items;
    /**
     * Token handed to fetchPage; null asks for the first page, and null after a response means the
     * last page has been reached.
     */
    protected String nextPage;

    /**
     * Created once and passed to every fetchPage call, so all page responses flow through the same
     * append and state logic.
     */
    protected OnNetworkResponseListener responseListener;

    /**
     * Holds at most one page request in flight: while it is held, load() does nothing; the
     * response, the error, refresh() and reset() release it.
     */
    private SingleLock loadLock;

    /**
     * Held weakly so the manager does not keep a listener alive.
     */
    private WeakReference listenerRef;
    /**
     * Strong reference to the adapter made in attachListener; listenerRef alone would let the
     * adapter be collected right after it is attached.
     */
    private RemoteListManager.OnListChangedListener callbacksListener;

    /**
     * Kept so notifyStateChanged can pass it to onError when the state becomes 0.
     */
    private VolleyError lastError;

    protected AbstractRemoteListManager(TrafficManager trafficManager) {
        this.trafficManager = trafficManager;
        items = new ArrayList();
        loadLock = new SingleLock();
        responseListener = new OnNetworkResponseListener<ResponseModel>() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                CrashReport.failTransaction("Search");
                Log.e("AbstractRemoteListMan", "Failed to request list data", error);
                // Set before setState(0), because setState notifies the listener at once and
                // onError reads this field.
                lastError = error;
                setState(0);
                // Releasing the lock lets a later ensureLoaded() or loadMore() retry from the
                // error state.
                loadLock.unlock();
            }

            @Override
            public void onResponse(final ResponseModel response) {
                CrashReport.endTransaction("Search");
                int startIndex = 0;
                int itemCount = 0;
                // -1 means "nothing to report"; CallbacksListener drops negative change types.
                int changeType = -1;

                // A refresh keeps the old items visible until the answer arrives and only clears
                // them here, recording a removal of type 1 over the old size, for example (1, 0,
                // 20) when 20 items are dropped and nothing parses.
                if (state == 3) {
                    changeType = 1;
                    itemCount = items.size();
                    items.clear();
                }

                if (response != null) {
                    List modelItems = parseItems(response);

                    // Appended items are reported as type 0 from the old end, e.g. 20 items plus
                    // 10 new gives (0, 20, 10); after a refresh the start is 0 and this replaces
                    // the removal report.
                    if (modelItems != null) {
                        changeType = 0;
                        itemCount = modelItems.size();
                        startIndex = items.size();
                        if (startIndex < 0) startIndex = 0;
                        items.addAll(modelItems);
                    }
                    // A null response leaves nextPage as it was, so the next state follows the
                    // previous token.
                    nextPage = parseNextPage(response);
                }
                // Released before the state change so a listener reacting to the new state can
                // call load() for the following page.
                loadLock.unlock();

                // State 4 notifies onEmpty or onNoMorePages depending on whether any items remain.
                if (nextPage == null) {
                    setState(4);
                } else {
                    setState(2);
                }

                // Sent after the state callback, so the listener sees the new state before the
                // item change.
                if (getListener() != null) {
                    getListener().onItemsChanged(changeType, startIndex, itemCount);
                }
            }
        };
    }

    @Override
    public void refresh() {
        // Cancels and force-unlocks so a request already in flight cannot block the new first-page
        // load; state 3 tells the response handler to replace rather than append.
        cancelRequests(trafficManager);
        loadLock.unlock();
        nextPage = null;
        setState(3);

        load();
    }

    @Override
    public void ensureLoaded() {
        // Only idle or error start a load; state 2 is set first so the listener gets
        // onLoadingStarted before the request goes out.
        if (state == 1 ||
                state == 0) {
            setState(2);
            load();
        }
    }

    @Override
    public ListItem getItem(int index, boolean loadMore) {
        Object item = null;

        // Prefetch happens only while more pages remain and the subclass says the position is near
        // the end; the fetch is asynchronous, so this call still answers from the current items.
        if (state == 2 && loadMore) {
            if (needsMore(index)) {
                load();
            }
        }

        // Checked after the prefetch; an index at or past the end returns null rather than
        // throwing.
        if (index < 0) throw new IndexOutOfBoundsException("Tried to access a negative index");

        if (index < items.size()) {
            // A new wrapper is built on each call, carrying the position and the model at that
            // position.
            item = new ListItem();
            ((ListItem) item).setIndex(index);
            ((ListItem) item).setModel(items.get(index));
        }

        return (ListItem) item;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * A ListViewCallbacks is held weakly through an adapter that this manager keeps, and replaces
     * any listener set before.
     */
    @Override
    public void attachListener(ListManager.ListViewCallbacks callbacks) {
        // Passing null clears the adapter, and setListener then stores a reference to null.
        callbacksListener = callbacks == null ? null : new CallbacksListener(callbacks);
        // setListener replays the current state straight away, so the new callbacks show the right
        // view without waiting for a change.
        setListener(callbacksListener);
    }

    /**
     * Starts the first load, or the next page while more pages remain.
     */
    @Override
    public void loadMore() {
        // In the refreshing and no-more-pages states, ensureLoaded also does nothing, so this call
        // has no effect there.
        if (state == 2) {
            load();
        } else {
            ensureLoaded();
        }
    }

    @Override
    public void setListener(RemoteListManager.OnListChangedListener listener) {
        // Replaying the current state lets a listener attached late, for example after a rotation,
        // catch up at once.
        listenerRef = new WeakReference<RemoteListManager.OnListChangedListener>(listener);
        notifyStateChanged();
    }

    /**
     * Unlike refresh(), the list is emptied at once and loading restarts from the first page in
     * state 2, so the response appends instead of replacing.
     */
    public void reset() {
        items.clear();
        nextPage = null;
        setState(2);
        if (getListener() != null) {
            getListener().onItemsChanged(1, 0, items.size());
        }
        // Force-unlocked so load() runs even if a request was pending; load() then cancels that
        // request.
        loadLock.unlock();
        load();
    }

    public void load() {
        // lock() returning false means a page is already being fetched, so duplicate calls from
        // scrolling are ignored.
        if (loadLock.lock()) {
            // Earlier requests are cancelled before the new one so a stale page cannot arrive
            // after it.
            cancelRequests(trafficManager);
            fetchPage(trafficManager, nextPage, responseListener);
        }
    }

    protected abstract void cancelRequests(TrafficManager trafficManager);

    /**
     * A null return adds nothing, and the change type from the refresh branch, or -1, is what gets
     * reported.
     */
    protected abstract List parseItems(ResponseModel response);

    /**
     * Returning null ends paging: the response handler moves to state 4.
     */
    protected abstract String parseNextPage(ResponseModel response);

    protected abstract void fetchPage(TrafficManager trafficManager, String nextPage, OnNetworkResponseListener responseListener);

    protected abstract void sendQuery(TrafficManager trafficManager, String query, OnNetworkResponseListener responseListener, String queryType);

    protected abstract void sendAction(TrafficManager trafficManager, OnNetworkResponseListener responseListener, String queryType, String actionItemId);

    /**
     * Receives the position being read; getItem calls it only in state 2 with loadMore set.
     */
    protected abstract boolean needsMore(int itemPosition);

    protected List getItemList() {
        return items;
    }

    /**
     * Returns null when no listener was set or the weakly held one has been collected, so callers
     * must check.
     */
    protected RemoteListManager.OnListChangedListener getListener() {
        if (listenerRef != null && listenerRef.get() != null) {
            return (RemoteListManager.OnListChangedListener) listenerRef.get();
        }

        return null;
    }

    public boolean isEmpty(){
        return items.isEmpty();
    }

    /**
     * Whatever the action's outcome, the list is refreshed before the handler learns whether the
     * action succeeded.
     */
    public void submitAction(String actionId, String queryType, final CJCompletionHandler handler){
        sendAction(trafficManager,new OnNetworkResponseListener<ResponseModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refresh();
                handler.handle(false);
            }

            @Override
            public void onResponse(ResponseModel response) {
                refresh();
                handler.handle(true);
            }
        },actionId,queryType);
    }

    /**
     * Both outcomes trigger refresh(), which reloads the list from the first page.
     */
    public void performQuery(String query){
        sendQuery(trafficManager, nextPage, new OnNetworkResponseListener<ResponseModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refresh();
            }

            @Override
            public void onResponse(ResponseModel response) {
                refresh();
            }
        },query);
    }

    /**
     * Notifies only on a real change, so setting the same state twice is silent.
     */
    protected void setState(int newState) {
        int oldState = state;
        state = newState;

        if (oldState != state) {
            notifyStateChanged();
        }
    }

    /**
     * Maps each state to one listener callback; state 4 splits on whether the list holds any
     * items.
     */
    private void notifyStateChanged() {
        OnListChangedListener listener;

        if ((listener = getListener()) != null) {
            switch (state) {
                case 0:
                    listener.onError(lastError);
                    break;
                case 2:
                    listener.onLoadingStarted();
                    break;
                case 3:
                    listener.onRefreshing();
                    break;
                case 4:
                    if (items.isEmpty()) {
                        listener.onEmpty();
                    } else {
                        listener.onNoMorePages();
                    }
                    break;

                case 1:
                    listener.onLoadSucceeded();
                    break;
            }
        }
    }

    /**
     * Passes the list events on to a ListViewCallbacks under its names.
     */
    private static final class CallbacksListener implements RemoteListManager.OnListChangedListener {
        /**
         * The callbacks are held weakly as well, so each forwarding method checks for a collected
         * target before calling it.
         */
        private final WeakReference<ListManager.ListViewCallbacks> callbacksRef;

        CallbacksListener(ListManager.ListViewCallbacks callbacks) {
            callbacksRef = new WeakReference<>(callbacks);
        }

        @Override
        public void onItemsChanged(int changeType, int startIndex, int itemCount) {
            ListManager.ListViewCallbacks callbacks = callbacksRef.get();
            // Negative change types mean "no change" and are not forwarded.
            if (callbacks != null && changeType >= 0) callbacks.onItemsUpdated(changeType, startIndex, itemCount);
        }

        @Override
        public void onLoadingStarted() {
            ListManager.ListViewCallbacks callbacks = callbacksRef.get();
            if (callbacks != null) callbacks.showLoading();
        }

        @Override
        public void onRefreshing() {
            ListManager.ListViewCallbacks callbacks = callbacksRef.get();
            if (callbacks != null) callbacks.showRefreshing();
        }

        @Override
        public void onLoadSucceeded() {
            ListManager.ListViewCallbacks callbacks = callbacksRef.get();
            if (callbacks != null) callbacks.showContent();
        }

        @Override
        public void onNoMorePages() {
            ListManager.ListViewCallbacks callbacks = callbacksRef.get();
            if (callbacks != null) callbacks.showEndOfList();
        }

        @Override
        public void onEmpty() {
            ListManager.ListViewCallbacks callbacks = callbacksRef.get();
            if (callbacks != null) callbacks.showEmpty();
        }

        @Override
        public void onError(VolleyError error) {
            ListManager.ListViewCallbacks callbacks = callbacksRef.get();
            if (callbacks != null) callbacks.showError(error);
        }

        @Override
        public void onAdvertisementLabels(String category, String location) {
            ListManager.ListViewCallbacks callbacks = callbacksRef.get();
            if (callbacks != null) callbacks.showBanner(category, location);
        }
    }
}
