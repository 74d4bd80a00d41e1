/*
 * Asks its listener for the next page when a list laid out by a LinearLayoutManager nears its end.
 * The item count seen at the last load is kept as a baseline, and loading stays true until the
 * count grows past it, which blocks repeat requests while a page is pending. The listener is held
 * weakly, so the caller must keep its own reference.
 */
package pt.soldatro.shared.utils

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class InfiniteScrollingController(listener: InfiniteScrollingListener)
    : RecyclerView.OnScrollListener() {

    /**
     * How many items before the end of the list the next load is requested
     */
    private var visibleThreshold = 15
    private var previousItemCount = 0
    private var loading = true
    private val listenerRef = weak<InfiniteScrollingListener>()
    private var listener by listenerRef
    private var hasMore : Boolean = true

    init {
        this.listener = listener
    }

    fun setHasMore(success: Boolean) {
        hasMore = success
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        if (!recyclerView.canScrollVertically(1) && !hasMore)
            return

        when (val layoutManager = recyclerView.layoutManager) {

            is LinearLayoutManager -> {

                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // This is the last index, not the count: with 40 items it is 39, so a load
                // triggers once position 24 or later is visible.
                val totalItemCount = layoutManager.itemCount - 1
                val visibleItemIndex = totalItemCount - visibleThreshold

                // A shrunken list resets the baseline, and an empty one re-arms loading so the
                // next growth is accepted.
                if (totalItemCount < previousItemCount) {

                    previousItemCount = totalItemCount
                    if (totalItemCount == 0) { loading = true }
                }

                if (loading && totalItemCount > previousItemCount) {

                    loading = false
                    previousItemCount = totalItemCount
                }

                // && binds tighter than ||, so when hasMore is false a load fires whatever the
                // position or loading state, and hasMore is then set back to true.
                if (!loading && lastVisibleItem >= visibleItemIndex || !hasMore) {

                    setHasMore(true)

                    listener?.onLoadMore()
                    Log.d("Load", "Loaded at position " + lastVisibleItem +
                            " and the size of the rv is " + totalItemCount +
                            ", the previous number of items was " + previousItemCount)

                    loading = true
                }
            }
        }
    }
}
