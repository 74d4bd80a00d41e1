/*
 * Implements both client callback interfaces by passing each event, unchanged, to its own
 * delegate, so one object can be registered for both kinds of event.
 */
package app.bridge;

final class DelegatingListener
        implements client.Callbacks.FirstCallback, client.Callbacks.SecondCallback {

    private final client.Callbacks.FirstCallback delegate;
    private final client.Callbacks.SecondCallback secondDelegate;

    /**
     * Neither delegate is checked here; a null delegate fails only when its event arrives.
     */
    DelegatingListener(client.Callbacks.FirstCallback delegate, client.Callbacks.SecondCallback secondDelegate, ClientOptions options) {
        this.delegate = delegate;
        this.secondDelegate = secondDelegate;
    }

    @Override
    public final void onFirst(client.FirstEvent event) {
        delegate.onFirst(event);
    }

    @Override
    public final void onSecond(client.SecondEvent event) {
        secondDelegate.onSecond(event);
    }
}
