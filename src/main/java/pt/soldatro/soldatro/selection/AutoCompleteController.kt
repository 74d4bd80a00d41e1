/*
 * Debounces text searches: each scheduleSearch replaces the pending task on one daemon Timer, and
 * only a task left standing for 500 ms runs the supplied search function, whose callback passes
 * its items to the listener on a new thread.
 */
package pt.soldatro.soldatro.selection

import pt.soldatro.common.extensions.weakOfOrNull
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.thread

class AutoCompleteController {
    private var pendingSearch: TimerTask? = null
    private val timer: Timer = Timer(true)
    private var searchFunction: ((String, (List<Any>, Error?) -> Unit) -> Unit)? = null

    var listener: Listener? by weakOfOrNull()

    interface Listener {
        fun onResultsReady(data: List<Any>)
    }

    fun scheduleSearch(text: String) {
        // Typing "a" and then "ab" 200 ms later cancels the first task, so only "ab" is searched,
        // at 700 ms.
        pendingSearch?.cancel()
        val task = object : TimerTask() {
            override fun run() {
                performSearch(text)
            }
        }
        pendingSearch = task
        timer.schedule(task, 500L)
    }

    /**
     * Stops the timer thread; the controller schedules nothing after this.
     */
    fun cancel() {
        timer.cancel()
    }

    private fun performSearch(searchString: String) {
        // With no search function set, the fired task does nothing, and the listener is called off
        // the main thread.
        searchFunction?.invoke(searchString) { items, _ ->
            thread {
                listener?.onResultsReady(items)
            }

        }
    }

    fun setSearchFunction(searchFunction: ((String, (List<Any>, Error?) -> Unit) -> Unit)?) {
        this.searchFunction = searchFunction
    }
}
