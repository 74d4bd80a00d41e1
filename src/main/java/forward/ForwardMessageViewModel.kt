/*
 * Backs a screen that forwards one message to other conversations. loadPartnerIntegrations fills
 * partners with unblocked conversations, each paired with optional integration icon data. The two
 * public setters keep canSend current: the message text and the chosen conversations both feed
 * updateCanSend. send then hands each chosen conversation to enqueueSendMessage, records a
 * tracking event that says whether the text was edited, and posts a result to sendResult. The
 * text, the selection and textChanged are the state these steps share.
 */
package forward

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationPartnerAndIntegrationInfoModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.SenderType
import com.fenlelia.messaging.core.conversation.ui.worker.SendMessageWorker
import com.fenlelia.messaging.core.integration.data.model.IntegrationInfo
import com.google.gson.Gson
import com.fenlelia.messaging.core.common.data.base.Event
import com.fenlelia.messaging.core.conversation.data.usecase.LoadConversationAndPartnerListFromDatabase
import com.fenlelia.messaging.core.conversation.data.usecase.GenerateMessage
import com.fenlelia.messaging.core.common.data.tracking.events.ForwardMessageEvent
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.integration.data.usecase.GetIntegrationByName
import com.fenlelia.messaging.core.integration.data.usecase.GetIconForIntegration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.messaging.isNotEmptyCollection
import app.messaging.sendmessage.createSendMessageWorkData
import app.messaging.sendmessage.SendMessageRequestModel
import com.fenlelia.messaging.core.common.data.usecase.GetConfiguration

/**
 * The Context is kept only to reach WorkManager in enqueueSendMessage. If it is null, generated
 * messages are never enqueued.
 */
@SuppressLint("StaticFieldLeak")
class ForwardMessageViewModel(
    private val context: Context?,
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
) : ViewModel() {

    /**
     * It starts as an empty list, so the guard in loadPartnerIntegrations lets loading run until a
     * non-empty list has been posted.
     */
    private val partnersLiveData = MutableLiveData<List<ConversationPartnerAndIntegrationInfoModel>>(emptyList())
    private val sendResultLiveData = MutableLiveData<Event<Boolean>>()
    /**
     * It starts false because no conversation is selected when the view model is created.
     */
    private val canSendLiveData = MutableLiveData(false)

    val partners: LiveData<List<ConversationPartnerAndIntegrationInfoModel>> = partnersLiveData
    val sendResult: LiveData<Event<Boolean>> = sendResultLiveData
    val canSend: LiveData<Boolean> = canSendLiveData

    /**
     * It is true only while the current text differs from originalMessageText, and send reports it
     * as isModified.
     */
    private var textChanged = false

    /**
     * Each assignment recomputes canSend, so the UI follows the selection without a separate call.
     */
    var selectedConversations: List<ConversationModel> = emptyList()
        set(value) {
            field = value
            updateCanSend()
        }

    var messageText: String = originalMessageText
        set(value) {
            field = value
            // The flag is recomputed on every assignment, so editing back to the original clears
            // it. For example, with original "Hi", setting "Hi!" gives true and setting "Hi" again
            // gives false.
            textChanged = value != originalMessageText
            updateCanSend()
        }

    /**
     * Blank text skips the send entirely. Otherwise, on the IO dispatcher, it builds a request
     * from the conversation, generates a message and wraps it as WorkManager input for
     * SendMessageWorker. A null generated message produces no work.
     */
    private fun enqueueSendMessage(conversationModel: ConversationModel) {
        if (messageText.isNotBlank()) {
            viewModelScope.launch(Dispatchers.IO) {
                val request = ConversationRequest().copyFromConversationModel(conversationModel)
                val message = generateMessage.execute(
                    messageText,
                    request = request
                )

                message?.let {
                    val requestModel = SendMessageRequestModel(it, 0)
                    val data = createSendMessageWorkData(requestModel, request, gson)
                    val workRequest = OneTimeWorkRequest.Builder(SendMessageWorker::class.java)
                        .setInputData(data)
                        .build()
                    // Without a Context the work request is built but then dropped without any
                    // signal.
                    if (context != null) {
                        WorkManager.getInstance(context).enqueue(workRequest)
                    }
                }
            }
        }
    }

    private fun updateCanSend() {
        // For example, text "   " with two conversations selected gives false, and text "ok" with
        // an empty selection also gives false.
        canSendLiveData.value = messageText.isNotBlank() && selectedConversations.isNotEmptyCollection()
    }

    /**
     * canSend is not rechecked here. Each enqueue runs asynchronously, so the tracking event and
     * the true result are emitted before any work is queued and whatever the generation outcome.
     */
    fun send() {
        selectedConversations.forEach {
            enqueueSendMessage(it)
        }

        val conversationIds = selectedConversations.map { it.conversationServerId.toString() }

        trackerManager.trackEvent(
            ForwardMessageEvent(
                conversationId = conversationId,
                partnerId = partnerId,
                itemId = itemId,
                messageId = messageId,
                senderType = senderType,
                isModified = textChanged,
                isUserMessage = includeOriginal,
                targetConversations = conversationIds
            )
        )

        // setValue must run on the main thread, so send has to be called from there.
        sendResultLiveData.value = Event(true)
    }

    /**
     * The flow is collected indefinitely, so every database emission re-posts a fresh list. The
     * configuration is read once, before collection starts.
     */
    fun loadPartnerIntegrations() {
        if (partnersLiveData.value?.isNotEmpty() == true) return
        viewModelScope.launch(Dispatchers.IO) {
            // A failed configuration load becomes null, which leaves integrations empty for the
            // name lookups below.
            val configuration = getConfiguration.execute().getOrNull()
            val integrations = configuration?.integrations ?: emptyList()

            loadConversationAndPartnerListFromDatabase.executeFlow().collect { conversations ->
                val partnerInfoList = conversations.filter { it.partner.isUnblock }.map {
                    val partner = it.partner
                    val conversation = it.conversation
                    var integrationInfo: IntegrationInfo? = null

                    // Only the first integration context is consulted. Without any context,
                    // integrationInfo stays null for that entry.
                    if (conversation.integrationContextList.isNotEmptyCollection()) {
                        val integrationName =
                            conversation.integrationContextList[0].integrationName
                        val integration =
                            integrationByName.execute(integrationName, integrations)
                        // The URL is null when no integration matches the name, but the icon id is
                        // still looked up by name.
                        val iconUrl = integration?.iconUrl
                        val iconId = iconForIntegration.execute(integrationName)
                        integrationInfo = IntegrationInfo(iconUrl, iconId, integrationIconUrlExtension)
                    }
                    ConversationPartnerAndIntegrationInfoModel(
                        conversation,
                        partner,
                        integrationInfo
                    )
                }
                // Collected off the main thread, so the value is posted
                partnersLiveData.postValue(partnerInfoList)
            }
        }

    }
}
