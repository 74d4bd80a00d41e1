package com.fenlelia.messaging.core.attachment.data

import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import java.io.File
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import pt.soldatro.messaging.MessagingWiring
import start.HostRunner

/**
 * Job 60: the buyer sends a document (credentials, pre-signed upload, message), and the seller
 * downloads the received file, through the use cases the conversation screen calls.
 */
@RunWith(HostRunner::class)
class FileAgentTest {

    companion object {
        @BeforeClass @JvmStatic
        fun newProcess() = MessagingWiring.newProcess()
    }

    @After
    fun endProcess() = MessagingWiring.newProcess()

    @Test
    fun aDocumentSentByTheBuyerIsDownloadedByTheSeller() {
        val locator = MessagingUI.objectLocator
        val bytes = "%PDF-1.4 planta do apartamento".toByteArray()
        val document = File(RuntimeEnvironment.getApplication().cacheDir, "planta.pdf").apply { writeBytes(bytes) }
        val bruno = MessagingWiring.signIn("bruno@example.com", "bruno12345")
        val sent = MessagingWiring.await {
            locator.provideSendMessage().execute(
                "Segue a planta", listOf(document), ConversationRequest(partnerId = "101", itemType = "ad", itemId = "1006"),
                CreateConversationData("1006", "ad", "101"), messagePreviewFailed = null,
            )
        }.getOrThrow().first!!
        assertEquals("application/pdf", sent.attachments!!.single().contentType)
        MessagingWiring.signOut(bruno)

        MessagingWiring.signIn("ana@example.com", "ana12345")
        val request = ConversationRequest(partnerId = "102", itemType = "ad", itemId = "1006")
        MessagingWiring.await { locator.provideMessagingAgent().initialiseConversationMessages(request) }
        val received = MessagingWiring.await { locator.provideMessagingAgent().getMessagesFromDatabase(request).first() }
            .single { !it.attachments.isNullOrEmpty() }
        val attachment = received.attachments!!.single()
        MessagingWiring.await { locator.provideDownloadFile().execute(attachment, received, true) }.getOrThrow()

        val stored = MessagingWiring.await { locator.provideMessagingAgent().getMessagesFromDatabase(request).first() }
            .single { it.id == received.id }.attachments!!.single()
        assertArrayEquals(bytes, File(stored.localPath).readBytes())
    }
}
