/*
 * Exposes the unread count as a StateFlow plus a refresh that Java sees as a Kotlin suspend
 * function.
 */
package app.counter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;

public interface UnreadCountSource {
    StateFlow<Integer> observeUnreadCount();
    Object refresh(Continuation<? super Unit> continuation);
}
