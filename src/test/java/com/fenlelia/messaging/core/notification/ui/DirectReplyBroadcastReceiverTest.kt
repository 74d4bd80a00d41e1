package com.fenlelia.messaging.core.notification.ui

import android.content.Intent
import android.os.Bundle
import androidx.core.app.RemoteInput
import androidx.room.Room
import com.fenlelia.messaging.core.common.data.database.DATABASE_NAME
import com.fenlelia.messaging.core.common.data.database.MessagingDatabase
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import pt.soldatro.messaging.MessagingWiring
import start.HostRunner

/**
 * Job 66: the seller answers a new message from its notification's reply action; the buyer
 * receives the answer.
 */
@RunWith(HostRunner::class)
class DirectReplyBroadcastReceiverTest {

    companion object {
        @BeforeClass @JvmStatic
        fun newProcess() = MessagingWiring.newProcess()

        private const val REPLY_ACTION = "com.fenlelia.messaging.getUi.utils.ReplyAction"
    }

    @After
    fun endProcess() = MessagingWiring.newProcess()

    private fun texts(request: ConversationRequest): List<String> {
        MessagingWiring.await { MessagingUI.objectLocator.provideMessagingAgent().initialiseConversationMessages(request) }
        return MessagingWiring.await { MessagingUI.objectLocator.provideMessagingAgent().getMessagesFromDatabase(request).first() }.map { it.text }
    }

    @Test
    fun aReplyFromTheNotificationReachesTheBuyer() {
        val ana = MessagingWiring.signIn("ana@example.com", "ana12345")
        val sent = MessagingWiring.await {
            MessagingUI.objectLocator.provideSendMessage().execute(
                "A moradia ainda está à venda?", null, ConversationRequest(partnerId = "102", itemType = "ad", itemId = "1005"),
                CreateConversationData("1005", "ad", "102"), messagePreviewFailed = null,
            )
        }.getOrThrow().first!!
        MessagingWiring.signOut(ana)

        val bruno = MessagingWiring.signIn("bruno@example.com", "bruno12345")
        val request = ConversationRequest(partnerId = "101", itemType = "ad", itemId = "1005")
        texts(request)
        val app = RuntimeEnvironment.getApplication()
        val database = Room.databaseBuilder(app, MessagingDatabase::class.java, DATABASE_NAME).allowMainThreadQueries().build()
        val conversationId = MessagingWiring.await { database.conversationDao().getConversation("101", "ad", "1005") }!!.conversationServerId
        database.close()
        assertNotNull(conversationId)

        val notification = NotificationMessage(
            message = sent.text, fromUserName = "Ana Silva", messageId = sent.messageServerId,
            conversationId = conversationId, toUserId = "102", direction = 0,
        )
        val intent = Intent(REPLY_ACTION).putExtra("com.fenlelia.messaging.getUi.utils.key_notification", notification)
        RemoteInput.addResultsToIntent(
            arrayOf(RemoteInput.Builder(REPLY_ACTION).build()), intent, Bundle().apply { putString(REPLY_ACTION, "Sim, ainda está.") },
        )
        DirectReplyBroadcastReceiver().onReceive(app, intent)
        MessagingWiring.idleUntil {
            MessagingWiring.await { MessagingUI.objectLocator.provideMessagingAgent().getMessagesFromDatabase(request).first() }
                .any { it.text == "Sim, ainda está." && it.messageServerId != null }
        }
        MessagingWiring.signOut(bruno)

        MessagingWiring.signIn("ana@example.com", "ana12345")
        assertTrue("Sim, ainda está." in texts(ConversationRequest(partnerId = "102", itemType = "ad", itemId = "1005")))
    }
}
