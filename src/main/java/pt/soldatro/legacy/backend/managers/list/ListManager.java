/*
 * Defines a paged list source. Callers trigger refresh or loadMore and read items by position and
 * count. They can query one of five numeric state codes. They register a ListViewCallbacks
 * receiver, which the implementation drives with loading, error, content, banner, empty and
 * end-of-list signals and with range updates.
 */
package pt.soldatro.legacy.backend.managers.list;

import com.android.volley.VolleyError;

import pt.soldatro.legacy.models.ListItem;

public interface ListManager<Model> {

    int STATE_LOADING = 1;
    int STATE_CONTENT = 4;
    int STATE_REFRESHING = 3;
    int STATE_CONTENT_LOADING = 2;
    int STATE_ERROR = 0;

    void refresh();

    ListItem<Model> getItem(int position, boolean preFetch);

    void attachListener(ListViewCallbacks callback);

    void loadMore();

    int getCount();

    int getState();

    interface ListViewCallbacks {

        int UPDATE_INSERT = 0;
        int UPDATE_REMOVE = 1;

        void showLoading();

        void showError(VolleyError error);

        void showRefreshing();

        void showContent();

        void showBanner(String category, String leaf);

        void showEmpty();

        void showEndOfList();

        /**
         * change is meant to carry UPDATE_INSERT or UPDATE_REMOVE, and start and last bound the
         * affected positions.
         */
        void onItemsUpdated(int change, int start, int last);

    }
}
