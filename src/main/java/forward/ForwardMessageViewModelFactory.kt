/*
 * Lets ViewModelProvider build ForwardMessageViewModel, which takes arguments for a single
 * forwarded message. The factory stores every constructor argument and passes each one through
 * unchanged, in the same order, whenever the provider asks for an instance. Because the message
 * id, text, partner, conversation, item and sender type are fixed here, a new factory is needed
 * for each message being forwarded.
 */
package forward

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenlelia.messaging.core.conversation.data.model.SenderType
import com.google.gson.Gson
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.usecase.GetConfiguration
import com.fenlelia.messaging.core.conversation.data.usecase.GenerateMessage
import com.fenlelia.messaging.core.conversation.data.usecase.LoadConversationAndPartnerListFromDatabase
import com.fenlelia.messaging.core.integration.data.usecase.GetIconForIntegration
import com.fenlelia.messaging.core.integration.data.usecase.GetIntegrationByName

/**
 * It takes a non-null Context, although the view model's constructor also accepts null.
 */
class ForwardMessageViewModelFactory(
    private val context: Context,
    private val loadConversationAndPartnerListFromDatabase: LoadConversationAndPartnerListFromDatabase,
    private val generateMessage: GenerateMessage,
    private val getConfiguration: GetConfiguration,
    private val integrationByName: GetIntegrationByName,
    private val iconForIntegration: GetIconForIntegration,
    private val integrationIconUrlExtension: String,
    private val gson: Gson,
    private val trackerManager: TrackerManager,
    private val messageId: String,
    private val originalMessageText: String,
    private val includeOriginal: Boolean,
    private val partnerId: String,
    private val conversationId: String,
    private val itemId: String,
    private val senderType: SenderType
) :
    ViewModelProvider.Factory {

    /**
     * The requested modelClass is not inspected: the result is always a ForwardMessageViewModel,
     * unchecked-cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ForwardMessageViewModel(
            context,
            loadConversationAndPartnerListFromDatabase,
            generateMessage,
            getConfiguration,
            integrationByName,
            iconForIntegration,
            integrationIconUrlExtension,
            gson,
            trackerManager,
            messageId,
            originalMessageText,
            includeOriginal,
            partnerId,
            conversationId,
            itemId,
            senderType
        ) as T
    }
}
