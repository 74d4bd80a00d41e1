/*
 * Adapts a plain function into a LiveData Observer that forwards each value it receives.
 */
package app.messaging.ui

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = function(value)
}
