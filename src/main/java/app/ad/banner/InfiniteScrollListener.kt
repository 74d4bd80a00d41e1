package app.ad.banner

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.weakReference

/// This tries to load more itens before the user reaches to the end of the list.
class InfiniteScrollListener(listener: LoadMoreListener) : RecyclerView.OnScrollListener() {

    private var previousTotal = 0
    /**
     * With 40 items, size is 39 and loading starts once position 24 is visible.
     */
    private var visibleThreshold = 15
    private var loading = true

    /**
     * Held weakly, so once the listener is collected onLoadMore is skipped silently.
     */
    private var listener: LoadMoreListener? by weakReference()

    private var loadAtEnd = true

    init {
        this.listener = listener
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        // At the bottom with loadAtEnd set, nothing is checked or loaded.
        if (!recyclerView.canScrollVertically(1)) {
            if (loadAtEnd) {
                return
            }
        }

        val layout = recyclerView.layoutManager

        // Other layout managers never trigger a load.
        if(layout is LinearLayoutManager) {
            val manager = layout as LinearLayoutManager

            val lastVisibleItemPosition = manager.findLastVisibleItemPosition()

            // The position of the last item in the data set after the last load
            val size = manager.itemCount - 1

            // This will get the position from which more items should be loaded.
            val position = size - visibleThreshold

            // This will check if the size of the adapter has changed.
            if(size < previousTotal) {
                // This means the adapter has been edited,
                // it doesn't necessarily mean it has been replaced.
                previousTotal = size
                // An emptied list goes back to loading, so the next growth only resets the
                // baseline; a list replaced by a shorter one (a new search) may load its next page.
                loading = size == 0
            }

            // A grown item count means the previous load has finished
            if(loading && size > previousTotal) {
                loading = false
                previousTotal = size
            }

            // This will start loading if the last position is more than our layout position and
            // we are not currently loading
            if(!loading && lastVisibleItemPosition >= position || !loadAtEnd) {
                // Load more items!
                loadAtEnd = true
                listener?.onLoadMore()

                Log.d("Load", "Loaded at position $lastVisibleItemPosition and the size of the rv is $size, the " +
                        "previous number of items was $previousTotal")

                loading = true
            }
        }
    }

    /**
     * Passing false forces one load on the next scroll event, after which it resets to true.
     */
    fun setLoadAtEnd(loadAtEnd: Boolean) {
        this.loadAtEnd = loadAtEnd
    }
}
