/*
 * Callback for requests to load more items.
 */
package app.ad.banner;

public interface LoadMoreListener {
    void onLoadMore();
}
