/*
 * Adds a LiveData observer that passes each Action's payload to the callback only if nothing has
 * consumed it yet. Null actions are skipped.
 */
package pt.soldatro.soldatro.base

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

fun <T : Parcelable> LiveData<Action<T>>.observeUnhandled(owner: LifecycleOwner, onEventUnhandledContent: (T) -> Unit) {
    this.observe(owner, Observer { action -> action?.consumeContent()?.let { onEventUnhandledContent.invoke(it) } })
}
