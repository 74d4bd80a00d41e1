/*
 * Delivers a value to the listeners kept for its Definition. It looks up a head node in a
 * copy-on-write map, walks the nodes that follow it, and invokes each ListenerNode's handler,
 * rethrowing a handler failure only after the walk ends.
 */
package app.events2

import app.concurrent.CopyOnWriteMap
import kotlinx.coroutines.internal.q_2
import kotlinx.coroutines.internal.s_2
import kotlinx.coroutines.k1_2

class EventDispatcher {
    private val listenersByDefinition =
        CopyOnWriteMap<Definition<*>, q_2>()

    /**
     * Dispatch event value to registered listeners
     *
     * @param value: event value with type that matches
     * the [Definition]
     */
    fun <T> dispatch(definition: Definition<T>, value: T) {
        // A definition with no entry has no listeners, so dispatch returns without doing anything.
        val head = listenersByDefinition[definition]
            ?: return

        var failure: Throwable? = null

        var node = head.I() as s_2
        // The walk stops when it reaches the head node again.
        while (node != head) {
            if (node is ListenerNode) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    (node.handler as (T) -> Unit)
                        .invoke(value)
                } catch (t: Throwable) {
                    // Every handler still runs after one throws. The first Throwable is kept and
                    // later ones are attached to it as suppressed.
                    failure?.addSuppressed(t)
                        ?: run { failure = t }
                }
            }
            node = node.J()
        }

        if (failure != null) {
            throw failure
        }
    }

    private class ListenerNode : s_2(), k1_2 {
        var handler: Function1<*, Unit>? = null
            private set

        override fun e() {
            O()
        }
    }
}
