package com.fenlelia.messaging.core

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R as AppR
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowPopupMenu
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import start.App

/**
 * The steps of the messaging tests, as a user takes them from the program's start: write
 * about an ad from its page, switch accounts, open the inbox and a conversation in it.
 */
object Chat {

    /**
     * From the ads tab opens the ad titled [ad], taps its chat button and sends [text]; returns the
     * conversation screen (App.close(it, root) closes it).
     */
    fun writeAbout(root: Activity, ad: String, text: String): Activity {
        App.tab(root, AppR.id.nav_action_ads)
        while (runCatching { App.shown(root, AppR.id.messageUsingMessagingButton) }.isSuccess) {
            (root as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed() // from an ad's page back to the list
            App.settle()
        }
        val list = root.findViewById<RecyclerView>(AppR.id.recycler_view)
        var position = 0
        while (App.find(root, ad) == null && position < list.adapter!!.itemCount) {
            list.scrollToPosition(position++)
            App.settle()
        }
        App.tap(root, ad)
        check(App.until { runCatching { App.shown(root, AppR.id.messageUsingMessagingButton) }.isSuccess }) { "no chat button: ${App.texts(root)}" }
        App.tap(App.shown(root, AppR.id.messageUsingMessagingButton))
        val conversation = App.next(root).also { App.cover(root) }
        send(conversation, text)
        return conversation
    }

    /**
     * Types [text] in the reply bar and sends it: it leaves the field and stands in the message list,
     * until the server has it (no longer "Sending…").
     */
    fun send(conversation: Activity, text: String) {
        val field = conversation.findViewById<EditText>(R.id.mc_text_message)
        App.type(field, text)
        App.tap(conversation.findViewById(R.id.mc_send_button))
        val list = conversation.findViewById<RecyclerView>(R.id.mc_recycler_view_messages)
        val sending = conversation.getString(R.string.mc_message_view_sending)
        check(App.until { field.text.isEmpty() && App.find(list) { it is TextView && it.text.toString() == text } != null && sending !in App.texts(conversation) }) {
            "\"$text\" was not sent: ${App.texts(conversation)}"
        }
        check(App.find(conversation, conversation.getString(R.string.mc_failed)) == null) { "\"$text\" was not sent" }
    }

    /** Signs out (account tab, its options, "Logout", "Yes") and signs in as the other account. */
    fun switchTo(root: Activity, email: String, password: String) {
        App.tab(root, AppR.id.nav_action_account)
        App.tap(App.shown(root, AppR.id.optionsImageView))
        App.tap(root, "Logout")
        App.tap(root, "Yes")
        App.signIn(root, email, password)
        check(App.until { runCatching { App.shown(root, AppR.id.noticeButton) }.isFailure }) { "no account screen for $email: ${App.texts(root)}" }
        if (App.find(root, "Notifications are off") != null) App.tap(root, "OK")
    }

    /** The messages tab. */
    fun inboxTab(root: Activity) = App.tab(root, AppR.id.nav_action_messaging)

    /** The messages tab, once it lists a conversation with [partner]. */
    fun inbox(root: Activity, partner: String) {
        App.tab(root, AppR.id.nav_action_messaging)
        check(App.until { App.find(root, partner) != null }) { "no conversation with $partner: ${App.texts(root)}" }
    }

    /** Opens the inbox's conversation about [ad]; returns its screen. */
    fun open(root: Activity, ad: String): Activity {
        App.tap(root, ad)
        return App.next(root).also { App.cover(root) }
    }

    /** Picks [item] from the conversation screen's toolbar menu. */
    fun menu(conversation: Activity, item: Int) {
        conversation.findViewById<androidx.appcompat.widget.Toolbar>(R.id.mc_inbox_toolbar).menu.performIdentifierAction(item, 0)
        App.settle()
    }

    /** The inbox row that shows [text] (its ad's title or its partner's name). */
    fun row(root: Activity, text: String): View = requireNotNull(App.row(root, text)) { "no row \"$text\": ${App.texts(root)}" }

    /** Opens the inbox row's menu and picks [item] from it. */
    fun rowMenu(root: Activity, text: String, item: Int) {
        App.tap(row(root, text).findViewById<View>(R.id.mc_item_view_expand_more))
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
        App.settle()
    }

    /** Turns the device's internet off or on again (airplane mode). */
    fun internet(on: Boolean) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * The other party's device, for real time: signs in as [email] through the back-end's API, asks it
     * for the account's XMPP credentials and logs in where they name, as the messaging SDK does;
     * what reaches it is added to [heard]. disconnect() ends it.
     */
    fun realTime(email: String, password: String, heard: MutableList<Stanza>): XMPPTCPConnection {
        val base = System.getProperty("app.backend.url")
        val session = post("$base/login", null, """{"email":"$email","password":"$password"}""")
        val user = post("$base/api/hal/${session["userId"].asString}/xmpp", session["token"].asString, "{}").getAsJsonObject("xmppUser")
        val domain = user["xmppJid"].asString.substringAfter("@")
        val configuration = XMPPTCPConnectionConfiguration.builder()
            .setXmppDomain(domain)
            .setHost(domain)
            .setPort(user["xmppPort"].asInt)
            .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
            .setSocketFactory(javax.net.ssl.SSLSocketFactory.getDefault())
            .build()
        return XMPPTCPConnection(configuration).apply {
            addAsyncStanzaListener({ synchronized(heard) { heard += it } }, { true })
            connect()
            login("${user["id"].asString}_${user["site"].asString}", user["token"].asString)
        }
    }

    /**
     * The other party's messaging calls through the back-end's API, as [email]: [call] takes a path
     * under api/hal/{userId}/ and a JSON body to POST (none: GET, or [method]).
     */
    class Api(email: String, password: String) {
        private val session = post("${System.getProperty("app.backend.url")}/login", null, """{"email":"$email","password":"$password"}""")
        fun call(path: String, json: String? = null, method: String = "GET") =
            post("${System.getProperty("app.backend.url")}/api/hal/${session["userId"].asString}/$path", session["token"].asString, json, method)
    }

    private fun post(url: String, token: String?, json: String?, method: String = "GET"): com.google.gson.JsonObject {
        val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        token?.let { connection.setRequestProperty("Authorization", it) }
        connection.requestMethod = method
        if (json != null) {
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/json")
            connection.doOutput = true
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        check(connection.responseCode / 100 == 2) { "${connection.requestMethod} $url: ${connection.responseCode}" }
        return connection.inputStream.use { com.google.gson.JsonParser.parseString(it.reader().readText()).asJsonObject }
    }
}
