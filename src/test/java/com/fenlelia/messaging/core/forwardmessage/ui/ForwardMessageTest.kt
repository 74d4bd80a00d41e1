/*
 * Signs in as the buyer and creates two conversations, so the forward screen has a choice, then
 * forwards a message from the second into the first. The message's menu opens in a separate popup
 * window, so tapInPopup searches Android's window list by reflection instead of the activity's
 * views. After forwarding, every screen is closed back to root, and the target conversation is
 * reopened from the inbox to confirm delivery.
 */
package com.fenlelia.messaging.core.forwardmessage.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.AdapterView
import com.fenlelia.messaging.core.Chat
import com.fenlelia.messaging.core.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import start.App
import start.HostRunner

/**
 * The buyer forwards a message from one conversation to another of theirs (send waits
 * for a conversation to be picked); the other conversation shows it.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ForwardMessageTest {

    /** Taps the item showing [text] in the popup menu on top (a window of its own, beside the activity's). */
    private fun tapInPopup(text: String) {
        // WindowManagerGlobal is hidden API. Its singleton's mViews list holds the root view of
        // each attached window and is read here by reflection.
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        fun item(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { item(view.getChildAt(it)) }
            else -> null
        }
        // The last window in the list is taken as the popup because it was added after the
        // activity's. The nested item function searches it depth first for a TextView whose text
        // equals the argument exactly.
        var row: View = requireNotNull(item(windows.last())) { "no popup item \"$text\"" }
        // The matching TextView can sit inside a row layout, so this climbs up to the
        // AdapterView's direct child, which getPositionForView requires.
        while (row.parent !is AdapterView<*>) row = row.parent as View
        val list = row.parent as AdapterView<*>
        val position = list.getPositionForView(row)
        // The click goes through the list's item listener, as a real tap would, with the position
        // and id taken from the same adapter.
        list.performItemClick(row, position, list.getItemIdAtPosition(position))
        App.settle()
    }

    @Test
    fun theBuyerForwardsAMessageToAnotherConversation() {
        val root = App.launch()
        App.signIn(root, "bruno@example.com", "bruno12345")
        App.close(Chat.writeAbout(root, "Apartamento T2 em Belém", "Forward: tem estacionamento?"), root)
        val conversation = Chat.writeAbout(root, "Honda PCX 125", "Forward: aceito ver amanhã às 18h")

        fun bubble(view: View): View? = when {
            view is TextView && view !is EditText && view.text.toString() == "Forward: aceito ver amanhã às 18h" -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { bubble(view.getChildAt(it)) }
            else -> null
        }
        var message: View = bubble(conversation.window.decorView)!!
        // The long-press handler sits on an ancestor of the text view, so this climbs parents
        // until it reaches a long-clickable view.
        while (!message.isLongClickable) message = message.parent as View
        message.performLongClick()
        App.settle()
        tapInPopup(conversation.getString(R.string.mc_message_forward))
        // The forward screen is the next activity that the conversation started.
        val forward = App.next(conversation).also { App.cover(conversation) }
        assertTrue(App.texts(forward).toString(), App.until { App.find(forward, "Apartamento T2 em Belém") != null && App.find(forward, "Honda PCX 125") != null })
        val send = forward.findViewById<View>(R.id.mc_forward_message_send_button)
        assertFalse(send.isEnabled)
        App.tap(forward, "Apartamento T2 em Belém")
        assertTrue(send.isEnabled)
        App.picture(forward, "62-forward")
        App.tap(send)
        App.tap(forward, forward.getString(R.string.mc_forward_message_confirmation_dialog_action))
        assertTrue(forward.isFinishing)
        App.close(forward, conversation)
        App.close(conversation, root)

        Chat.inbox(root, "Ana Silva")
        val other = Chat.open(root, "Apartamento T2 em Belém")
        assertTrue(App.texts(other).toString(), App.until { App.find(other, "Forward: aceito ver amanhã às 18h") != null })
    }
}
