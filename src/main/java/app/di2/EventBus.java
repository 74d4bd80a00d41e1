/*
 * Routes posted events to handlers by event type, each handler running on the executor it was
 * registered with. Events posted before drainPending() are held in a queue and then replayed in
 * order. After that, every post looks up the handlers for the event's type and hands one task per
 * handler to that handler's executor. The outer map is guarded by the bus's lock, while delivery
 * runs outside it.
 */
package app.di2;

import events.Event;
import events.EventHandler;
import events.Publisher;
import events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Publisher, Subscriber {
    /**
     * Outer map only changes under the lock; inner maps are concurrent so post() can iterate them
     * outside the lock while register() adds handlers.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>>
            subscribers = new HashMap<>();

    // Events posted before drainPending() is called are queued here
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

    private final Executor executor;

    EventBus(Executor executor) {
        this.executor = executor;
    }

    /**
     * Looks handlers up by event.getType(), not by the event object's class, and returns the live
     * entry view rather than a copy.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> subscribersFor(Event<?> event) {
        Map<EventHandler<Object>, Executor> map = subscribers.get(event.getType());

        return map == null ? Collections.<Map.Entry<EventHandler<Object>, Executor>>emptySet() :
                map.entrySet();
    }

    @SuppressWarnings("unchecked")
    private static void dispatch(
            Map.Entry subscriberToExecutor,
            Event<?> event) {
        EventHandler subscriber = (EventHandler) subscriberToExecutor.getKey();

        subscriber.handle(event);
    }

    @Override
    public <T> void subscribe(Class<T> eventClass, EventHandler<? super T> subscriber) {
        register(eventClass, executor, subscriber);
    }

    /**
     * Swaps the queue out under the lock and replays it outside, so handlers never run while the
     * bus is locked; a second call finds null and does nothing.
     */
    void drainPending() {
        Queue<Event<?>> pending;

        synchronized (this) {
            pending = pendingEvents;

            if (pending != null) {
                pendingEvents = null;
            }
        }

        if (pending != null) {
            for (Event e: pending) {
                // pendingEvents is already null here, so each replayed event goes straight to its
                // handlers.
                post(e);
            }
        }
    }

    /**
     * The null check and the queue test happen under the same lock as drainPending's swap, so no
     * event is queued after the queue is replayed.
     */
    public void post(Event<?> event) {
        InteractionGuard.checkNotNull(event);

        synchronized (this) {
            Queue<Event<?>> pending = pendingEvents;
            if (pending != null) {
                pending.add(event);

                return;
            }
        }

        for (Map.Entry<EventHandler<Object>, Executor> subscriberToExecutor: subscribersFor(event)) {
            subscriberToExecutor.getValue().execute(
                    () -> dispatch(subscriberToExecutor, event));
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized<T> void register(Class<T> eventClass,
                                         Executor executor, EventHandler<? super T> subscriber) {
        InteractionGuard.checkNotNull(eventClass);
        InteractionGuard.checkNotNull(subscriber);
        InteractionGuard.checkNotNull(executor);

        // Registering the same handler again for the same class replaces its executor, because the
        // handler is the map key.
        if(!subscribers.containsKey(eventClass)) {
            subscribers.put(eventClass, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        }

        subscribers.get(eventClass).put((EventHandler<Object>) subscriber, executor);
    }
}
