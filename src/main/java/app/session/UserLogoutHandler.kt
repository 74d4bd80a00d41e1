/*
 * Handles logout by closing the session of every listed source in list order, then disconnecting
 * through the connection wrapper.
 */
package app.session

import app.conversation.messages.MessagesDataSourceImpl
import app.conversation.repository.ConversationRepository
import app.rtm2.RtmMessageHandler
import com.fenlelia.messaging.core.attachment.data.download.FileManager
import messaging.agent.MessagingAgent

class UserLogoutHandler(
    private val connectToRtm: ConnectToRtm,
    objectLocator: MessagingAgent,
    messagingAgent: MessagesDataSourceImpl,
    fileManager: FileManager,
    databaseSource: ConversationRepository,
    registerToRtmEvents: RtmMessageHandler,
) : LogoutHandler {
    /**
     * Each injected dependency is held only as a ConversationSource, so logout treats them all the
     * same way; the list is built once at construction.
     */
    private val closeables: List<ConversationSource> =
        listOf(
            objectLocator,
            messagingAgent,
            fileManager,
            databaseSource,
            registerToRtmEvents,
        )

    private fun disconnectRtm() {
        connectToRtm.disconnect()
    }

    override fun logout(userId: String) {
        // An exception from any closeSession ends the loop, so later sources and the disconnect
        // step are not reached.
        closeables.forEach { it.closeSession() }
        disconnectRtm()
    }
}
