/*
 * Adapts a Kotlin lambda to a lifecycle Observer. Equality and hash code are delegated to the
 * wrapped lambda, so two wrappers around the same function compare equal.
 */
package com.fenlelia.messaging.core.conversation.ui

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // The other object must be both an Observer and a FunctionAdapter, and the two are
        // compared only by their function delegates.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(o: T) = function(o)
}
