/*
 * Drives the conversation screen through its Ui. initialize first updates and publishes the
 * request. It then launches flows that follow the stored conversation, partner and messages,
 * listens to real-time events, and refreshes from the server, all in the presenter's own coroutine
 * scope. The flows write the fields request, conversation, partner, isPartnerBlocked and
 * shownAlertId, and the user actions read them. Many actions fall back from the request to the
 * stored conversation or partner for missing ids. Text is sent by building a message with
 * generateMessage and handing it to a worker through the Ui. A conversation without a server id
 * skips refresh, typing updates and read marks.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import com.fenlelia.messaging.core.veldalin.data.IsVeldaLinMessageEnabledUseCase
import com.fenlelia.messaging.core.veldalin.data.VeldaLinMessageDatasource
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.attachment.ui.AttachmentProvider
import com.fenlelia.messaging.core.block.data.usecase.BlockUserUseCase
import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData
import com.fenlelia.messaging.core.common.data.repositories.source.MessagingConversationInfo
import com.fenlelia.messaging.core.common.data.repositories.source.rtm.RtmMessageBus
import com.fenlelia.messaging.core.common.data.repositories.source.rtm.register
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.ConversationAlertDismissedEvent
import com.fenlelia.messaging.core.common.data.tracking.events.ConversationAlertShownEvent
import com.fenlelia.messaging.core.common.data.tracking.events.MessagingBaseEventBuilder
import com.fenlelia.messaging.core.common.data.usecase.LoadPartnerFromDatabase
import com.fenlelia.messaging.core.common.ui.base.CoroutineScopePresenter
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatedValues
import com.fenlelia.messaging.core.common.ui.errors.isOnline
import com.fenlelia.messaging.core.common.utils.FileOpener
import com.fenlelia.messaging.core.common.utils.RequestCodes
import com.fenlelia.messaging.core.conversation.ConversationToolbarMenuProvider
import com.fenlelia.messaging.core.conversation.data.datasource.ConversationInfo
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.UpdateMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.model.Conversation
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlert
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlertAction
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.fenlelia.messaging.core.conversation.data.model.SenderType
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestPublisher
import com.fenlelia.messaging.core.conversation.data.usecase.DeleteConversation
import com.fenlelia.messaging.core.conversation.data.usecase.DeleteConversationAlert
import com.fenlelia.messaging.core.conversation.data.usecase.GenerateMessage
import com.fenlelia.messaging.core.conversation.data.usecase.GetConversationHeaderUseCase
import com.fenlelia.messaging.core.conversation.data.usecase.GetMessageTemplateList
import com.fenlelia.messaging.core.conversation.data.usecase.GetNewMessages
import com.fenlelia.messaging.core.conversation.data.usecase.GetSolveTec
import com.fenlelia.messaging.core.conversation.data.usecase.HasIntegrationsOngoing
import com.fenlelia.messaging.core.conversation.data.usecase.LoadConversationFromDatabase
import com.fenlelia.messaging.core.conversation.data.usecase.LoadMessageFromDatabase
import com.fenlelia.messaging.core.conversation.data.usecase.MarkConversationAsRead
import com.fenlelia.messaging.core.conversation.data.usecase.MarkMessageAsRead
import com.fenlelia.messaging.core.conversation.data.usecase.SendIsTypingUseCase
import com.fenlelia.messaging.core.conversation.data.usecase.UpdateConversationRequest
import com.fenlelia.messaging.core.conversation.ui.ConversationErrorResolver
import com.fenlelia.messaging.core.conversation.ui.IntegrationItem
import com.fenlelia.messaging.core.conversation.ui.MessageClickListener
import com.fenlelia.messaging.core.conversation.ui.messagetemplate.MessageTemplateAction
import com.fenlelia.messaging.core.conversation.ui.model.ConversationHeaderModel
import com.fenlelia.messaging.core.conversation.ui.worker.SendMessageRequestModel
import com.fenlelia.messaging.core.rtm.model.`in`.RtmConnectedInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmNewInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmReconnectingMessage
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.util.Date
import kotlin.coroutines.CoroutineContext

/**
 * The conversation screen's logic: it keeps the screen in step with the stored conversation,
 * partner and messages, fetches what is new from the server, and carries out the user's actions.
 * A new conversation has no server id yet; it gets one with its first message.
 */
class ConversationPresenter(
    coroutineContext: CoroutineContext,
    request: ConversationRequest,
    val createConversationData: CreateConversationData?,
    private val subject: String?,
    private val enterToConversation: Boolean,
    private val extraTrackingData: ExtraTrackingData?,
    val ui: Ui,
    private val dependencies: Dependencies,
) : CoroutineScopePresenter(coroutineContext),
    MessagePresenterBinder,
    MessageSeenPresenterBinder,
    MessageClickListener,
    MessageTemplateAction {

    /**
     * Starts as given. It is replaced by the updated request in initialize, and again once the
     * conversation gets its server id. Each replacement is published.
     */
    var request: ConversationRequest = request
        private set

    /**
     * Turns failed results from refresh, blocking and deleting into errors on the Ui.
     */
    val errorResolver = ConversationErrorResolver()

    /**
     * Written only by the partner flow. The options menu, the reply box and the custom areas
     * follow it.
     */
    var isPartnerBlocked: Boolean = false
        private set

    /**
     * Holds the latest values of the database flows. They are null until those flows emit, and
     * they serve as fallbacks for ids missing from the request.
     */
    private var partner: PartnerModel? = null
    private var conversation: ConversationModel? = null
    /**
     * The last typing state that was sent, so that only changes reach the server.
     */
    private var isTyping = false
    /**
     * Id of the alert currently on screen, so a conversation that emits again does not show the
     * same alert twice.
     */
    private var shownAlertId: String? = null

    /**
     * Everything the presenter works with; the object locator fills it.
     */
    class Dependencies(
        val conversationRequestPublisher: ConversationRequestPublisher,
        val updateConversationRequest: UpdateConversationRequest,
        val loadConversationFromDatabase: LoadConversationFromDatabase,
        val loadMessageFromDatabase: LoadMessageFromDatabase,
        val loadPartnerFromDatabase: LoadPartnerFromDatabase,
        val getNewMessages: GetNewMessages,
        val markConversationAsRead: MarkConversationAsRead,
        val markMessageAsRead: MarkMessageAsRead,
        val generateMessage: GenerateMessage,
        val updateMessageDAO: UpdateMessageDAO,
        val deleteConversation: DeleteConversation,
        val deleteConversationAlert: DeleteConversationAlert,
        val blockUserUseCase: BlockUserUseCase,
        val hasIntegrationsOngoing: HasIntegrationsOngoing,
        val sendIsTypingUseCase: SendIsTypingUseCase,
        val getSolveTec: GetSolveTec,
        val getConversationHeaderUseCase: GetConversationHeaderUseCase,
        val getMessageTemplateList: GetMessageTemplateList,
        val rtmMessageBus: RtmMessageBus,
        val trackerManager: TrackerManager,
        val toolbarMenuProvider: ConversationToolbarMenuProvider,
        val attachmentProviders: List<AttachmentProvider>,
        val fileOpener: FileOpener,
        val isActiveDisplayAvatarsInToolbar: Boolean,
        val isActiveForwardMessage: Boolean,
        val isVeldaLinMessageEnabled: IsVeldaLinMessageEnabledUseCase,
        val veldaLinMessageDatasource: VeldaLinMessageDatasource,
    )

    override fun initialize(savedState: Bundle?) {
        launch {
            // The request is updated and published before any observer starts, because each
            // observer queries its data source with the request it sees when it is built.
            request = dependencies.updateConversationRequest.execute(request)
            dependencies.conversationRequestPublisher.publish(request)
            // Each observer is launched in its own coroutine and returns at once. refresh then
            // runs in this coroutine.
            observeConversation()
            observePartner()
            observeMessages()
            observeRealTime()
            refresh()
        }
    }

    private fun observeConversation() {
        // Each emission replaces the stored conversation, which loadSolveTec, forwarding,
        // reporting and navigation read.
        dependencies.loadConversationFromDatabase.execute(request).onEach { conversationModel ->
            conversation = conversationModel
            if (conversationModel == null) {
                // A new conversation shows the item as the host app named it, until its first message.
                val data = createConversationData
                // Without a subject there is nothing to name the item, so the empty info is shown
                // instead.
                if (data?.subject == null) ui.showEmptyInfo() else ui.showItemInfo(NewConversationItem(data))
                return@onEach
            }
            if (request.hasNoConversationId && conversationModel.hasConversationId()) {
                // The first message gave the conversation its server id.
                request = request.copyFromConversationModel(conversationModel)
                // The copied request is published so that the rest of the code uses the server id
                // from then on.
                dependencies.conversationRequestPublisher.publish(request)
            }
            ui.showItemInfo(conversationModel)
            // Only the first alert of the list is offered. showConversationAlert ignores it if it
            // is already on screen.
            showConversationAlert(conversationModel.conversationAlertList.firstOrNull())
            // Typing is checked before connected. For example, a partner who is typing and whose
            // status is "connected" is shown as typing.
            when {
                conversationModel.isTyping -> ui.showPartnerTyping(request)
                conversationModel.realTime?.status == STATUS_CONNECTED -> ui.showPartnerConnected()
                else -> ui.hidePartnerStatus()
            }
            // The use case's header is preferred. The stored header is used only when the use case
            // returns null.
            dependencies.getConversationHeaderUseCase.execute(
                request.generateConversationItem(),
                request.conversationId,
                request.partnerId,
            )?.let(ui::setConversationHeader)
                ?: conversationModel.header?.let { ui.setConversationHeader(ConversationHeaderModel(it)) }
        }.launchIn(this)
    }

    private fun observePartner() {
        dependencies.loadPartnerFromDatabase.execute(request).onEach { partnerModel ->
            partner = partnerModel
            // Until a partner is stored, the receiver name from createConversationData is shown.
            ui.showPartnerName(partnerModel?.name ?: createConversationData?.receiver?.name)
            ui.showPartnerAvatar(partnerModel?.profilePictureUrl, dependencies.isActiveDisplayAvatarsInToolbar)
            // A missing partner counts as not blocked, which enables the reply box and the custom
            // areas.
            isPartnerBlocked = partnerModel?.isBlock == true
            ui.prepareOptionsMenu(isPartnerBlocked)
            ui.setReplyBoxEnable(!isPartnerBlocked)
            ui.setCustomAreasEnable(!isPartnerBlocked)
        }.launchIn(this)
    }

    private fun observeMessages() {
        // scan starts from an empty UpdatedValues and combines each new list with the previous
        // result. The combined values then pass through LoadFromDatabaseFilter before reaching
        // syncMessages.
        dependencies.loadMessageFromDatabase.execute(request)
            .scan(UpdatedValues<MessageModel>(emptyList())) { current, newItems -> LoadFromDatabaseCombiner(current, newItems) }
            .let { LoadFromDatabaseFilter(it) }
            .onEach { ui.syncMessages(it) }
            .launchIn(this)
    }

    private fun observeRealTime() {
        // A reconnecting event shows the banner. A connected event hides it and calls refresh
        // through requestNewestMessages.
        dependencies.rtmMessageBus.register<RtmReconnectingMessage>().onEach { ui.showReconnectingMessage() }.launchIn(this)
        dependencies.rtmMessageBus.register<RtmConnectedInMessage>().onEach {
            ui.hideReconnectingMessage()
            requestNewestMessages()
        }.launchIn(this)
        // A new-message event fetches from the server rather than using the event's content. Each
        // event starts its own refresh.
        dependencies.rtmMessageBus.register<RtmNewInMessage>().onEach { requestNewestMessages() }.launchIn(this)
    }

    /**
     * Fetches new messages and the side data of an existing conversation, and marks it read.
     */
    private suspend fun refresh() {
        // Returns before any server call, so a conversation without an id fetches nothing, marks
        // nothing read, and requests no SolveTec or templates.
        if (request.hasNoConversationId) return
        // A fetch failure is shown on the Ui but does not stop the steps below.
        dependencies.getNewMessages.execute(request).onFailure { errorResolver.displayError(it, ui) }
        markConversationAsRead()
        loadSolveTec()
        dependencies.getMessageTemplateList.execute(request, null)
    }

    private suspend fun markConversationAsRead() {
        val conversationId = request.conversationId ?: return
        // The notification is cancelled before the server call, so it is gone even if marking read
        // fails. A failure is only logged.
        ui.cancelNotification(conversationId)
        dependencies.markConversationAsRead(conversationId).onFailure { Timber.tag(TAG).e(it) }
    }

    private suspend fun loadSolveTec() {
        // Each id comes from the request first, then from the stored conversation or partner. If
        // any of the three is missing, no SolveTec is requested.
        val itemId = request.itemId ?: conversation?.itemId ?: return
        val itemType = request.itemType ?: conversation?.itemType ?: return
        val partnerId = request.partnerId ?: partner?.userServerId ?: return
        // A failure passes null to syncSolveTec rather than leaving the Ui untouched.
        dependencies.getSolveTec(itemId, itemType, partnerId)
            .onSuccess { ui.syncSolveTec(it) }
            .onFailure { ui.syncSolveTec(null) }
    }

    fun requestNewestMessages() {
        // Each call starts a separate refresh. Calls that overlap are not merged.
        launch { refresh() }
    }

    // --- Sending ---

    /**
     * The first message about an item waits for the VeldaLin confirmation while that experiment is
     * on; the dialog's answer comes back through onVeldaLinMessageDismissed.
     */
    fun sendAttachmentText(text: String) {
        launch {
            // The confirmation is shown when the experiment is on for this request and the
            // datasource reports it as not shown yet. Otherwise the text is sent at once, without
            // the sharing flag.
            if (dependencies.isVeldaLinMessageEnabled.execute(request) && !dependencies.veldaLinMessageDatasource.isShown(request)) {
                ui.showVeldaLinMessage(text, request)
            } else {
                sendText(text, sentWithSharingConfirmation = false)
            }
        }
    }

    private suspend fun sendText(text: String, sentWithSharingConfirmation: Boolean) {
        // If generateMessage returns null, nothing is sent and the typed text stays in the box.
        val message = dependencies.generateMessage.execute(
            messageText = text,
            request = request,
            createConversationData = createConversationData,
            sentWithSharingConfirmation = sentWithSharingConfirmation,
        )
        if (message != null) {
            // The box is cleared before the worker is told, and only when a message was built.
            ui.clearMessage()
            doSendMessage(message)
        }
    }

    /**
     * The send itself runs in a worker, so it finishes even when the screen is left.
     */
    fun doSendMessage(message: MessageModel) {
        // subject and extraTrackingData come from the constructor and go with every send.
        ui.notifySendMessageWorker(SendMessageRequestModel(message, subject = subject, extraTrackingData = extraTrackingData), request)
        // The list scrolls to the newest message right after the hand-off, without waiting for the
        // send to finish.
        ui.scrollMessageListToLastMessage()
    }

    override fun onMessageTemplateClick(messageTemplate: MessageTemplate) {
        launch {
            // Template sends pass the template id. They skip the VeldaLin check and do not call
            // clearMessage, so any typed text stays.
            dependencies.generateMessage.execute(
                messageText = messageTemplate.text,
                templateId = messageTemplate.id,
                request = request,
                createConversationData = createConversationData,
            )?.let { doSendMessage(it) }
        }
    }

    fun handleActivityResult(requestCode: Int, data: Intent?, activity: Activity?) {
        // The result is matched to a provider by request code. An unknown code is ignored.
        val provider = dependencies.attachmentProviders.firstOrNull { it.requestCode == requestCode } ?: return
        // When data is present, pictures and documents go to a preview first. Other provider
        // types, or a result without data, are sent directly if an activity is given. For example,
        // a picture result with data opens the picture preview, while a picture result with null
        // data and an activity calls sendAttachment with empty text.
        when {
            data != null && provider.type == ATTACHMENT_TYPE_PICTURES -> ui.showPicturePreview(provider, data)
            data != null && provider.type == ATTACHMENT_TYPE_DOCUMENTS -> ui.showDocumentPreview(provider, data)
            activity != null -> sendAttachment(provider, activity, data, "")
        }
    }

    fun sendAttachmentMessageFromPreview(messageText: String, data: Intent, activity: Activity?) {
        // The preview result carries only the Intent, so the provider is found again from the
        // request code stored under PREVIEW_REQUEST_CODE_KEY. A missing extra falls back to
        // INVALID_ATTACHMENT_REQUEST_CODE.
        val requestCode = data.getIntExtra(PREVIEW_REQUEST_CODE_KEY, RequestCodes.INVALID_ATTACHMENT_REQUEST_CODE)
        val provider = dependencies.attachmentProviders.firstOrNull { it.requestCode == requestCode } ?: return
        // Without an activity nothing is sent.
        activity?.let { sendAttachment(provider, it, data, messageText) }
    }

    private fun sendAttachment(provider: AttachmentProvider, activity: Activity, data: Intent?, messageText: String) {
        launch(SendAttachmentMessageExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler, this)) {
            SendAttachmentMessageCoroutine(provider, activity, data, messageText, this@ConversationPresenter).execute()
        }
    }

    fun onAttachmentTypeMismatchException(messageId: Long) {
        ui.showAttachmentFileTypeMismatchError()
    }

    fun onTextChanged(text: String) {
        // Typing means the field is not empty. For example, going from "" to "h" sends true once,
        // "h" to "hi" sends nothing, and clearing the field sends false.
        val typing = text.isNotEmpty()
        // For a conversation without an id nothing is sent and isTyping stays unchanged, so the
        // first change after the id arrives is still sent.
        if (typing == isTyping || request.hasNoConversationId) return
        isTyping = typing
        launch { dependencies.sendIsTypingUseCase.execute(request, typing) }
    }

    // --- Messages ---

    override fun onContentLongPressed(view: View, message: Message) {
        // Forwarding is offered only when the feature is on and the message exists on the server.
        ui.showMessageOptionsMenu(view, message, dependencies.isActiveForwardMessage && message.isInServer())
    }

    /**
     * Only a MessageModel can be sent again. Any other Message is ignored.
     */
    override fun onRetry(message: Message) {
        (message as? MessageModel)?.let { doSendMessage(it) }
    }

    override fun onOpenFile(
        files: List<File>,
        selectedFilePosition: Int,
        mimeType: String,
        messageText: String,
        messageDate: Date,
        messageStatus: Int,
    ) {
        ui.executeFileOpener(dependencies.fileOpener, files, selectedFilePosition, mimeType, messageText, messageDate, messageStatus)
    }

    override fun avatarClicked() {
        onAvatarToolbarClicked()
    }

    /**
     * An incoming message from the server that is not read yet is marked read once shown.
     */
    override fun onMessagePresented(message: Message) {
        val messageServerId = message.messageServerId
        // All four conditions must hold: the message is incoming, its status is not 3, it has a
        // server id, and the conversation has an id. For example, an incoming message with status
        // 2 and a server id, in a conversation with an id, is marked read.
        if (message.isDirectionIn && message.status != MESSAGE_STATUS_READ && messageServerId != null && request.hasConversationId) {
            launch { dependencies.markMessageAsRead.execute(request, messageServerId) }
        }
    }

    /**
     * Returns false for any message, which leaves the click unhandled here.
     */
    override fun <T : Message> onMessageClicked(message: T?): Boolean = false

    fun onMessageCopyClicked(message: Message) {
        ui.copyToClipboard(message.text)
        ui.showToastCopiedToClipboard()
    }

    fun onMessageForwardClicked(message: Message) {
        // Forwarding needs a conversation id, a partner id and an item id. If any is missing,
        // nothing opens. The sender type passed is BUYER in every case.
        val conversationId = request.conversationId ?: return
        val partnerId = request.partnerId ?: partner?.userServerId ?: return
        val itemId = request.itemId ?: conversation?.itemId ?: return
        ui.goToForwardMessage(message, partnerId, conversationId, itemId, SenderType.BUYER)
    }

    // --- Navigation ---

    fun onAnchorClicked() = ui.scrollMessageListToLastMessage()

    fun onUsernameClicked() = onAvatarToolbarClicked()

    fun onAvatarToolbarClicked() {
        // Prefers the stored partner's id over the request's, which is the reverse of the order
        // used in loadSolveTec and forwarding.
        val partnerId = partner?.userServerId ?: request.partnerId ?: return
        ui.goToUserProfile(conversationInfo(partnerId))
    }

    /**
     * The item ids fall back to the stored conversation. The custom parameters come only from the
     * stored conversation and are null before it loads.
     */
    private fun conversationInfo(partnerId: String): ConversationInfo = MessagingConversationInfo(
        itemId = request.itemId ?: conversation?.itemId,
        itemType = request.itemType ?: conversation?.itemType,
        conversationId = request.conversationId,
        partnerId = partnerId,
        customParameters = conversation?.itemCustomParameters,
    )

    /**
     * Lets the Ui show an item that has no stored conversation yet. The name is the subject, and
     * the price and image are null.
     */
    private class NewConversationItem(data: CreateConversationData) : Conversation {
        override val itemId = data.itemId
        override val itemType = data.itemType
        override val itemName = data.subject
        override val itemPrice: String? = null
        override val itemImage: String? = null
    }

    fun onItemClick() {
        val conversationModel = conversation ?: return
        // Nothing opens before a conversation is stored, or when it is not available.
        if (!conversationModel.isAvailable) return
        ui.goToItemView(
            conversationModel.itemType,
            conversationModel.itemId,
            conversationModel.itemName,
            conversationModel.itemPrice,
            conversationModel.itemImage,
        )
    }

    fun loginRequiredClicked() {
        ui.goToLoginScreen()
    }

    // --- Menu ---

    fun createMenu(menu: Menu, inflater: MenuInflater) {
        dependencies.toolbarMenuProvider.onCreateMenu(menu, inflater)
    }

    fun prepareOptionsMenu() {
        // Uses the block state from the last partner emission.
        ui.prepareOptionsMenu(isPartnerBlocked)
    }

    /**
     * The toolbar provider receives this presenter and the current request, and its result says
     * whether the item was handled.
     */
    fun onMenuItemSelected(item: MenuItem): Boolean = dependencies.toolbarMenuProvider.onItemClicked(item, this, request)

    fun blockUser() = changeBlock(true)

    fun unblockUser() = changeBlock(false)

    private fun changeBlock(block: Boolean) {
        launch {
            // Only blocking checks for ongoing integrations. Unblocking goes straight to the use
            // case.
            if (block && dependencies.hasIntegrationsOngoing.execute(request)) {
                ui.showBlockUserErrorWhenIntegrationOnGoing()
                return@launch
            }
            // Prefers the stored partner's id over the request's, like the profile link does.
            val partnerId = partner?.userServerId ?: request.partnerId
            dependencies.blockUserUseCase.execute(partnerId, block, ::buildEvent)
                .onFailure { errorResolver.displayError(it, ui) }
        }
    }

    fun reportUser() {
        // All three ids are required. If any is missing, the report screen does not open.
        val partnerId = partner?.userServerId ?: request.partnerId ?: return
        val itemType = request.itemType ?: conversation?.itemType ?: return
        val itemId = request.itemId ?: conversation?.itemId ?: return
        ui.goToReportUserScreen(partnerId, itemType, itemId)
    }

    fun checkIfShouldDeleteConversation() {
        launch {
            // Deleting is refused while integrations are ongoing. The delete itself runs in
            // doDeleteConversation.
            if (dependencies.hasIntegrationsOngoing.execute(request)) {
                ui.showDeleteUserErrorWhenIntegrationOnGoing()
            } else {
                ui.showDeleteConversationDialog()
            }
        }
    }

    fun doDeleteConversation() {
        launch {
            // Success and failure each reach the Ui. No presenter state changes here.
            dependencies.deleteConversation.execute(request)
                .onSuccess { ui.didDeleteConversation() }
                .onFailure { errorResolver.displayError(it, ui) }
        }
    }

    // --- Conversation alerts ---

    private fun showConversationAlert(alert: ConversationAlert?) {
        // The shown alert is tracked by id. A null alert hides the shown one only if there is one,
        // a new id replaces it, and the same id again does nothing. For example, the sequence A,
        // A, null, B gives: show A, nothing, hide, show B.
        if (alert == null) {
            if (shownAlertId != null) ui.hideConversationAlert()
            shownAlertId = null
        } else if (alert.id != shownAlertId) {
            shownAlertId = alert.id
            ui.showConversationAlert(alert)
        }
    }

    /**
     * Called once the Ui has shown the alert. It only records the tracking event.
     */
    fun onConversationAlertShown(conversationAlert: ConversationAlert) {
        trackShowConversationAlert(conversationAlert)
    }

    fun trackShowConversationAlert(conversationAlert: ConversationAlert) {
        dependencies.trackerManager.trackEvent(
            ConversationAlertShownEvent(
                conversationId = request.conversationId,
                itemType = request.itemType,
                itemId = request.itemId,
                partnerId = request.partnerId,
                alertId = conversationAlert.id,
            )
        )
    }

    fun onConversationAlertClose() {
        // Closing needs a shown alert and a conversation id. With both, the dismissal is tracked
        // first and then the alert is deleted in a coroutine. shownAlertId is not cleared here; it
        // clears when the conversation emits without alerts.
        val alertId = shownAlertId ?: return
        val conversationId = request.conversationId ?: return
        dependencies.trackerManager.trackEvent(
            ConversationAlertDismissedEvent(
                conversationId = conversationId,
                itemType = request.itemType,
                itemId = request.itemId,
                partnerId = request.partnerId,
                alertId = alertId,
            )
        )
        launch { dependencies.deleteConversationAlert(conversationId, alertId) }
    }

    fun onVeldaLinMessageDismissed(message: String?, confirmed: Boolean) {
        // A confirmed dismissal sends the text with the sharing flag set. Cancelling drops the
        // text.
        if (confirmed && message != null) launch { sendText(message, sentWithSharingConfirmation = true) }
    }

    /**
     * Adds this conversation's data to a tracking event.
     */
    fun buildEvent(builder: MessagingBaseEventBuilder): MessagingBaseEventBuilder = builder
        .conversationId(request.conversationId)
        .itemId(request.itemId)
        .itemType(request.itemType)
        .partnerId(request.partnerId)
        .extraTrackingData(extraTrackingData)

    /**
     * Everything the presenter asks of the screen. The calls come both from the presenter's
     * coroutines and from user callbacks.
     */
    interface Ui {
        fun cancelNotification(conversationId: String)
        fun clearMessage()
        fun connectivityManager(): ConnectivityManager?
        fun copyToClipboard(text: String)
        fun didDeleteConversation()
        fun executeFileOpener(
            fileOpener: FileOpener,
            files: List<File>,
            selectedFilePosition: Int,
            mimeType: String,
            messageText: String,
            messageDate: Date,
            messageStatus: Int,
        )
        fun getMessageListInView(): List<MessageModel>
        fun goToForwardMessage(message: Message, partnerId: String, conversationId: String, itemId: String, senderType: SenderType)
        fun goToItemView(itemType: String, itemId: String, itemTitle: String?, itemPrice: String?, itemImageLink: String?)
        fun goToLoginScreen()
        fun goToReportUserScreen(partnerId: String, itemType: String, itemId: String)
        fun goToUserProfile(conversationInfo: ConversationInfo)
        fun hideConversationAlert()
        fun hideKeyboardVisibility()
        fun hideLoginViewIfVisible()
        fun hidePartnerStatus()
        fun hideReconnectingMessage()
        fun isKeyboardShown(): Boolean
        fun loginRequired()
        fun notifySendMessageWorker(sendMessageRequestModel: SendMessageRequestModel, request: ConversationRequest)
        fun prepareOptionsMenu(isPartnerBlock: Boolean)
        fun scrollMessageListCenteredToPosition(position: Int)
        fun scrollMessageListToLastMessage()
        fun setConversationHeader(conversationHeader: ConversationHeaderModel)
        fun setCustomAreasEnable(enabled: Boolean)
        fun setReplyBoxEnable(enabled: Boolean)
        fun showActionNotAvailableWhileOffline()
        fun showAttachmentFileTypeMismatchError()
        fun showBlockUserErrorWhenIntegrationOnGoing()
        fun showVeldaLinMessage(message: String, request: ConversationRequest)
        fun showConversationAlert(conversationAlert: ConversationAlert)
        fun showConversationAlertWebView(conversationAlertAction: ConversationAlertAction)
        fun showDeleteConversationDialog()
        fun showDeleteUserErrorWhenIntegrationOnGoing()
        fun showDocumentPreview(attachmentProvider: AttachmentProvider, data: Intent)
        fun showEmptyInfo()

        /**
         * Checking the user failed; shown as the generic error.
         */
        fun showErrorCheckingUser() {
            showGenericError(R.string.mc_generic_error_message)
        }

        fun showGenericError(@StringRes stringResource: Int)
        fun showItemInfo(conversation: Conversation)
        fun showMessageOptionsMenu(view: View, message: Message, forwardMessageVisible: Boolean)
        fun showOfflineUi()
        fun showPartnerAvatar(partnerAvatarUrl: String?, enabled: Boolean)
        fun showPartnerConnected()
        fun showPartnerName(partnerName: String?)
        fun showPartnerTyping(request: ConversationRequest)
        fun showPicturePreview(attachmentProvider: AttachmentProvider, data: Intent)
        fun showReconnectingMessage()
        fun showToastCopiedToClipboard()
        fun syncMessages(updatedValues: UpdatedValues<MessageModel>)
        fun syncSolveTec(solveTec: SolveTec?)
        fun updateIntegrations(integrations: List<IntegrationItem>)
        fun updateTemplates(templates: List<MessageTemplate>)
    }

    companion object {
        private const val TAG = "MESSAGING_TAG"
        /**
         * Compared with the real-time status of the stored conversation.
         */
        private const val STATUS_CONNECTED = "connected"
        /**
         * The same value that MessageStatusPrinter labels as seen.
         */
        private const val MESSAGE_STATUS_READ = 3
        /**
         * Compared with AttachmentProvider.type in handleActivityResult to choose which preview
         * opens.
         */
        private const val ATTACHMENT_TYPE_PICTURES = 0
        private const val ATTACHMENT_TYPE_DOCUMENTS = 1

        /** The extra that the previews put on their result: the request code of the provider. */
        const val PREVIEW_REQUEST_CODE_KEY = "ATTACHMENT_PROVIDER_PREVIEW_REQUEST_CODE"
    }
}
