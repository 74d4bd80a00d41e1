/*
 * Adds observeAction, which observes Actions and passes the content that getContent returns to the
 * callback, skipping any null action or content.
 */
package pt.soldatro.soldatro.base

import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T : Parcelable> LiveData<Action<T>>.observeAction(
    owner: LifecycleOwner,
    onEventUnhandledContent: (T) -> Unit
) {
    observe(owner, { action ->
        action?.getContent()?.let { onEventUnhandledContent(it) }
    })
}
