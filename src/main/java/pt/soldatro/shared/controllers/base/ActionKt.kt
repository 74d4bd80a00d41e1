package pt.soldatro.shared.controllers.base

import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * When the liveData is consumed, the passed block is forwarded the result.
 * the block will only get the result if the live data actually contains data and has not been consumed yet (e.g. when
 * the observer is registered after the event is fired)
 *
 * live data of actions is a live data of instances of the Action class,
 */
fun <T : Parcelable> LiveData<Action<T>>.observeActionForever(block: (model: T) -> Unit): (Action<T>?) -> Unit {
    // The observer is returned because observeForever has no owner; the caller must pass it to
    // removeObserver.
    val observer: (Action<T>?) -> Unit = { action ->
        action?.takeContent()?.also(block)
    }
    observeForever(observer)
    return observer
}

/**
 * When the [Action] is consumed, the passed block is forwarded the result.
 * the block will only get the result if the live data actually contains data and has not been consumed yet (e.g. when
 * the observer is registered after the event is fired)
 *
 * live data of actions is a live data of instances of the Action class
 */
fun <T : Parcelable> LiveData<Action<T>>.observeAction(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner, object : Observer<Action<T>?> {
        override fun onChanged(value: Action<T>?) {
            // A null action or one already consumed never reaches the block.
            value?.takeContent()?.also(block)
        }
    })
}

/**
 * Collects the latest actions of the flow and forwards the content of each action that has not been consumed yet.
 */
suspend fun <T : Parcelable> Flow<Action<T>>.collectLatestAction(block: (T) -> Unit) {
    // Each action is delivered once across all collectors; whichever takes its content first wins.
    collectLatest { action ->
        action.takeContent()?.also(block)
    }
}
