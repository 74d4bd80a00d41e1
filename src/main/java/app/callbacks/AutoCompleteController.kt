/*
 * Waits until typing has paused for 500 ms, then passes the final text to the searcher callback
 * set through setSearcher. The callback's results go to a weakly held listener. The searcher is
 * read only when the delay ends, so setting it late still takes effect. After cancel() the Timer
 * is dead, and any further onTextChanged makes Timer.schedule throw IllegalStateException.
 */
package app.callbacks

import app.keyboard.Delegates
import pt.soldatro.core.models.ListItemType
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.thread

class AutoCompleteController {
    interface Listener {
        fun onResults(results: List<ListItemType>)
    }

    private var searcher: ((String, (List<ListItemType>, Error?) -> Unit) -> Unit)? = null
    var listener: Listener? by Delegates.weak()
    private val timer = Timer()
    private var pendingTask: TimerTask? = null

    fun setSearcher(searcher: ((String, (List<ListItemType>, Error?) -> Unit) -> Unit)?) {
        this.searcher = searcher
    }

    // Debounces input: only the last text entered within 500 ms triggers a search.
    fun onTextChanged(text: String) {
        pendingTask?.cancel()
        val task = object : TimerTask() {
            override fun run() {
                performSearch(text)
            }
        }
        pendingTask = task
        timer.schedule(task, 500L)
    }

    /**
     * Stops the timer thread; the controller schedules nothing after this.
     */
    fun cancel() {
        timer.cancel()
    }

    private fun performSearch(text: String) {
        // The error argument is ignored, and results reach the listener on a newly started thread
        // rather than on the timer thread or the main thread.
        searcher?.invoke(text) { results, _ ->
            thread {
                listener?.onResults(results)
            }
        }
    }
}
