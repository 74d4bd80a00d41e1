/*
 * A process-wide holder around a MessagingAgent that builds conversation-start intents for an ad
 * and creates unread count notifiers. The ad's id, seller account, subject and seller name are
 * packed into CreateConversationData and handed to the agent. initialize must run before instance
 * is read, and later calls keep the first agent.
 */
package messaging

import android.content.Context
import android.content.Intent
import app.conversation.input.UnreadCountNotifier
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationUserData
import messagingcore.MessagingAgent
import pt.soldatro.legacy.models.submodels.Ad

class MessagingConversationLauncher private constructor(
    private val objectLocator: MessagingAgent
) {

    private fun buildCreateConversationData(advertisement: Ad): CreateConversationData {
        val subjectId = advertisement.cleanId
        val itemType = "ad"
        val interlocutorId = advertisement.sellerAccountId
        val subject = advertisement.subject
        val vendor = CreateConversationUserData()
        // The seller name, or a fixed placeholder when it is null, goes into buyer, while vendor
        // is built with no arguments.
        val buyer = CreateConversationUserData(advertisement.sellerInfo.name ?: getUnknownSellerName())
        return CreateConversationData(subjectId,
                itemType,
                interlocutorId,
                subject,
                vendor,
                buyer)
    }

    private fun buildConversationIntent(
        context: Context,
        createConversationData: CreateConversationData
    ) =
        objectLocator.createConversationIntent(context, createConversationData, null)

    fun createConversationIntent(context: Context, advertisement: Ad): Intent {
        val createConversationData = buildCreateConversationData(advertisement)
        return buildConversationIntent(context, createConversationData)
    }

    private fun getUnknownSellerName() = "Desconhecido"

    fun createUi(ui: UnreadCountNotifier.UnreadCountListener): UnreadCountNotifier {
        return objectLocator.createAttachmentPresenter(ui)
    }

    companion object {
        /**
         * Reading instance before initialize has run throws UninitializedPropertyAccessException.
         */
        lateinit var instance: MessagingConversationLauncher

        fun initialize(messagingObjectLocator: MessagingAgent): MessagingConversationLauncher {
            // Only the first call creates the launcher; later calls ignore their argument and
            // return the existing one.
            if (!::instance.isInitialized) {
                instance = MessagingConversationLauncher(messagingObjectLocator)
            }
            return instance
        }
    }
}
