package com.fenlelia.messaging.core.integration.ui

import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import localserver.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.fenlelia.messaging.core.R
import shell.settle
import start.HostRunner

/**
 * Job 65, chat integrations: the conversation opens an integration's web flow (as
 * ConversationFragment.showIntegrationFragment shows it); the flow page is loaded with the
 * callback URL the flow returns to, and reaching that callback closes the flow.
 */
@RunWith(HostRunner::class)
class IntegrationWebViewFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            if (System.getProperty("app.backend.url") == null) {
                System.setProperty("app.backend.url", LocalBackend.start())
            }
        }
    }

    @After
    fun settleTheStart() = settle()

    @Test
    fun theFlowLoadsWithItsCallbackAndClosesWhenItGetsThere() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val flow = System.getProperty("app.backend.url") + "/integrations/delivery?itemId=1001"
        val callback = "https://callback.example/delivery/done"
        val screen = IntegrationWebViewFragment.create("delivery", flow, callback, "Entrega")
        screen.show(activity.supportFragmentManager, IntegrationWebViewFragment.TAG)
        shadowOf(Looper.getMainLooper()).idle()

        val view = screen.requireView()
        assertEquals("Entrega", view.findViewById<TextView>(R.id.mc_web_view_title).text.toString())
        val web = view.findViewById<WebView>(R.id.mc_web_view)
        assertEquals("$flow&mc_callback_url=https%3A%2F%2Fcallback.example%2Fdelivery%2Fdone", shadowOf(web).lastLoadedUrl)

        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, callback)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(IntegrationWebViewFragment.TAG))
    }
}
