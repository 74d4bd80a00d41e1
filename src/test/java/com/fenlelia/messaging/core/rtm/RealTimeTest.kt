package com.fenlelia.messaging.core.rtm

import android.widget.EditText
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
 * Jobs 57, 59: once signed in, the app keeps a real-time connection; in an open conversation the
 * partner's typing shows live ("Typing…" until they stop), and the user's own typing reaches the
 * partner's device.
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
            assertTrue(heard.toString(), App.until { first(Presence::class.java) { it.isAvailable } != null })

            App.type(conversation.findViewById<EditText>(R.id.mc_text_message), "Fica")
            assertTrue(heard.toString(), App.until { first(Message::class.java) { it.hasExtension(ChatState.composing.name, ChatStateExtension.NAMESPACE) } != null })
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
}
