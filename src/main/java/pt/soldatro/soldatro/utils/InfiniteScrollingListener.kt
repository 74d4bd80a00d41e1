/*
 * Callback that InfiniteScrollingLogic calls to ask for the next batch of items.
 */
package pt.soldatro.soldatro.utils

interface InfiniteScrollingListener {
    fun onLoadMore()
}
