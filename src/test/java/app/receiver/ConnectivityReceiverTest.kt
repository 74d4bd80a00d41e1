/*
 * Checks that the environment's connectivity receiver posts NetworkRestoredMessage on the legacy
 * bus only for a connectivity broadcast that arrives while a network is active, and only while
 * attached. An Otto subscriber counts the messages it gets. Each broadcast is followed by idling
 * the main looper, so delivery finishes before the count is checked.
 */
package app.receiver

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import app.config.EnvironmentHolder
import com.squareup.otto.Subscribe
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pt.soldatro.legacy.backend.bus.messages.NetworkRestoredMessage
import start.App
import start.HostRunner

/**
 * Connectivity watch, after MainApplication's start: a screen (the ads list) registers on
 * the legacy bus and attaches the environment's receiver while shown; a connectivity broadcast
 * with the network up tells it that the network is back.
 */
@RunWith(HostRunner::class)
class ConnectivityReceiverTest {

    @After
    fun settleTheStart() = App.settle()

    private val app = RuntimeEnvironment.getApplication()

    private class Screen {
        var restored = 0
        @Subscribe
        fun onNetworkRestored(event: NetworkRestoredMessage) { restored++ }
    }

    private fun broadcast() {
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anAttachedScreenHearsOnlyWhenTheNetworkComesBack() {
        val screen = Screen()
        pt.soldatro.legacy.ServiceLocator.getMessageBus().register(screen)
        val receiver = EnvironmentHolder.getEnvironment().getConnectivityReceiver()
        receiver.attach()

        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        // The current active network is kept here so it can be put back later to signal that the
        // network has returned.
        val network = manager.activeNetworkInfo
        // A null active network means offline, so this broadcast must leave the count at 0.
        connectivity.setActiveNetworkInfo(null)
        broadcast()
        assertEquals(0, screen.restored)

        connectivity.setActiveNetworkInfo(network)
        broadcast()
        assertEquals(1, screen.restored)

        // Once detached, a broadcast with the network up must leave the count at 1.
        receiver.detach()
        broadcast()
        assertEquals(1, screen.restored)
    }
}
