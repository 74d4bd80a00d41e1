/*
 * Describes a paged list filled from the network: reading items with optional prefetch,
 * refreshing, loading on first use, reporting state and results, plus the listener that hears
 * about item changes and state events.
 */
package pt.soldatro.legacy.backend.managers.list;

import com.android.volley.VolleyError;

import java.util.List;

import pt.soldatro.legacy.models.ListItem;

public interface RemoteListManager<Model> {

    ListItem getItem(int listPos, boolean prefetchMore);

    void setListener(RemoteListManager.OnListChangedListener listener);

    void refresh();

    void ensureLoaded();

    int getCount();

    int getState();

    List getResults();

    public interface OnListChangedListener {
        /**
         * changeType, startIndex and itemCount describe the range of items that changed.
         */
        void onItemsChanged(int changeType, int startIndex, int itemCount);

        void onLoadingStarted();

        void onRefreshing();

        void onLoadSucceeded();

        void onNoMorePages();

        void onEmpty();

        void onError(VolleyError error);

        void onAdvertisementLabels(String category, String location);
    }
}
