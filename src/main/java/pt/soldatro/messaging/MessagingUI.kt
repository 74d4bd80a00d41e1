/*
 * Lets app screens start a conversation about an ad and get a counter presenter, handing both jobs
 * to the object locator it holds. The companion's initialize creates one instance and keeps it in
 * instance. Later calls return that same instance and ignore the new locator. Because instance is
 * lateinit, reading it before initialize throws.
 */
package pt.soldatro.messaging

import android.content.Context
import android.content.Intent
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationUserData
import com.fenlelia.messaging.core.conversation.ui.presenters.CounterPresenter
import pt.soldatro.core.messaging.MessagingObjectLocator
import pt.soldatro.legacy.models.submodels.Ad

class MessagingUI private constructor(private val objectLocator: MessagingObjectLocator) {
    companion object {
        lateinit var instance: MessagingUI

        fun initialize(messagingObjectLocator: MessagingObjectLocator): MessagingUI {
            if (!::instance.isInitialized) {
                instance = MessagingUI(messagingObjectLocator)
            }

            return instance
        }
    }

    /**
     * Maps an ad to the library's conversation request. The item id comes from cleanId, the item
     * type is fixed as "ad", the partner is the seller's account, the subject is the ad's, the
     * sender is an empty user and the receiver is the seller's name.
     */
    private fun createConversationData(advertisement: Ad): CreateConversationData {
        return CreateConversationData(
            itemId = advertisement.cleanId,
            itemType = "ad",
            partnerId = advertisement.sellerAccountId,
            subject = advertisement.subject,
            user = CreateConversationUserData(),
            receiver = CreateConversationUserData(advertisement.sellerInfo.name ?: defaultSellerName())
        )
    }

    /**
     * Fallback receiver name, used when the seller info has no name.
     */
    private fun defaultSellerName(): String {
        return "Desconhecido"
    }

    private fun provideConversationIntent(context: Context, conversationData: CreateConversationData): Intent {
        return objectLocator.provideConversationActivityIntent(context, conversationData, null)
    }

    /**
     * Builds the conversation data first, then asks the locator for the conversation activity
     * intent.
     */
    fun createConversationIntent(context: Context, advertisement: Ad): Intent {
        return provideConversationIntent(context, createConversationData(advertisement))
    }

    fun createCounterPresenter(ui: CounterPresenter.Ui): CounterPresenter {
        return objectLocator.provideCounterPresenter(ui)
    }

}
