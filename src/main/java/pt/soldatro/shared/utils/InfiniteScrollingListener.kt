/*
 * Callback that the scroll controller invokes when the list should fetch its next page.
 */
package pt.soldatro.shared.utils

interface InfiniteScrollingListener {

    fun onLoadMore()
}
