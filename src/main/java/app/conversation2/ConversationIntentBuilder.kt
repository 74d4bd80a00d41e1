/*
 * Fills conversation intents with their extras, either for an existing conversation by id or for
 * creating a new one. Both paths stamp the intent's action with the current time from
 * TimeProvider. The create path also records which integration to open before it builds the
 * intent.
 */
package app.conversation2

import android.content.Intent
import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.conversation.data.model.ItemData
import app.integration.OpenIntegrationController
import com.fenlelia.messaging.core.common.ui.base.ConversationIntentInjector
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider

internal class ConversationIntentBuilder(
    private val timeProvider: TimeProvider,
    private val persistOpenIntegration: OpenIntegrationController
) : ConversationIntentInjector {

    override fun injectIntentExtras(
        intent: Intent,
        conversationId: String,
        partnerId: String?,
        itemData: ItemData?,
        trackingData: ExtraTrackingData?
    ): Intent {
        return intent.apply {
            // The keys are plain string literals, so code reading the intent has to use exactly
            // the same spellings.
            putExtra("CONVERSATION_ID", conversationId)
            putExtra("PARTNER_ID", partnerId)
            putExtra("ITEM_DATA", itemData)
            putExtra("CONVERSATION_EXTRA_TRACKING_DATA", trackingData)
            // A per-call action makes intents for the same target differ under
            // Intent.filterEquals, which compares the action but not the extras.
            action = timeProvider.now().toString()
        }
    }

    override fun injectCreateConversationExtras(
        intent: Intent,
        createConversationData: CreateConversationData,
        itemData: ItemData?,
        trackingData: ExtraTrackingData?
    ): Intent {
        persistOpenIntegration.setOpenIntegration(createConversationData.integrationToOpen)
        return intent.apply {
            putExtra("CREATE_CONVERSATION_DATA", createConversationData)
            putExtra("ITEM_DATA", itemData)
            putExtra("CONVERSATION_EXTRA_TRACKING_DATA", trackingData)
            action = timeProvider.now().toString()
        }
    }
}
