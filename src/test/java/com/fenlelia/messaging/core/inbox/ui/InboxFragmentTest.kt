package com.fenlelia.messaging.core.inbox.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.HostRunner
import pt.soldatro.messaging.MessagingWiring

/**
 * Jobs 57 and 58: the messaging session of the signed-in account, and its inbox. A buyer writes
 * about a seller's ad through the SDK's send use case; the seller's inbox lists the conversation.
 */
@RunWith(HostRunner::class)
class InboxFragmentTest {

    companion object {
        @BeforeClass @JvmStatic
        fun newProcess() = MessagingWiring.newProcess()
    }

    @After
    fun endProcess() = MessagingWiring.newProcess()

    @Test
    fun theSellersInboxListsTheBuyersConversationWithItsUnreadCount() {
        val bruno = MessagingWiring.signIn("bruno@example.com", "bruno12345")
        val sent = MessagingWiring.await {
            MessagingUI.objectLocator.provideSendMessage().execute(
                message = "Ainda está disponível?",
                files = null,
                request = ConversationRequest(partnerId = "101", itemType = "ad", itemId = "1003"),
                createConversationData = CreateConversationData("1003", "ad", "101"),
                messagePreviewFailed = null,
            )
        }
        assertNotNull(sent.getOrThrow().first) // null when the back-end refused it
        MessagingWiring.signOut(bruno)

        MessagingWiring.signIn("ana@example.com", "ana12345")
        val activity = Robolectric.buildActivity(InboxActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mc_recycler_view)
        MessagingWiring.idleUntil { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }

        val row = list.getChildAt(0)
        assertEquals("Bruno Costa", row.findViewById<TextView>(R.id.mc_conversation_partner_name).text.toString())
        assertEquals("Honda PCX 125", row.findViewById<TextView>(R.id.mc_item_title).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.mc_message_preview).text.contains("Ainda está disponível?"))
        assertEquals("1", row.findViewById<TextView>(R.id.mc_counter_bubble).text.toString())
    }
}
