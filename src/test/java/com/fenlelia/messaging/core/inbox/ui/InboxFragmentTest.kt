/*
 * Runs four phases in one test: an empty inbox for a fresh account, two conversations created by
 * the buyer, a cancelled bulk delete over both, and a single delete that fails offline and then
 * succeeds. The order matters: the selection must hold one read and one unread conversation, so
 * one of them is opened before bulk mode starts. The seller's inbox is checked only after
 * switching accounts, so it reflects what the buyer's session created.
 */
package com.fenlelia.messaging.core.inbox.ui

import com.fenlelia.messaging.core.Chat
import com.fenlelia.messaging.core.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import start.App
import start.HostRunner

/**
 * A new account's inbox says it has no messages yet; the seller's inbox lists the
 * buyer's two conversations with their unread counts;
 * deleting one needs the internet, then asks and removes it; the other opens and is read.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InboxFragmentTest {

    @Test
    fun theSellerDeletesOneConversationAndReadsTheOther() {
        val root = App.launch()
        App.activeAccount("ines.inbox@example.com", "ines12345")
        App.signIn(root, "ines.inbox@example.com", "ines12345")
        Chat.inboxTab(root)
        assertTrue(App.texts(root).toString(), App.until { App.find(root, "No messages yet") != null })
        App.picture(root, "58-empty")
        Chat.switchTo(root, "bruno@example.com", "bruno12345")
        App.close(Chat.writeAbout(root, "Telemóvel Android 128GB", "Inbox: tem a fatura?"), root)
        App.close(Chat.writeAbout(root, "Procuro Renault Clio até 6000 euros", "Inbox: tenho um Clio de 2012"), root)

        Chat.switchTo(root, "ana@example.com", "ana12345")
        Chat.inbox(root, "Procuro Renault Clio até 6000 euros")
        App.picture(root, "58-inbox")
        for (ad in listOf("Telemóvel Android 128GB", "Procuro Renault Clio até 6000 euros")) // unread: at least the new message
            // The bubble's text may be empty or not a number; toIntOrNull then falls back to 0, so
            // the assertion fails instead of throwing.
            assertTrue(ad, (Chat.row(root, ad).findViewById<TextView>(R.id.mc_counter_bubble).text.toString().toIntOrNull() ?: 0) >= 1)
        App.close(Chat.open(root, "Telemóvel Android 128GB"), root) // read: the selection below holds a read and an unread one
        assertTrue(App.until { !Chat.row(root, "Telemóvel Android 128GB").findViewById<TextView>(R.id.mc_counter_bubble).isShown })

        val toolbar = App.shown(root, R.id.mc_inbox_toolbar) as androidx.appcompat.widget.Toolbar
        toolbar.menu.performIdentifierAction(R.id.mc_inbox_activate_bulk_delete, 0) // "Select", both, "Delete", then "Cancel"
        App.settle()
        App.tap(root, "Telemóvel Android 128GB")
        App.tap(root, "Procuro Renault Clio até 6000 euros")
        val selection = App.shown(root, R.id.mc_inbox_extra_toolbar) as androidx.appcompat.widget.Toolbar
        // Mark-as-read has to be enabled for this mixed selection, because one of the two
        // conversations is still unread.
        assertTrue(selection.menu.findItem(R.id.mc_inbox_execute_bulk_mark_as_read).isEnabled)
        selection.menu.performIdentifierAction(R.id.mc_inbox_execute_bulk_delete, 0)
        App.settle()
        assertNotNull(App.texts(root).toString(), App.find(root, "Delete these conversations?"))
        App.tap(root, root.getString(R.string.mc_dialog_cancel))
        // The first ImageButton in the selection toolbar is taken to be its navigation button, and
        // tapping it ends selection mode.
        App.tap(App.find(selection) { it is android.widget.ImageButton }!!) // leaves the selection

        // With the connection off, the delete must stop at the offline error before any
        // confirmation. The connection is restored only after that dialog is dismissed.
        Chat.internet(false)
        Chat.rowMenu(root, "Telemóvel Android 128GB", R.id.mc_conversation_delete)
        assertNotNull(App.texts(root).toString(), App.find(root, root.getString(R.string.mc_device_offline_error)))
        App.tap(root, root.getString(R.string.mc_dialog_ok))
        Chat.internet(true)

        Chat.rowMenu(root, "Telemóvel Android 128GB", R.id.mc_conversation_delete)
        App.tap(root, root.getString(R.string.mc_dialog_yes))
        assertTrue(App.texts(root).toString(), App.until { App.find(root, "Conversation deleted") != null })
        // The row must be gone from the list, not just marked: no view may still show the ad's
        // title.
        assertNull(App.find(root, "Telemóvel Android 128GB"))

        val conversation = Chat.open(root, "Procuro Renault Clio até 6000 euros")
        assertTrue(App.texts(conversation).toString(), App.until { App.find(conversation, "Inbox: tenho um Clio de 2012") != null })
        App.close(conversation, root)
        // Opening the remaining conversation marks it read, so its unread bubble is expected to
        // hide once the inbox is back.
        assertTrue(App.until { !Chat.row(root, "Procuro Renault Clio até 6000 euros").findViewById<TextView>(R.id.mc_counter_bubble).isShown })
    }
}
