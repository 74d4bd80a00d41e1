/*
 * Drives one app instance through three signed-in sessions in turn (buyer, seller, then buyer
 * again) using the App and Chat helpers, so each session reads what the previous one left on the
 * back-end. Every screen that is opened is closed back to root before the account switches.
 * Conditions that depend on the server or a refresh are checked through App.until, whose result is
 * asserted. Screen state that changes locally is asserted directly.
 */
package com.fenlelia.messaging.core.conversation.ui

import com.fenlelia.messaging.core.Chat
import com.fenlelia.messaging.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import start.App
import start.HostRunner

/**
 * A new conversation from an ad's page shows the ad and its seller; the seller answers
 * by typing (blank text can't be sent) and with a message template; the buyer reads both.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationFragmentTest {

    @Test
    fun theSellerAnswersByTypingAndWithATemplate() {
        val root = App.launch()
        App.signIn(root, "ana@example.com", "ana12345")
        App.tab(root, com.oblera.scm.nextgenapp.R.id.nav_action_ads)
        val buyer = Chat.writeAbout(root, "BMW 320d Touring", "Conversa: quantos quilómetros tem?")
        // The first three texts on the new conversation's screen must be the partner, the ad's
        // title and its price, in that order; take(3) ignores everything after them.
        assertEquals(listOf("Bruno Costa", "BMW 320d Touring", "18 500€"), App.texts(buyer).take(3))
        App.close(buyer, root)

        Chat.switchTo(root, "bruno@example.com", "bruno12345")
        Chat.inbox(root, "Ana Silva")
        val seller = Chat.open(root, "BMW 320d Touring")
        // The text is three spaces, so the send button has to stay disabled for whitespace-only
        // text as well as for empty text.
        App.type(seller.findViewById(R.id.mc_text_message), "   ")
        assertFalse(seller.findViewById<android.view.View>(R.id.mc_send_button).isEnabled)
        val options = seller.findViewById<android.view.View>(R.id.mc_show_attachment_options)
        App.tap(options) // shows the attachment buttons; typing on hides them again
        // This edit comes after the tap, and the comment above says it hides the attachment
        // buttons; the check below then expects the options button in view.
        seller.findViewById<android.widget.EditText>(R.id.mc_text_message).text.append("a")
        App.settle()
        assertTrue(options.isShown)
        Chat.send(seller, "Conversa: tem 120 mil km")
        assertTrue(App.texts(seller).toString(), App.until { App.find(seller, "Qual é o último preço?") != null }) // the templates come with the conversation's refresh
        App.tap(seller, "Qual é o último preço?")
        // The count must be exactly two: the template in the list plus the same text as a sent
        // message. A count of one means the tap sent nothing.
        assertTrue(App.until { App.texts(seller).count { it == "Qual é o último preço?" } == 2 })
        App.picture(seller, "59-seller")
        App.close(seller, root)

        Chat.switchTo(root, "ana@example.com", "ana12345")
        Chat.inbox(root, "Bruno Costa")
        val preview = Chat.row(root, "BMW 320d Touring").findViewById<android.widget.TextView>(R.id.mc_message_preview)
        assertTrue(preview.text.toString(), preview.text.endsWith("Qual é o último preço?"))
        val read = Chat.open(root, "BMW 320d Touring")
        assertTrue(App.until { App.find(read, "Conversa: tem 120 mil km") != null })
    }
}
