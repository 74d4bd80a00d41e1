package com.fenlelia.messaging.core.rtm

import android.widget.EditText
import android.widget.TextView
import com.fenlelia.messaging.core.Chat
import com.fenlelia.messaging.core.R
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import start.App
import start.HostRunner

/**
 * Once signed in, the app keeps a real-time connection; in an open conversation the
 * partner's typing shows live ("Typing…" until they stop), and the user's own typing reaches the
 * partner's device; what the partner does through the back-end (reads, answers, blocks) shows live.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RealTimeTest {

    @Test
    fun typingShowsLiveOnBothSides() {
        val root = App.launch()
        App.signIn(root, "ana@example.com", "ana12345")
        val conversation = Chat.writeAbout(root, "BMW 320d Touring", "Ao vivo: ainda está à venda?")

        val heard = mutableListOf<Stanza>()
        val bruno = Chat.realTime("bruno@example.com", "bruno12345", heard)
        fun <T : Stanza> first(type: Class<T>, match: (T) -> Boolean): T? = synchronized(heard) { heard.filterIsInstance(type).firstOrNull(match) }
        try {
            // Ana's app is connected: her presence reaches Bruno's device.
            assertTrue(synchronized(heard) { heard.toString() }, App.until { first(Presence::class.java) { it.isAvailable } != null })

            App.type(conversation.findViewById<EditText>(R.id.mc_text_message), "Fica")
            assertTrue(synchronized(heard) { heard.toString() }, App.until { first(Message::class.java) { it.hasExtension(ChatState.composing.name, ChatStateExtension.NAMESPACE) } != null })
            val composing = first(Message::class.java) { it.hasExtension(ChatState.composing.name, ChatStateExtension.NAMESPACE) }!!
            assertTrue(composing.from.toString(), composing.from.toString().startsWith(first(Presence::class.java) { it.isAvailable }!!.from.asBareJid().toString() + "/"))

            val typing = conversation.getString(R.string.mc_user_typing)
            fun state(state: ChatState) = bruno.sendStanza(Message(composing.from.asBareJid(), Message.Type.chat).apply {
                addExtension(ChatStateExtension(state))
                stanzaId = composing.stanzaId
            })
            state(ChatState.composing)
            assertTrue(App.texts(conversation).toString(), App.until { App.find(conversation, typing) != null })
            App.picture(conversation, "59-partner-typing")
            state(ChatState.active)
            assertTrue(App.texts(conversation).toString(), App.until { App.find(conversation, typing) == null })
        } finally {
            bruno.disconnect()
        }
    }

    @Test
    fun theBackEndsEventsArriveLive() {
        val root = App.launch()
        App.signIn(root, "ana@example.com", "ana12345")
        // Another of Bruno's ads than the test above's, so that his read below sends a receipt for this question alone:
        // Smack hands receipts that come together to the app in any order, and its event bus keeps a busy collector the newest.
        val conversation = Chat.writeAbout(root, "Moradia T4 em Canidelo", "Ao vivo: aceita retoma?")
        val heard = mutableListOf<Stanza>()
        val device = Chat.realTime("bruno@example.com", "bruno12345", heard)
        val bruno = Chat.Api("bruno@example.com", "bruno12345")
        val chat = bruno.call("conversations").getAsJsonArray("conversations").map { it.asJsonObject }.first { it["itemName"].asString == "Moradia T4 em Canidelo" }
        try {
            // Ana's app is connected (her presence reaches Bruno's device); his other calls go through the API.
            assertTrue(synchronized(heard) { heard.toString() }, App.until { synchronized(heard) { heard.any { it is Presence && it.isAvailable } } })
            val id = chat["conversationId"].asString
            val asked = bruno.call("conversations/$id/messages").getAsJsonObject("messages").getAsJsonArray("messages").last().asJsonObject["id"].asString

            // Bruno reads her question: it shows as seen; he answers: her open conversation shows it, with no push.
            bruno.call("conversations/$id/messages/$asked/read", "{}")
            assertTrue(App.texts(conversation).toString(), App.until { App.find(conversation, conversation.getString(R.string.mc_seen)) != null })
            App.picture(conversation, "59-live-seen")
            bruno.call("conversations/$id/messages", """{"text":"Ao vivo: aceito, traga-o cá"}""")
            assertTrue(App.texts(conversation).toString(), App.until { App.find(conversation, "Ao vivo: aceito, traga-o cá") != null })

            // He blocks her: she can no longer reply.
            bruno.call("block/${chat["partnerId"].asString}", "{}")
            assertTrue(App.texts(conversation).toString(), App.until { !conversation.findViewById<EditText>(R.id.mc_text_message).isEnabled })
            App.picture(conversation, "59-live-events")
            App.close(conversation, root)
            Chat.inbox(root, "Bruno Costa")
            val preview = Chat.row(root, "Moradia T4 em Canidelo").findViewById<TextView>(R.id.mc_message_preview)
            assertTrue(preview.text.toString(), preview.text.endsWith("Ao vivo: aceito, traga-o cá"))
        } finally {
            bruno.call("block/${chat["partnerId"].asString}", method = "DELETE") // the later tests' Ana and Bruno write to each other
            device.disconnect()
        }
    }
}
