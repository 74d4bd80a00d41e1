/*
 * Seeds a conversation from the buyer's account, then works entirely as the seller. The seller
 * opens the report screen from the conversation's menu, submits with no reason and fails, submits
 * validly, blocks from the answer, and unblocks from the same menu. The report screen is the
 * activity the conversation starts next, so closing it returns to that conversation, whose blocked
 * banner is then checked in both states.
 */
package com.fenlelia.messaging.core.report.ui

import android.view.View
import android.widget.AutoCompleteTextView
import com.fenlelia.messaging.core.Chat
import com.fenlelia.messaging.core.R
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import start.App
import start.HostRunner

/**
 * From a conversation the seller reports the buyer (a reason is required), blocks them
 * from the report's answer, and unblocks them again from the conversation's menu.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReportUserActivityTest {

    @Test
    fun theSellerReportsAndBlocksTheBuyerThenUnblocksThem() {
        val root = App.launch()
        App.signIn(root, "ana@example.com", "ana12345")
        App.close(Chat.writeAbout(root, "BMW 320d Touring", "Report: pago metade agora e metade depois?"), root)

        Chat.switchTo(root, "bruno@example.com", "bruno12345")
        Chat.inbox(root, "Ana Silva")
        val conversation = Chat.open(root, "BMW 320d Touring")
        Chat.menu(conversation, R.id.mc_conversation_report)
        val report = App.next(conversation).also { App.cover(conversation) }
        assertTrue(App.until { report.findViewById<View>(R.id.mc_report_user_form_group).isShown })
        // The title must come before any form label, as the first text on screen.
        assertEquals("Report user", App.texts(report).first())

        App.tap(report.findViewById(R.id.mc_report_user_submit_button))
        assertEquals("Choose a reason", report.findViewById<TextInputLayout>(R.id.mc_report_user_reasons).error)
        App.picture(report, "63-no-reason")

        // Passing false as the filter argument fills in the reason without filtering or opening
        // the dropdown.
        report.findViewById<AutoCompleteTextView>(R.id.mc_report_user_reasons_autocomplete).setText("Spam", false)
        App.type(report.findViewById(R.id.mc_report_user_details_input), "Pede pagamento adiantado")
        App.tap(report.findViewById(R.id.mc_report_user_submit_button))
        assertTrue(App.until { App.find(report, "Block") != null })
        App.picture(report, "63-reported")
        App.tap(report, "Block")
        App.close(report, conversation)
        val blocked = conversation.findViewById<View>(R.id.mc_conversation_user_blocked_view)
        assertTrue(App.texts(conversation).toString(), App.until { blocked.isShown })
        App.picture(conversation, "63-blocked")

        Chat.menu(conversation, R.id.mc_conversation_unblock)
        assertTrue(App.until { !blocked.isShown })
        // Sending after the unblock shows that the reply bar works again and that the banner stays
        // hidden once the message goes out.
        Chat.send(conversation, "Report: só pagamento na entrega")
        assertFalse(blocked.isShown)
        App.picture(conversation, "63-unblocked")
    }
}
