/*
 * Signs in as the buyer and runs the delivery integration's web flow in a dialog fragment. The
 * flow is ended by handing its callback URL to the web view client. The test then checks the
 * resulting system message and its status web view, and finally tries the start as the seller,
 * where it is refused. The shown helper finds a dialog fragment by tag and counts it as present
 * only while its dialog is showing, so a dismissed but still attached fragment counts as gone.
 */
package com.fenlelia.messaging.core.integration.ui

import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.fenlelia.messaging.core.Chat
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.ui.systemmessage.SystemMessageWebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.App
import start.HostRunner

/**
 * In the conversation the buyer starts the delivery integration: its web flow opens with
 * the callback it returns to and closes there; the partner's system message links to the flow's
 * status in a web view. The seller can't start it (the flow is refused and the screen says so).
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IntegrationWebViewFragmentTest {

    private fun shown(activity: FragmentActivity, tag: String): DialogFragment? =
        (App.fragment(activity, tag) as DialogFragment?)?.takeIf { it.dialog?.isShowing == true }

    @Test
    fun theBuyerStartsTheDeliveryAndFollowsIt() {
        val root = App.launch()
        App.signIn(root, "bruno@example.com", "bruno12345")
        val buyer = Chat.writeAbout(root, "Honda PCX 125", "Integração: envia por transportadora?") as FragmentActivity
        assertTrue(App.texts(buyer).toString(), App.until { App.find(buyer, "Entrega") != null })
        App.tap(buyer, "Entrega")
        assertTrue(App.until { shown(buyer, IntegrationWebViewFragment.TAG) != null })
        val flow = shown(buyer, IntegrationWebViewFragment.TAG)!!.requireView()
        assertEquals("Entrega", flow.findViewById<TextView>(R.id.mc_web_view_title).text.toString())
        val web = flow.findViewById<WebView>(R.id.mc_web_view)
        val loaded = shadowOf(web).lastLoadedUrl
        // The flow URL must start with the back-end base URL from the app.backend.url system
        // property and must carry mc_callback_url in its query.
        assertTrue(loaded, loaded.startsWith(System.getProperty("app.backend.url") + "/integrations/delivery?") && "mc_callback_url=" in loaded)
        App.picture(buyer, "65-flow")
        // Everything after mc_callback_url= is URL-decoded and used as the callback. This works
        // only while that parameter comes last in the query.
        val callback = java.net.URLDecoder.decode(loaded.substringAfter("mc_callback_url="), "UTF-8")
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, callback) // the flow's page is done
        App.settle()
        // Loading the callback has to dismiss the flow's dialog, so shown must now return null.
        assertTrue(shown(buyer, IntegrationWebViewFragment.TAG) == null)
        App.close(buyer, root)

        // Writing about the same ad again returns to the conversation, where the flow's system
        // message and its status link are expected.
        val again = Chat.writeAbout(root, "Honda PCX 125", "Integração: obrigado") as FragmentActivity
        assertTrue(App.texts(again).toString(), App.until { App.find(again, "Ver estado") != null && App.find(again, "Pedido iniciado: delivery") != null })
        App.picture(again, "65-system-message")
        App.tap(again, "Ver estado")
        assertTrue(App.until { shown(again, SystemMessageWebViewFragment.TAG) != null })
        val status = shown(again, SystemMessageWebViewFragment.TAG)!!.requireView()
        val statusUrl = shadowOf(status.findViewById<WebView>(R.id.mc_web_view)).lastLoadedUrl
        assertTrue(statusUrl, statusUrl.startsWith("https://delivery.partner.example/orders/") && "mc_callback_url=" in statusUrl)
        App.picture(again, "65-status")
        App.close(again, root)

        Chat.switchTo(root, "ana@example.com", "ana12345")
        Chat.inbox(root, "Bruno Costa")
        val seller = Chat.open(root, "Honda PCX 125")
        assertTrue(App.until { App.find(seller, "Entrega") != null })
        App.tap(seller, "Entrega")
        val refused = seller.getString(R.string.mc_conversation_integration_auth_error)
        assertTrue(App.texts(seller).toString(), App.until { App.find(seller, refused) != null })
    }
}
