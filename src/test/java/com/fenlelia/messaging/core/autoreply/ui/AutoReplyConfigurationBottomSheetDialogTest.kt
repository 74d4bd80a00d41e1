package com.fenlelia.messaging.core.autoreply.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.inbox.ui.InboxActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import pt.soldatro.messaging.MessagingWiring
import start.HostRunner

/**
 * Job 64: from the inbox's menu a user switches the auto-reply on with a message; the back-end
 * keeps it, and the inbox shows the auto-reply bar.
 */
@RunWith(HostRunner::class)
class AutoReplyConfigurationBottomSheetDialogTest {

    companion object {
        @BeforeClass @JvmStatic
        fun newProcess() = MessagingWiring.newProcess()
    }

    @After
    fun endProcess() = MessagingWiring.newProcess()

    @Test
    fun switchingTheAutoReplyOnFromTheInboxShowsItsBar() {
        MessagingWiring.online()
        MessagingWiring.signIn("bruno@example.com", "bruno12345")
        val sent = MessagingWiring.await {
            MessagingUI.objectLocator.provideSendMessage().execute(
                "Tenho um Clio de 2010", null, ConversationRequest(partnerId = "101", itemType = "ad", itemId = "1008"),
                CreateConversationData("1008", "ad", "101"), messagePreviewFailed = null,
            )
        }
        assertNotNull(sent.getOrThrow().first)
        val inbox = Robolectric.buildActivity(InboxActivity::class.java).setup().get()
        val bar = inbox.findViewById<View>(R.id.mc_inbox_auto_reply_bar)
        val toolbar = inbox.findViewById<Toolbar>(R.id.mc_inbox_toolbar)
        MessagingWiring.idleUntil { toolbar.menu.findItem(R.id.mc_inbox_auto_replies_settings)?.isVisible == true }
        toolbar.menu.performIdentifierAction(R.id.mc_inbox_auto_replies_settings, 0)

        val inboxFragments = inbox.supportFragmentManager.fragments.single().childFragmentManager
        MessagingWiring.idleUntil { inboxFragments.findFragmentByTag(AutoReplyConfigurationBottomSheetDialog.TAG)?.view != null }
        val sheet = inboxFragments.findFragmentByTag(AutoReplyConfigurationBottomSheetDialog.TAG)!!.requireView()
        val switch = sheet.findViewById<View>(R.id.mc_auto_reply_toggle_switch)
        MessagingWiring.idleUntil { switch.isEnabled && sheet.findViewById<View>(R.id.mc_auto_reply_progress).visibility != View.VISIBLE }
        switch.performClick()
        val message = sheet.findViewById<TextInputLayout>(R.id.mc_auto_reply_message_text_input)
        MessagingWiring.idleUntil { message.visibility == View.VISIBLE }
        message.editText!!.setText("Estou de férias")
        sheet.findViewById<View>(R.id.mc_auto_reply_submit_button).performClick()

        MessagingWiring.idleUntil { bar.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(
            inbox.getString(R.string.mc_auto_reply_schedule_item_always_title),
            inbox.findViewById<TextView>(R.id.mc_auto_reply_bar_time_text).text.toString(),
        )
    }
}
