/*
 * Subscriber contract for ConfigNetworkErrorMessage events posted on the bus.
 */
package pt.soldatro.legacy.backend.bus.listeners;

import com.squareup.otto.Subscribe;

import pt.soldatro.legacy.backend.bus.messages.ConfigNetworkErrorMessage;

public interface NetworkErrorListener {
    @Subscribe
    void onNetworkError(ConfigNetworkErrorMessage messsage);
}
