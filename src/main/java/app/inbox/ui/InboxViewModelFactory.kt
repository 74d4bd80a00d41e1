/*
 * Builds InboxViewModel instances for the AndroidX ViewModel machinery.
 * AbstractSavedStateViewModelFactory supplies a SavedStateHandle to create. create then reads the
 * locator from the global MessagingUiConfigHolder instance and passes both to
 * createInboxViewModel. That function asks the locator for each dependency and wires them into the
 * view model's constructor. The locator is read on every create call, not when the factory is
 * built.
 */
package app.inbox.ui

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.locator.MessagingUiConfigHolder
import app.locator.MessagingUiObjectLocator
import com.fenlelia.messaging.core.inbox.ui.InboxViewModel
import savedstate.SavedStateOwner

/**
 * The null default-arguments bundle means each SavedStateHandle starts only from restored state,
 * with no initial values.
 */
internal class InboxViewModelFactory(owner: SavedStateOwner) : AbstractSavedStateViewModelFactory(owner, null) {

    companion object {
        /**
         * Lives in the companion so the view model can be built with any handle and locator
         * outside the factory.
         */
        fun createInboxViewModel(
            savedStateHandle: SavedStateHandle,
            objectLocator: MessagingUiObjectLocator
        ) = InboxViewModel(
            savedStateHandle = savedStateHandle,
            userStore = objectLocator.createUserStore(),
            searchRepository = objectLocator.createSearchRepository(),
            chatManager = objectLocator.createChatManager(),
            replyBarDataSource = objectLocator.createReplyBarDataSource(),
            userRepository = objectLocator.createUserRepository(),
            apiKey = objectLocator.getApiKey(),
            sessionStore = objectLocator.createSessionStore(),
            attachmentRemoteSource = objectLocator.createAttachmentSource(),
            configuration = objectLocator.createRemoteDataSource(),
            validationSource = objectLocator.createRemoteSource(),
            branchAttributionRepository = objectLocator.createRequestRepository(),
            contactCache = objectLocator.createContactCache(),
            userRepository2 = objectLocator.createConversationBinder(),
            connectivityProvider = objectLocator.createConnectivityProvider(),
            attachmentCache = objectLocator.createTempFileRegistry(),
            bannerSource = objectLocator.createClickTracker(),
            adsRepository = objectLocator.createMessageCache(),
            notificationManager = objectLocator.createPollingManager(),
            exceptionHandler = objectLocator.createAttachmentRepository2(),
            autoReplyEnabled = objectLocator.isFeatureNine(),
            coroutineScope = objectLocator.createCoroutineScope(),
            chatUseCases = objectLocator.createErrorHandler(),
            filePreviewProcessor = objectLocator.createDispatcherContext()
        )
    }

    /**
     * The cast is unchecked, so an InboxViewModel is returned whatever modelClass asks for.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle) =
        createInboxViewModel(handle, MessagingUiConfigHolder.instance.uiSettings) as T
}
