/*
 * A scroll listener that asks its listener to load more once the last visible row is within 15
 * positions of the end of a LinearLayoutManager list. It remembers the last item index it has seen
 * and keeps a canLoadMore flag, so that each growth in item count arms only one request. It resets
 * that tracking when the item count shrinks. Callers report through setHasMore whether more data
 * exists, and a false value changes both the early return and the trigger condition.
 */
package pt.soldatro.soldatro.utils

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.common.extensions.weakOfOrNull

class InfiniteScrollingLogic(listener: InfiniteScrollingListener) : RecyclerView.OnScrollListener() {
    private val threshold = 15
    private var previousItemCount: Int = 0
    private var canLoadMore = true

    /**
     * Stored through weakOfOrNull; onLoadMore is called only when this yields a non-null listener.
     */
    private var listener: InfiniteScrollingListener? by weakOfOrNull()

    private var hasMore: Boolean = true

    init {
        this.listener = listener
    }

    fun setHasMore(success: Boolean) {
        hasMore = success
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!recyclerView.canScrollVertically(1) && !hasMore) return

        val layoutManager = recyclerView.layoutManager
            if (layoutManager != null && layoutManager is LinearLayoutManager) {
                val linearLayoutManager = layoutManager as LinearLayoutManager

                val viewablePosition = linearLayoutManager.findLastVisibleItemPosition()
                val lastRecyclerViewItemIndex = linearLayoutManager.itemCount - 1
                // Worked example: with 40 items the last index is 39 and the threshold position is
                // 24, so a load can fire once row 24 or a later row is visible.
                val thresholdPosition = lastRecyclerViewItemIndex - threshold

                // if the previous total is bigger than the new one, the list as probably been refreshed.
                if (lastRecyclerViewItemIndex < previousItemCount) {
                    this.previousItemCount = lastRecyclerViewItemIndex
                    // itemCount 0 gives index -1, so only a list shrunk to exactly one item turns
                    // loading back on here.
                    if (lastRecyclerViewItemIndex == 0) {
                        this.canLoadMore = true
                    }
                }

                // after receiving more items, we can reset the loading so if there are no more items u can recall the logic
                if (canLoadMore && lastRecyclerViewItemIndex > previousItemCount) {
                    this.canLoadMore = false
                    this.previousItemCount = lastRecyclerViewItemIndex
                }

                // Because && binds tighter than ||, a false hasMore triggers a load whatever the
                // position. setHasMore(true) then clears that state before the listener is
                // notified.
                if (!canLoadMore && viewablePosition >= thresholdPosition || !hasMore) {
                    setHasMore(true)
                    listener?.onLoadMore()
                    Log.d(
                        "Load",
                        "Loaded at position $viewablePosition and the size of the rv is $lastRecyclerViewItemIndex, the previous number of items was $previousItemCount"
                    )
                    // Turning this back on blocks further requests until the item count grows
                    // again.
                    canLoadMore = true
                }
            }
    }
}
