/*
 * Builds the Inbox screen state by combining conversations streamed from the local database with
 * configuration, selection, highlighted-screen, login and auto-reply flows into one InboxState,
 * and sends one-off UI events through an unbounded channel. Background work runs in scope, which
 * shares viewModelScope's job and sends uncaught errors to errorListener. Collecting state
 * triggers onStart, which starts the network refreshes, real-time and notification listeners,
 * unread-count watching and configuration loading for as long as state has subscribers. Public on*
 * handlers read the current conversation list by position or InboxItemKey, update the saved
 * selection flows, or launch use cases whose failures go through handleError.
 */
package com.fenlelia.messaging.core.inbox.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlelia.messaging.core.block.data.usecase.BlockUserUseCase
import com.fenlelia.messaging.core.block.data.usecase.IsBlockedUseCase
import com.fenlelia.messaging.core.common.data.exceptions.IntegrationOnGoingException
import com.fenlelia.messaging.core.common.data.exceptions.LoginRequiredException
import com.fenlelia.messaging.core.common.data.exceptions.ServerException
import com.fenlelia.messaging.core.common.data.model.Configuration
import com.fenlelia.messaging.core.common.data.repositories.source.rtm.RtmMessageBus
import com.fenlelia.messaging.core.common.data.repositories.source.rtm.register
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventFrom
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventStatus
import com.fenlelia.messaging.core.rtm.model.`in`.RtmNewInMessage
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.NavigateFromInboxToConversationEvent
import com.fenlelia.messaging.core.common.data.tracking.events.OpenMenuViewEvent
import com.fenlelia.messaging.core.common.data.tracking.events.ViewPresentedEvent
import com.fenlelia.messaging.core.common.data.usecase.GetConfiguration
import com.fenlelia.messaging.core.common.data.utils.ConnectivityTracker
import com.fenlelia.messaging.core.common.ui.actions.RegisterToNotificationHandlerPool
import com.fenlelia.messaging.core.common.ui.errors.MessagingErrorListener
import com.fenlelia.messaging.core.common.utils.getStateFlow
import com.fenlelia.messaging.core.common.utils.throttle
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationAndPartnerModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.ItemData
import com.fenlelia.messaging.core.conversation.data.model.exceptions.BlockUserException
import com.fenlelia.messaging.core.conversation.data.model.exceptions.DeleteConversationException
import com.fenlelia.messaging.core.conversation.data.model.exceptions.UnblockUserException
import com.fenlelia.messaging.core.conversation.data.usecase.CountUnreadMessagesUseCase
import com.fenlelia.messaging.core.conversation.data.usecase.LoadConversationAndPartnerListFromDatabase
import com.fenlelia.messaging.core.conversation.data.usecase.MarkConversationAsRead
import com.fenlelia.messaging.core.inbox.data.AutoReplyBar
import com.fenlelia.messaging.core.inbox.data.usecase.DeleteBulkConversationsUseCase
import com.fenlelia.messaging.core.inbox.data.usecase.DeleteConversationUseCase
import com.fenlelia.messaging.core.inbox.data.usecase.DeleteEmptyConversationsFromDatabase
import com.fenlelia.messaging.core.inbox.data.usecase.FetchConversationsUseCase
import com.fenlelia.messaging.core.inbox.data.usecase.GetAutoReplyBarDataUseCase
import com.fenlelia.messaging.core.inbox.data.usecase.MarkUnreadConversationsAsRead
import com.fenlelia.messaging.core.inbox.data.usecase.SyncDeletedConversationsUseCase
import com.fenlelia.messaging.core.integration.data.usecase.GetIconForIntegration
import com.fenlelia.messaging.core.rtm.usecase.RegisterToRtmEvents
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The ViewModel class responsible for handling the presentation logic of the Inbox screen
 */
class InboxViewModel(
    handle: SavedStateHandle,
    private val fetchConversationsUseCase: FetchConversationsUseCase,
    loadConversationAndPartnerListFromDatabase: LoadConversationAndPartnerListFromDatabase,
    private val syncDeletedConversationsUseCase: SyncDeletedConversationsUseCase,
    private val getConfigurationUseCase: GetConfiguration,
    private val getIconForIntegrationUseCase: GetIconForIntegration,
    private val integrationIconExtension: String,
    private val markConversationAsRead: MarkConversationAsRead,
    private val markUnreadConversationsAsRead: MarkUnreadConversationsAsRead,
    private val deleteBulkConversationsUseCase: DeleteBulkConversationsUseCase,
    private val deleteConversationUseCase: DeleteConversationUseCase,
    private val blockUserUseCase: BlockUserUseCase,
    private val isBlockedUseCase: IsBlockedUseCase,
    private val getAutoReplyBarDataUseCase: GetAutoReplyBarDataUseCase,
    private val connectivityTracker: ConnectivityTracker,
    private val rtmMessageBus: RtmMessageBus,
    private val notificationHandlerPool: RegisterToNotificationHandlerPool,
    private val registerEventsUseCase: RegisterToRtmEvents,
    private val countUnreadMessagesUseCase: CountUnreadMessagesUseCase,
    private val deleteEmptyConversationsFromDatabase: DeleteEmptyConversationsFromDatabase,
    private val initializeConversationMessagesFirstLoad: Boolean,
    private val tracker: TrackerManager,
    private val errorListener: MessagingErrorListener,
    private val coroutineContext: CoroutineContext
) : ViewModel() {

    // Catches exceptions that escape coroutines launched in scope or in the onStart scope and
    // passes them to errorListener, so they are reported instead of reaching the thread's default
    // handler.
    private val scopeErrorHandler = CoroutineExceptionHandler { _, throwable ->
        errorListener.onError(throwable)
    }

    // Adds the handler to viewModelScope's context and keeps its Job, so every launch here is
    // cancelled when the ViewModel is cleared. Because viewModelScope uses a SupervisorJob, one
    // failing child does not cancel its siblings.
    private val scope = CoroutineScope(viewModelScope.coroutineContext + scopeErrorHandler)

    /**
     * [StateFlow] that emits the configuration of the messaging being targeted. May be null if the
     * configuration has not yet been fetched.
     */
    private val _configurationState = MutableStateFlow<Configuration?>(null)

    /**
     * [StateFlow] that emits the currently displayed screen of the Inbox.
     */
    private val selectedScreenState = handle.getStateFlow<InboxItemKey?>(
        scope = scope,
        key = "selectedScreen",
        initialValue = null
    )

    /**
     * [StateFlow] that emits the keys of the currently selected items
     */
    private val userSelectedItemsState = handle.getStateFlow(
        scope = scope,
        key = "selected",
        initialValue = emptyList<InboxItemKey>()
    )

    /**
     * [StateFlow] that emits if the inbox is in selection mode.
     */
    private val userIsSelectionModeState = handle.getStateFlow(
        scope = scope,
        key = "isSelection",
        initialValue = false
    )

    // Set by select-all and cleared when selection mode ends, then passed to the bulk delete.
    // Toggling single items while still in selection mode leaves it true.
    private val userIsAllSelectedState = handle.getStateFlow(
        scope = scope,
        key = "isAllSelectedState",
        initialValue = false
    )

    /**
     * MutableStateFlow tracking whether the view presented event has been sent or not.
     */
    private val _viewPresentedState =
        handle.getStateFlow(
        scope = scope, key = "viewPresentedState", initialValue = false)

    /**
     * [StateFlow] that emits whether or not a login is required and the banner should be displayed.
     */
    private val loginRequiredState = MutableStateFlow(false)

    // Starts as null and is filled only by a successful GetAutoReplyBarDataUseCase call, either in
    // onStart or in onAutoReplyConfigurationChanged. A failed call keeps the previous bar.
    private val autoReplyBarState = handle.getStateFlow<AutoReplyBar?>(
        scope = scope,
        key = "autoReplyBarState",
        initialValue = null
    )

    // The list here also serves every position-based and key-based handler through value.
    // SharingStarted.WhileSubscribed means it collects only while state is collected, and the
    // onEach side effects run upstream on coroutineContext. The stateIn initial emptyList is not
    // passed through onEach, so only real database emissions prune the selection or fire tracking.
    private val conversationsState =
        loadConversationAndPartnerListFromDatabase.executeFlow()
            .onEach { conversations ->
                updateSelectionState(conversations)
                // Runs after pruning, once per database emission. Tracking happens on the first
                // emission only, because the flag it sets is checked on each later call.
                trackConversationsPresented(conversations)
            }
            .flowOn(coroutineContext)
            .stateIn(scope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * Flow that emits the items to display in the Inbox, built from the conversations, the
     * configuration, the selected items and the selected screen.
     */
    private val itemsState = combine(
        conversationsState,
        _configurationState,
        userSelectedItemsState,
        selectedScreenState
    ) { conversations, configuration, selectedItems, selectedScreen ->
        conversations.map { (conversation, partner) ->
            buildInboxItem(
                conversation = conversation,
                partner = partner,
                selectedItems = selectedItems,
                configuration = configuration,
                selectedScreen = selectedScreen
            )
        }
    }

    /**
     * A [StateFlow] representing the current state of the Inbox that will be displayed to the user.
     */
    val state = combine(
        itemsState,
        userIsSelectionModeState,
        loginRequiredState,
        autoReplyBarState,
        _viewPresentedState
    ) { items, isSelectionMode, isLoginRequired, autoReplyBar, viewPresented ->
        val hasAnyItemUnread = items.any { item ->
            item.unreadMessagesCount > 0
        }
        // This is true only when something is selected and no selected item has unread messages,
        // which disables mark-selected-as-read. With an empty selection it is false, so the action
        // stays enabled.
        val areAllItemsInSelectionRead = items.any { it.isSelected } && items.none { item ->
            item.unreadMessagesCount > 0 && item.isSelected
        }
        // selectedItemsCount reads userSelectedItemsState directly rather than using the combined
        // selection, which goes only through itemsState. loading stays true until the first
        // database emission has been tracked. hasSelectedScreen is also read from the current
        // value and is true whenever a conversation is highlighted.
        InboxState(
            items = items,
            selectedItemsCount = userSelectedItemsState.value.size,
            isSelectionMode = isSelectionMode,
            hasAnyUnreadConversation = hasAnyItemUnread,
            areSelectedConversationsUnread = !areAllItemsInSelectionRead,
            loginRequired = isLoginRequired,
            loading = !viewPresented,
            hasSelectedScreen = selectedScreenState.value != null,
            autoReplyBar = autoReplyBar
        )
    }
        .flowOn(coroutineContext)
        .onStart {
            // Uses the context of the coroutine that collects upstream, so the jobs onStart
            // launches are its children. When the last subscriber leaves and WhileSubscribed stops
            // sharing, they are cancelled, and a new subscriber runs onStart again.
            onStart(CoroutineScope(currentCoroutineContext() + scopeErrorHandler))
        }
        .stateIn(scope, SharingStarted.WhileSubscribed(), InboxState())

    /**
     * Channel that emits events for the One-Off Events that should be handled in the UI.
     * The flow is single consumer, meaning that if the events are emitted without any subscriber,
     * the very first that subscribes will receive the events.
     */
    private val _events = Channel<InboxEvent>(Channel.UNLIMITED)
    // receiveAsFlow delivers each event to one collector only. With UNLIMITED capacity, send never
    // suspends, so events queue until the UI collects them.
    val events = _events.receiveAsFlow()

    // The item key combines partner server id, item id and item type. The same triple decides
    // isSelected and isSelectedScreen. Both integration icons use only the first integration
    // context and look up the configuration integration with the same name, so with no
    // configuration yet or no match, both stay null. For example, an iconUrl of "a/b" with an
    // extension of ".x" yields "a/b.x".
    private fun buildInboxItem(
        conversation: ConversationModel,
        partner: PartnerModel,
        selectedItems: List<InboxItemKey>,
        configuration: Configuration?,
        selectedScreen: InboxItemKey?
    ) = InboxItem(
        key = InboxItemKey(
            partnerId = partner.userServerId,
            itemId = conversation.itemId,
            itemType = conversation.itemType,
        ),
        itemImageUrl = conversation.itemImage,
        avatarImageUrl = partner.profilePictureUrl,
        partnerName = partner.name,
        isPartnerBlocked = partner.isBlock,
        itemName = conversation.itemName,
        messagePreview = conversation.lastMessagePreview,
        attachmentCount = conversation.lastMessageAttachmentCount,
        unreadMessagesCount = conversation.unreadMessages,
        lastMessageDate = conversation.lastMessageDate,
        isSelected = selectedItems.contains(
            InboxItemKey(
                partnerId = partner.userServerId,
                itemId = conversation.itemId,
                itemType = conversation.itemType,
            )
        ),
        integrationIconResource = conversation.integrationContextList.firstOrNull()
            ?.let { integrationContext ->
                configuration?.integrations
                    ?.firstOrNull { it.name == integrationContext.integrationName }
                    ?.let { getIconForIntegrationUseCase.execute(it.name) }
            },
        integrationIconUrl = conversation.integrationContextList.firstOrNull()
            ?.let { integrationContext ->
                configuration?.integrations
                    ?.firstOrNull { it.name == integrationContext.integrationName }
                    ?.iconUrl
                    ?.let { it + integrationIconExtension }
            },
        isTyping = conversation.isTyping,
        isSelectedScreen = InboxItemKey(
            partnerId = partner.userServerId,
            itemId = conversation.itemId,
            itemType = conversation.itemType,
        ) == selectedScreen
    )

    // Returns the launched Job without waiting for it, so callers continue at once.
    // resetPageNumberAndRldFlag and lastConversation go straight to FetchConversationsUseCase.
    private fun fetchConversations(
        emitEvent: Boolean = false,
        resetPageNumberAndRldFlag: Boolean = false,
        lastConversation: ConversationModel? = null
    ) = scope.launch {
        // Success may send ConversationsInitialised once the fetch completes. A failure is
        // reported only while the device is online, so fetches that fail offline stay silent.
        fetchConversationsUseCase
            .execute(resetPageNumberAndRldFlag, lastConversation)
            .onSuccess {
                if (emitEvent) {
                    _events.send(InboxEvent.ConversationsInitialised)
                }
            }
            .onFailure { throwable ->
                if (connectivityTracker.hasConnectivity()) {
                    handleError(throwable)
                }
            }
    }

    // Conversations with a null conversationServerId are left out of conversationListIds by
    // mapNotNull, so the event can list fewer ids than there are rows.
    private fun trackConversationsPresented(conversation: List<ConversationAndPartnerModel>) {
        if (!_viewPresentedState.value) {
            tracker.trackEvent(
                ViewPresentedEvent(
                    from = TrackingEventFrom.FROM_INBOX,
                    status = TrackingEventStatus.STATUS_COMPLETED,
                    conversationListIds = conversation.mapNotNull { it.component1().conversationServerId }
                )
            )
            // The flag is set after tracking so later emissions do not track again. state also
            // takes it in as loading: the empty view shows once it is set.
            _viewPresentedState.value = true
        }
    }

    // On success, sends UserBlocked with the same partnerId. Failures go through handleError,
    // which maps BlockUserException to BlockError.
    private suspend fun blockUser(partnerId: String) {
        blockUserUseCase.execute(partnerId, true) { it }
            .onSuccess { _events.send(InboxEvent.UserBlocked(partnerId)) }
            .onFailure { handleError(it) }
    }

    // The same call as blockUser with false as the second argument. Success sends UserUnblocked,
    // and failures go through handleError.
    private suspend fun unblockUser(partnerId: String) {
        blockUserUseCase.execute(partnerId, false) { it }
            .onSuccess { _events.send(InboxEvent.UserUnblocked) }
            .onFailure { handleError(it) }
    }

    // Called for each database emission to keep selection and highlight consistent with the new
    // list. hasSelection is read before pruning so that only a selection that had entries and is
    // now empty ends selection mode.
    private fun updateSelectionState(conversations: List<ConversationAndPartnerModel>) {
        val hasSelection = userSelectedItemsState.value.isNotEmpty()

        // If items have been deleted from the list, they must be removed from the selection
        userSelectedItemsState.update { selectedItems ->
            selectedItems.filter { inboxItemKey ->
                val selectedConversation = findConversation(conversations, inboxItemKey)?.conversation
                // A key survives only if its conversation still exists and has no integration
                // contexts. A missing conversation gives null, which the elvis turns into false.
                // For example, with keys A and B selected and B removed from the list, the
                // selection becomes [A].
                selectedConversation?.integrationContextList?.isEmpty() ?: false
            }
        }

        // If all items in the selection list have been deleted, the screen needs to exit
        // selection mode, otherwise the users can't unselect the last item again.
        if (hasSelection && userSelectedItemsState.value.isEmpty()) {
            // Clearing the all-selected flag together with the mode keeps a later bulk delete from
            // sending a stale flag.
            userIsSelectionModeState.value = false
            userIsAllSelectedState.value = false
        }

        // If the highlighted item has been deleted, the app needs to stop highlighting it
        if (selectedScreenState.value?.let { findConversation(conversations, it) } == null) {
            // Also runs when nothing is highlighted, because a null selectedScreen makes the let
            // return null. That assignment then just writes null again.
            selectedScreenState.value = null
        }
    }

    // Runs on each start of state collection, so everything below can run several times over the
    // ViewModel's life. The auto-reply load, connectivity listener, deleted-conversation sync,
    // real-time listener and unread-count listener run concurrently in the given scope.
    private fun onStart(scope: CoroutineScope) {

        registerEventsUseCase.execute()

        scope.launch {
            getAutoReplyBarDataUseCase.execute()
                .onSuccess { data ->
                    autoReplyBarState.value = data
                }
        }

        // Each new start clears the login banner. It comes back only when a later failure reaches
        // handleError as LoginRequiredException.
        loginRequiredState.value = false

        // Each true emission starts a non-reset fetch, which sends ConversationsInitialised if
        // initializeConversationMessagesFirstLoad is set, then loads the configuration that drives
        // the integration icons. Each false emission sends ConnectivityLost.
        connectivityTracker.connectivityChangeFlow
            .onEach { isConnected ->
                if (isConnected) {
                    fetchConversations(
                        emitEvent = initializeConversationMessagesFirstLoad,
                        resetPageNumberAndRldFlag = false,
                    )
                    getConfigurationUseCase.execute().onSuccess { configuration ->
                        _configurationState.value = configuration
                    }
                } else {
                    _events.send(InboxEvent.ConnectivityLost)
                }
            }
            .launchIn(scope)

        scope.launch {
            // A sync failure is only logged and does not reach handleError, so the user sees no
            // event for it.
            syncDeletedConversationsUseCase.execute().onFailure { error ->
                Timber.tag("MESSAGING_TAG").wtf(error, "Failed synchronizing deleted conversations")
            }
        }

        // New real-time messages and notifications go into one stream, limited by throttle with
        // TIME_BETWEEN_CONVERSATION_REQUESTS. Each emission let through starts a fetch with the
        // reset flag set.
        merge(
            rtmMessageBus.register<RtmNewInMessage>(),
            notificationHandlerPool.flow()
        ).throttle(TIME_BETWEEN_CONVERSATION_REQUESTS).onEach {
            fetchConversations(
                emitEvent = false,
                resetPageNumberAndRldFlag = true,
            )
        }.launchIn(scope)

        // Only positive unread counts start a reset fetch, so a count of 0 does nothing. The catch
        // sits after onEach, so it logs errors from both the count flow and the fetch trigger and
        // then ends this collection.
        countUnreadMessagesUseCase.getUnreadMessagesFlow()
            .flowOn(coroutineContext)
            .filter { it > 0 }
            .onEach {
                fetchConversations(
                    emitEvent = false,
                    resetPageNumberAndRldFlag = true,
                )
            }.catch {
                Timber.e(it)
            }
            .launchIn(scope)

        // Called synchronously on every start, after the listeners above have been launched.
        deleteEmptyConversationsFromDatabase.execute()
    }

    // Positions index conversationsState, so a position outside the current list is ignored.
    // Conversations with integration contexts cannot be added and produce IntegrationSelectError
    // instead, but an already selected one can still be removed.
    private fun toggleItemSelection(position: Int) {
        conversationsState.value.getOrNull(position)?.let { (conversation, partner) ->
            val inboxItemKey = InboxItemKey(
                partnerId = partner.userServerId,
                itemId = conversation.itemId,
                itemType = conversation.itemType,
            )
            if (inboxItemKey in userSelectedItemsState.value) {
                userSelectedItemsState.update {
                    it - inboxItemKey
                }
            } else {
                if (conversation.integrationContextList.isEmpty()) {
                    userSelectedItemsState.update {
                        it + inboxItemKey
                    }
                } else {
                    scope.launch {
                        _events.send(InboxEvent.IntegrationSelectError)
                    }
                }
            }
            // Selection mode follows whether anything is selected. For example, deselecting the
            // only selected item turns the mode off, and the next line then clears the
            // all-selected flag too.
            userIsSelectionModeState.value = userSelectedItemsState.value.isNotEmpty()
            userIsAllSelectedState.value =
                if (!userIsSelectionModeState.value) false else userIsAllSelectedState.value
        }
    }

    // Matches on all three key fields and returns the first hit, or null if the conversation is no
    // longer in the list.
    private fun findConversation(
        conversations: List<ConversationAndPartnerModel>,
        key: InboxItemKey
    ) = conversations.firstOrNull { (conversation, partner) ->
        conversation.itemId == key.itemId &&
            partner.userServerId == key.partnerId &&
            conversation.itemType == key.itemType
    }

    // Always reports to errorListener first, then maps the error to a UI event in its own
    // coroutine. The when takes the first matching branch, so the order of the is checks decides
    // which event a subtype gets. While offline, every error becomes ActionRequiresConnectivity.
    private fun handleError(error: Throwable) = scope.launch {
        errorListener.onError(error)
        if (connectivityTracker.hasConnectivity()) {
            when (error) {
                is LoginRequiredException -> {
                    loginRequiredState.value = true
                }
                is IntegrationOnGoingException -> {
                    _events.send(InboxEvent.IntegrationBlockError)
                }
                is BlockUserException -> {
                    _events.send(InboxEvent.BlockError)
                }
                is UnblockUserException -> {
                    _events.send(InboxEvent.UnblockError)
                }
                is DeleteConversationException -> {
                    _events.send(InboxEvent.DeleteError)
                }
                is ServerException -> {
                    _events.send(InboxEvent.ConnectivityError)
                }
                else -> {
                    _events.send(InboxEvent.GenericError)
                }
            }
        } else {
            _events.send(InboxEvent.ActionRequiresConnectivity)
        }
    }

    // Reloads the bar, keeping the old value if the use case fails.
    fun onAutoReplyConfigurationChanged() = scope.launch {
        getAutoReplyBarDataUseCase.execute().onSuccess {
            autoReplyBarState.value = it
        }
    }

    fun onAutoReplyConfigurationClicked() {
        scope.launch {
            if (connectivityTracker.hasConnectivity()) {
                // The connectivity check runs when the coroutine runs, not at the click.
                _events.send(InboxEvent.NavigateToAutoReplies)
            } else {
                _events.send(InboxEvent.ActionRequiresConnectivity)
            }
        }
    }

    // Unlike onBlockClicked, this checks neither connectivity nor integration contexts before
    // blocking.
    fun onBlockAfterReport(partnerId: String) {
        scope.launch {
            blockUser(partnerId = partnerId)
        }
    }

    // Does nothing if the key is no longer listed. Connectivity is checked before the integration
    // check, so offline users get ActionRequiresConnectivity even for integration conversations.
    fun onBlockClicked(key: InboxItemKey) {
        findConversation(conversations = conversationsState.value, key = key)?.let { (conversation, partner) ->
            scope.launch {
                if (!connectivityTracker.hasConnectivity()) {
                    _events.send(InboxEvent.ActionRequiresConnectivity)
                } else if (conversation.integrationContextList.isNotEmpty()) {
                    _events.send(InboxEvent.IntegrationBlockError)
                } else {
                    blockUser(partnerId = partner.userServerId)
                }
            }
        }
    }

    // Only asks for confirmation. The integration check comes before connectivity here, the
    // reverse of onBlockClicked. The delete itself happens in onDeleteConversationsConfirmed.
    fun onDeleteClicked(key: InboxItemKey) = scope.launch {
        findConversation(conversations = conversationsState.value, key = key)?.let { (conversation, _) ->
            if (conversation.integrationContextList.isNotEmpty()) {
                _events.send(InboxEvent.IntegrationDeleteError)
            } else if (connectivityTracker.hasConnectivity()) {
                _events.send(InboxEvent.ConfirmDeleteConversation(key))
            } else {
                _events.send(InboxEvent.ActionRequiresConnectivity)
            }
        }
    }

    fun onDeleteConversationsConfirmed(key: InboxItemKey) = scope.launch {
        // Looks the key up again, so a conversation that disappeared between prompt and
        // confirmation is skipped without any event.
        findConversation(conversations = conversationsState.value, key = key)?.let { (conversation, partner) ->
            val conversationRequest = ConversationRequest(
                conversationId = conversation.conversationServerId,
                partnerId = partner.userServerId,
                itemType = conversation.itemType,
                itemId = conversation.itemId
            )
            deleteConversationUseCase.execute(conversationRequest) { it }.onSuccess {
                // One conversation per request, so success always reports a count of 1.
                _events.send(InboxEvent.ConversationsDeleted(count = 1))
            }.onFailure {
                handleError(it)
            }
        }
    }

    fun onDeleteSelectedConversationsClicked() = scope.launch {
        if (connectivityTracker.hasConnectivity()) {
            // The count is the number of selected keys at the time this coroutine runs, including
            // keys whose conversations may have left the list.
            _events.send(InboxEvent.ConfirmDeleteSelectedConversations(count = userSelectedItemsState.value.size))
        } else {
            _events.send(InboxEvent.ActionRequiresConnectivity)
        }
    }

    fun onDeleteSelectedConversationsConfirmed() {
        // Ids are resolved before launching, so selection changes during the delete do not alter
        // the request. Keys whose conversation is missing or has a null server id are dropped.
        val conversations = conversationsState.value
        val conversationIds = userSelectedItemsState.value
            .mapNotNull { inboxItemKey ->
                findConversation(conversations, inboxItemKey)?.conversation?.conversationServerId
            }
        scope.launch {
            val deletionCount = deleteBulkConversationsUseCase.execute(conversationIds, userIsAllSelectedState.value, 1)
            _events.send(InboxEvent.ConversationsDeleted(deletionCount))
            // A partial result sends both events. For example, 5 ids with 3 deleted sends
            // ConversationsDeleted(3) and then DeleteError. The selection is not cleared here.
            // Deleted keys drop out when updateSelectionState sees the new list.
            if (deletionCount < conversationIds.size) {
                _events.send(InboxEvent.DeleteError)
            }
        }
    }

    // Resets all three selection flows together, so the all-selected flag cannot outlive the
    // selection.
    fun onDisableSelectionModeClicked() {
        userSelectedItemsState.value = emptyList()
        userIsSelectionModeState.value = false
        userIsAllSelectedState.value = false
    }

    // Turns the mode on without selecting anything. The first toggle afterwards recomputes the
    // mode from the selection list.
    fun onEnableSelectionModeClicked() {
        userIsSelectionModeState.value = true
    }

    // In selection mode a tap only toggles selection. Otherwise the conversation at that position
    // is tracked, highlighted through selectedScreenState, which feeds isSelectedScreen and
    // hasSelectedScreen, and a navigation event is sent with its item data.
    fun onItemClicked(position: Int) {
        if (userIsSelectionModeState.value) {
            toggleItemSelection(position)
        } else {
            conversationsState.value.getOrNull(position)?.let { (conversation, partner) ->
                tracker.trackEvent(
                    NavigateFromInboxToConversationEvent.Builder()
                        .conversationId(conversation.conversationServerId)
                        .partnerId(partner.userServerId)
                        .itemId(conversation.itemId)
                        .itemType(conversation.itemType)
                        .from(TrackingEventFrom.FROM_INBOX)
                        .status(TrackingEventStatus.STATUS_COMPLETED)
                        .build()
                )
                selectedScreenState.value = InboxItemKey(
                    partnerId = partner.userServerId,
                    itemId = conversation.itemId,
                    itemType = conversation.itemType
                )
                val itemData = ItemData(
                    itemId = conversation.itemId,
                    itemName = conversation.itemName,
                    itemImageUrl = conversation.itemImage,
                    itemPrice = conversation.itemPrice,
                    itemType = conversation.itemType
                )
                scope.launch {
                    _events.send(
                        InboxEvent.NavigateToConversation(
                            partnerId = partner.userServerId,
                            itemData = itemData
                        )
                    )
                }
            }
        }
    }

    // Each displayed position starts a fetch that passes its conversation as lastConversation,
    // without a reset. Positions outside the list do nothing.
    fun onItemDisplayed(position: Int) {
        conversationsState.value.getOrNull(position)?.let { (conversation, _) ->
            fetchConversations(
                emitEvent = false,
                resetPageNumberAndRldFlag = false,
                lastConversation = conversation
            )
        }
    }

    // Toggles selection even outside selection mode. Adding the first item turns selection mode on
    // through toggleItemSelection.
    fun onItemLongClicked(position: Int) {
        toggleItemSelection(position)
    }

    fun onMarkAllConversationsAsReadClicked() {
        scope.launch {
            if (connectivityTracker.hasConnectivity()) {
                // A successful bulk mark-as-read is followed by a non-reset fetch, and failures go
                // through handleError.
                markUnreadConversationsAsRead().onSuccess {
                    fetchConversations(
                        emitEvent = false,
                        resetPageNumberAndRldFlag = false,
                    )
                }.onFailure {
                    handleError(it)
                }
            } else {
                _events.send(InboxEvent.ActionRequiresConnectivity)
            }
        }
    }

    // Conversations with no conversationServerId are ignored without any event. Connectivity is
    // checked inside the launched coroutine.
    fun onMarkAsReadClicked(key: InboxItemKey) {
        findConversation(conversations = conversationsState.value, key = key)?.let { (conversation, _) ->
            conversation.conversationServerId?.let { conversationServerId ->
                scope.launch {
                    if (connectivityTracker.hasConnectivity()) {
                        markConversationAsRead(conversationServerId)
                            .onSuccess {
                                fetchConversations(
                                    emitEvent = false,
                                    resetPageNumberAndRldFlag = false,
                                )
                            }.onFailure {
                                handleError(it)
                            }
                    } else {
                        _events.send(InboxEvent.ActionRequiresConnectivity)
                    }
                }
            }
        }
    }

    // Marks each selected conversation in turn in one coroutine without a connectivity check. Each
    // failure goes to handleError, and the loop continues. One fetch then follows, and selection
    // mode ends whether or not any mark failed.
    fun onMarkSelectedConversationsAsReadClicked() {
        val conversations = conversationsState.value
        scope.launch {
            userSelectedItemsState.value.forEach { inboxItemKey: InboxItemKey ->
                findConversation(conversations = conversations, key = inboxItemKey)?.let { (conversation, _) ->
                    conversation.conversationServerId?.let { markConversationAsRead(it) }
                        .let { res ->
                            res?.exceptionOrNull()?.let { error ->
                                handleError(error)
                            }
                        }
                }
            }
            fetchConversations(
                emitEvent = false,
                resetPageNumberAndRldFlag = false,
            )
            onDisableSelectionModeClicked()
        }
    }

    // Starts isBlockedUseCase for the partner in its own coroutine and, without waiting for it,
    // tracks OpenMenuViewEvent for the conversation at that position.
    fun onMenuItemClicked(position: Int) {
        conversationsState.value.getOrNull(position)?.let { (conversation, partner) ->
            scope.launch {
                isBlockedUseCase.execute(partnerId = partner.userServerId)
            }
            tracker.trackEvent(
                OpenMenuViewEvent(
                    itemId = conversation.itemId,
                    itemType = conversation.itemType,
                    partnerId = partner.userServerId,
                    conversationId = conversation.conversationServerId,
                    from = TrackingEventFrom.FROM_INBOX,
                    status = TrackingEventStatus.STATUS_COMPLETED,
                )
            )
        }
    }

    // Sends NavigateToReport only while online and does nothing for a key that is no longer
    // listed.
    fun onReportClicked(key: InboxItemKey) {
        findConversation(conversations = conversationsState.value, key = key)?.let { (conversation, partner) ->
            scope.launch {
                if (connectivityTracker.hasConnectivity()) {
                    _events.send(
                        InboxEvent.NavigateToReport(
                            partnerId = partner.userServerId,
                            itemId = conversation.itemId,
                            itemType = conversation.itemType
                        )
                    )
                } else {
                    _events.send(InboxEvent.ActionRequiresConnectivity)
                }
            }
        }
    }

    // Selects every conversation without integration contexts and sets the all-selected flag,
    // which stays true through later toggles until the selection empties. If no conversation
    // qualifies, the mode stays on with an empty list.
    fun onSelectAllConversationsClicked() {
        userIsSelectionModeState.value = true
        userIsAllSelectedState.value = true
        userSelectedItemsState.value = conversationsState.value
            .asSequence()
            .filter { (conversation, _) -> conversation.integrationContextList.isEmpty() }
            .map { (conversation, partner) ->
                InboxItemKey(
                    partnerId = partner.userServerId,
                    itemId = conversation.itemId,
                    itemType = conversation.itemType
                )
            }
            .toList()
    }

    // Needs the key to still be listed and the device to be online before unblocking.
    fun onUnBlockClicked(key: InboxItemKey) {
        findConversation(conversations = conversationsState.value, key = key)?.let { (_, partner) ->
            scope.launch {
                if (!connectivityTracker.hasConnectivity()) {
                    _events.send(InboxEvent.ActionRequiresConnectivity)
                } else {
                    unblockUser(partnerId = partner.userServerId)
                }
            }
        }
    }

    // Unlike onUnBlockClicked, this takes the partner id directly, checks no connectivity and
    // needs no listed conversation.
    fun onUndoBlockedClicked(partnerId: String) {
        scope.launch {
            unblockUser(partnerId = partnerId)
        }
    }

    // TIME_BETWEEN_CONVERSATION_REQUESTS is the interval passed to throttle for the merged
    // real-time and notification stream in onStart.
    companion object {
        const val TIME_BETWEEN_CONVERSATION_REQUESTS = 700L
    }
}
