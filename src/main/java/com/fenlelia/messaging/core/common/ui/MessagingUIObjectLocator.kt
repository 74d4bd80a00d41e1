/*
 * Wires the messaging SDK together: shared objects such as the Room database, the DAO wrappers,
 * the HTTP services, the agents, the real-time connection and the preferences file are lazy
 * singletons built on first access, while most use cases and presenters are built fresh on every
 * provide call. Data moves from services built by createService and the database DAOs into
 * repositories, then agents, then the use cases handed to presenters and view models. Several
 * lazies call open provide methods while being built, so the value such a method returns at that
 * first access is kept for good. The host subclass supplies the back-end addresses, session, ads,
 * screens and file opener.
 */
package com.fenlelia.messaging.core.common.ui

import java.util.concurrent.Executor
import com.fenlelia.messaging.core.integration.data.datasource.IntegrationAuthRepository
import com.fenlelia.messaging.core.integration.data.datasource.IntegrationAuthApiClient
import com.fenlelia.messaging.core.integration.data.datasource.IntegrationAuthApiRest
import com.fenlelia.messaging.core.integration.data.datasource.OpenIntegrationRepository
import com.fenlelia.messaging.core.integration.data.datasource.SharedPreferencesOpenIntegrationDataSource
import com.fenlelia.messaging.core.integration.data.usecase.GetIntegrationContextByName
import com.fenlelia.messaging.core.integration.data.usecase.GetIntegrationFlowUrl
import com.fenlelia.messaging.core.integration.data.usecase.GetOpenIntegration
import com.fenlelia.messaging.core.integration.data.usecase.PersistOpenIntegration
import com.fenlelia.messaging.core.integration.ui.MessagingIntegrationClickedProvider
import com.fenlelia.messaging.core.integration.ui.DefaultMessagingIntegrationClickedProvider
import com.fenlelia.messaging.core.integration.ui.MessagingIntegrationActionClickedProvider
import com.fenlelia.messaging.core.integration.ui.DefaultMessagingIntegrationActionClickedProvider
import com.fenlelia.messaging.core.integration.ui.IntegrationItemPresenter
import com.fenlelia.messaging.core.integration.ui.IntegrationActionItemPresenter
import com.fenlelia.messaging.core.integration.ui.IntegrationWebViewPresenter
import com.fenlelia.messaging.core.integration.ui.IntegrationClickUi
import com.fenlelia.messaging.core.replybar.data.usecase.HasToShowHighlight
import com.fenlelia.messaging.core.veldalin.data.IsVeldaLinMessageEnabledUseCase
import com.fenlelia.messaging.core.veldalin.data.VeldaLinMessageDatasource
import com.fenlelia.messaging.core.veldalin.data.OnVeldaLinMessageShownUseCase
import com.fenlelia.messaging.core.veldalin.data.OnVeldaLinMessageClosedUseCase
import com.fenlelia.messaging.core.veldalin.ui.VeldaLinMessageDialog
import com.fenlelia.messaging.core.veldalin.ui.VeldaLinMessageViewModel
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ExperimentsRepository
import com.fenlelia.messaging.core.conversation.data.datasource.repository.HoustonExperimentsRepository
import com.fenlelia.messaging.experiments.ExperimentsConfiguration
import com.fenlelia.messaging.core.location.data.usecase.LatLngUtil
import com.fenlelia.messaging.core.location.data.usecase.MessagingLatLngUtil
import com.fenlelia.messaging.core.location.ui.LocationMessageValidator
import com.fenlelia.messaging.core.location.ui.LocationViewModel
import com.fenlelia.messaging.core.location.data.datasource.LocationDatasource
import com.fenlelia.messaging.core.location.data.datasource.LocationApiRest
import com.fenlelia.messaging.core.location.data.datasource.GooglePlacesDatasource
import com.fenlelia.messaging.core.location.data.usecase.GenerateLocationAddressUseCase
import com.fenlelia.messaging.core.location.data.usecase.FetchPlaceUseCase
import com.fenlelia.messaging.core.location.data.usecase.GetLocationAutocompletePredictions
import com.fenlelia.messaging.core.autoreply.ui.AutoReplyConfigurationViewModelFactory
import com.google.android.libraries.places.api.net.PlacesClient
import android.location.Geocoder
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.savedstate.SavedStateRegistryOwner
import android.content.Context
import android.content.Intent
import forward.ForwardMessageViewModel
import forward.ForwardMessageViewModelFactory
import com.fenlelia.messaging.core.integration.data.usecase.GetIntegrationByName
import attachmentpreview.ui.DocumentPreviewPresenter
import android.content.SharedPreferences
import com.fenlelia.messaging.core.attachment.ui.MessagingDocumentAttachmentProvider
import com.fenlelia.messaging.core.attachment.ui.MessagingLocationAttachmentProvider
import com.fenlelia.messaging.core.attachment.ui.MessagingPictureAttachmentProvider
import com.fenlelia.messaging.core.common.utils.MessagingPermissionResolver
import com.fenlelia.messaging.core.location.data.usecase.GenerateLocationMessage
import com.fenlelia.messaging.core.replybar.data.datasource.HighlightRepository
import com.fenlelia.messaging.core.replybar.data.datasource.SharedPreferencesHighlightDataSource
import com.fenlelia.messaging.core.replybar.data.usecase.ListAttachmentMapper
import com.fenlelia.messaging.core.replybar.data.usecase.PersistHighlightWhenClosed
import com.fenlelia.messaging.core.replybar.ui.ReplyBarPresenter
import com.fenlelia.messaging.core.replybar.ui.highlight.HighlightViewManager
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.attachment.data.usecase.DownloadFile
import com.fenlelia.messaging.core.attachment.ui.AttachmentProvider
import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData
import com.fenlelia.messaging.core.common.data.usecase.LoadPartnerFromDatabase
import com.fenlelia.messaging.core.common.ui.base.renderers.RendererFactory
import com.fenlelia.messaging.core.common.ui.utils.DefaultBitmapExtractor
import com.fenlelia.messaging.core.common.ui.utils.DefaultDownloadPriorityManager
import com.fenlelia.messaging.core.common.ui.utils.DownloadPriorityManager
import com.fenlelia.messaging.core.common.ui.utils.SolveTecProvider
import com.fenlelia.messaging.core.common.ui.utils.UrlValidator
import com.fenlelia.messaging.core.common.utils.FileOpener
import com.fenlelia.messaging.core.conversation.ConversationToolbarMenuProvider
import com.fenlelia.messaging.core.conversation.DefaultConversationToolbarMenuProvider
import com.fenlelia.messaging.core.conversation.data.datasource.conversationalert.ConversationAlertApiClient
import com.fenlelia.messaging.core.conversation.data.datasource.conversationalert.ConversationAlertApiRest
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ConversationAlertRepository
import com.fenlelia.messaging.core.conversation.data.datasource.repository.PartnerRepository
import com.fenlelia.messaging.core.conversation.data.datasource.repository.SolveTecRepository
import com.fenlelia.messaging.core.conversation.data.datasource.solvetec.SolveTecApiClient
import com.fenlelia.messaging.core.conversation.data.datasource.solvetec.SolveTecApiRest
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestPublisher
import com.fenlelia.messaging.core.conversation.data.usecase.DeleteConversation
import com.fenlelia.messaging.core.conversation.data.usecase.DeleteConversationAlert
import com.fenlelia.messaging.core.conversation.data.usecase.DeleteMessage
import com.fenlelia.messaging.core.conversation.data.usecase.GenerateCallbackUrl
import com.fenlelia.messaging.core.conversation.data.usecase.GenerateWebViewUrlWithCallback
import com.fenlelia.messaging.core.conversation.data.usecase.GetConversationHeaderUseCase
import com.fenlelia.messaging.core.conversation.data.usecase.GetNewMessages
import com.fenlelia.messaging.core.conversation.data.usecase.GetPartnerFromConversationId
import com.fenlelia.messaging.core.conversation.data.usecase.GetPreviousMessages
import com.fenlelia.messaging.core.conversation.data.usecase.GetSolveTec
import com.fenlelia.messaging.core.conversation.data.usecase.HasIntegrationsOngoing
import com.fenlelia.messaging.core.conversation.data.usecase.LoadConversationFromDatabase
import com.fenlelia.messaging.core.conversation.data.usecase.MarkMessageAsRead
import com.fenlelia.messaging.core.conversation.data.usecase.SendIsTypingUseCase
import com.fenlelia.messaging.core.conversation.data.usecase.UpdateConversationRequest
import com.fenlelia.messaging.core.conversation.data.usecase.ValidateAttachmentStatus
import com.fenlelia.messaging.core.conversation.ui.AreaConfiguration
import com.fenlelia.messaging.core.conversation.ui.EmptySolveTecProvider
import com.fenlelia.messaging.core.conversation.ui.MessageClickListener
import com.fenlelia.messaging.core.conversation.ui.MessageStatusPrinter
import com.fenlelia.messaging.core.conversation.ui.UiElement
import com.fenlelia.messaging.core.conversation.ui.messagetemplate.MessageTemplateAction
import com.fenlelia.messaging.core.conversation.ui.presenters.ConversationInputActionPresenter
import com.fenlelia.messaging.core.conversation.ui.presenters.ConversationPresenter
import com.fenlelia.messaging.core.conversation.ui.presenters.FooterPresenter
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenterBinder
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenterFactory
import com.fenlelia.messaging.core.conversation.ui.presenters.MessageSeenPresenterBinder
import com.fenlelia.messaging.core.conversation.ui.presenters.MessageTemplateItemPresenter
import com.fenlelia.messaging.core.conversation.ui.presenters.SolveTecPresenter
import com.fenlelia.messaging.core.conversation.ui.renderers.FileInMessageRenderer
import com.fenlelia.messaging.core.conversation.ui.renderers.ImageInMessageRenderer
import com.fenlelia.messaging.core.conversation.ui.renderers.ImageOutMessageRenderer
import com.fenlelia.messaging.core.conversation.ui.renderers.IntegrationMessageRenderer
import com.fenlelia.messaging.core.conversation.ui.renderers.LocationMessageRenderer
import com.fenlelia.messaging.core.conversation.ui.renderers.TextMessageRenderer
import com.fenlelia.messaging.core.conversation.ui.renderers.ViewHolderWithPresenter
import com.fenlelia.messaging.core.conversation.ui.systemmessage.SystemMessagePresenter
import com.fenlelia.messaging.core.conversation.ui.systemmessage.SystemMessageRenderer
import com.fenlelia.messaging.core.conversation.ui.systemmessage.SystemMessageWebViewFragment
import com.fenlelia.messaging.core.integration.data.usecase.IntegrationListenerManager
import com.fenlelia.messaging.core.integration.data.usecase.IntegrationPerAreaProvider
import com.fenlelia.messaging.core.integration.data.usecase.IntegrationProviderList
import com.fenlelia.messaging.core.integration.ui.DefaultMessagingIntegrationMessageClickedProvider
import com.fenlelia.messaging.core.integration.ui.IntegrationMessagePresenter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import com.fenlelia.messaging.core.attachment.data.FileAgent
import com.fenlelia.messaging.core.attachment.ui.MessagingCameraAttachmentProvider
import com.fenlelia.messaging.core.common.utils.FileUriProvider
import com.fenlelia.messaging.core.common.utils.MessagingTemporaryFileProvider
import com.fenlelia.messaging.core.common.utils.TemporaryFileProvider
import com.fenlelia.messaging.core.common.utils.UriProvider
import com.fenlelia.messaging.core.attachment.data.MessagingContentTypeProvider
import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import com.fenlelia.messaging.core.attachment.data.CredentialsRepository
import com.fenlelia.messaging.core.attachment.data.DownloadFileRepository
import com.fenlelia.messaging.core.attachment.data.credentials.ApiClientCredentialsDataSource
import com.fenlelia.messaging.core.attachment.data.credentials.CredentialsApiRest
import com.fenlelia.messaging.core.attachment.data.download.DownloadFileApiClient
import com.fenlelia.messaging.core.attachment.data.download.DownloadFileApiRest
import com.fenlelia.messaging.core.attachment.data.download.DownloadFileDiskCacheDataSource
import com.fenlelia.messaging.core.attachment.data.download.SimpleFileManager
import com.fenlelia.messaging.core.autoreply.data.datasource.AutoReplyApiClient
import com.fenlelia.messaging.core.autoreply.data.datasource.AutoReplyApiRest
import com.fenlelia.messaging.core.autoreply.data.usecase.CreateDateFromTimeIntervalUseCase
import com.fenlelia.messaging.core.autoreply.data.usecase.GetAutoReplyConfigurationUseCase
import com.fenlelia.messaging.core.autoreply.data.usecase.SaveAutoReplyConfigurationUseCase
import com.fenlelia.messaging.core.autoreply.ui.AutoReplyDaysOfTheWeekUtil
import com.fenlelia.messaging.core.block.data.BlockRepository
import com.fenlelia.messaging.core.block.data.datasource.BlockApiClient
import com.fenlelia.messaging.core.block.data.datasource.BlockingApiRest
import com.fenlelia.messaging.core.block.data.usecase.BlockUserUseCase
import com.fenlelia.messaging.core.block.data.usecase.IsBlockedUseCase
import com.fenlelia.messaging.core.common.data.AdProvider
import com.fenlelia.messaging.core.common.data.MessagingConfiguration
import com.fenlelia.messaging.core.common.data.RtmAgent
import com.fenlelia.messaging.core.common.data.action.ComposingStatusDatasource
import com.fenlelia.messaging.core.common.data.action.ConfigureRealTime
import com.fenlelia.messaging.core.common.data.action.GetTimestampFromUUID
import com.fenlelia.messaging.core.common.data.action.SplitParameters
import com.fenlelia.messaging.core.common.data.agent.ConfigurationAgent
import com.fenlelia.messaging.core.common.data.base.session.SessionProvider
import com.fenlelia.messaging.core.common.data.base.time.SystemTimeProvider
import com.fenlelia.messaging.core.common.data.database.DATABASE_NAME
import com.fenlelia.messaging.core.common.data.database.MessagingDatabase
import com.fenlelia.messaging.core.common.data.database.dao.user.GetUserDAO
import com.fenlelia.messaging.core.common.data.repositories.repository.ConfigurationRepository
import com.fenlelia.messaging.core.common.data.repositories.source.FetchAds
import com.fenlelia.messaging.core.common.data.repositories.source.MessagingRestBuilder
import com.fenlelia.messaging.core.common.data.repositories.source.configuration.ConfigurationApiClient
import com.fenlelia.messaging.core.common.data.repositories.source.configuration.ConfigurationApiRest
import com.fenlelia.messaging.core.common.data.repositories.source.configuration.MemCacheConfigurationDataSource
import com.fenlelia.messaging.core.common.data.repositories.source.headers.McVersionHeader
import com.fenlelia.messaging.core.common.data.repositories.source.interceptor.MessagingRequestInterceptor
import com.fenlelia.messaging.core.common.data.repositories.source.rtm.RtmMessageBus
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.usecase.GetConfiguration
import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.common.data.usecase.InitializeMessaging
import com.fenlelia.messaging.core.common.data.usecase.LogoutUseCase
import com.fenlelia.messaging.core.common.data.utils.ConnectivityTracker
import com.fenlelia.messaging.core.common.data.utils.ItemInformationExtractor
import com.fenlelia.messaging.core.common.data.utils.MessagingElapsedTimeDisplay
import com.fenlelia.messaging.core.common.ui.actions.RegisterToNotificationHandlerPool
import com.fenlelia.messaging.core.common.ui.errors.MessagingErrorListener
import com.fenlelia.messaging.core.common.ui.utils.ConversationHeaderProvider
import com.fenlelia.messaging.core.common.ui.utils.MessagingActivityClassProvider
import com.fenlelia.messaging.core.common.ui.utils.UiElapsedTimeDisplay
import com.fenlelia.messaging.core.conversation.data.MessagingAgent
import com.fenlelia.messaging.core.conversation.data.MessagingAgentConfiguration
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.DeleteConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.GetConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.UpdateConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.UpdateRtmConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.GetMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.GetNewestMessageWithServerIdDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.InsertMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.UpdateMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.partner.GetPartnerDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.partner.UpdatePartnerDAO
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertActionsApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationMessagesApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.CreateConversationApiMapper
import com.fenlelia.messaging.core.integration.data.IntegrationContextApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.MessageApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.MessageTemplateTypeApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.MessageTypeApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.MessageTypeMapper
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.MessagesListApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.message.DatabaseDataSource
import com.fenlelia.messaging.core.conversation.data.datasource.message.MessagesApiClient
import com.fenlelia.messaging.core.conversation.data.datasource.message.MessagesApiRest
import com.fenlelia.messaging.core.conversation.data.datasource.messagetemplate.MessageTemplateApiClient
import com.fenlelia.messaging.core.conversation.data.datasource.messagetemplate.MessageTemplateApiRest
import com.fenlelia.messaging.core.conversation.data.datasource.repository.MessageTemplateRepository
import com.fenlelia.messaging.core.conversation.data.datasource.repository.MessagesRepository
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ConversationRepository
import com.fenlelia.messaging.core.conversation.data.datasource.ConversationDataSource
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationRequestMapper
import com.fenlelia.messaging.core.conversation.data.model.ItemData
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationExtractor
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestFromConversationModel
import com.fenlelia.messaging.core.conversation.data.usecase.CountUnreadMessagesUseCase
import com.fenlelia.messaging.core.conversation.ui.presenters.CounterPresenter
import com.fenlelia.messaging.core.conversation.data.usecase.DoesConversationExist
import com.fenlelia.messaging.core.conversation.data.usecase.GenerateMessage
import com.fenlelia.messaging.core.conversation.data.usecase.GenerateNewMessageTimestampId
import com.fenlelia.messaging.core.conversation.data.usecase.GetMessageTemplateList
import com.fenlelia.messaging.core.conversation.data.usecase.IsFirstUserMessage
import com.fenlelia.messaging.core.conversation.data.usecase.LoadConversationAndPartnerListFromDatabase
import com.fenlelia.messaging.core.conversation.data.usecase.LoadMessageFromDatabase
import com.fenlelia.messaging.core.conversation.data.usecase.MarkConversationAsRead
import com.fenlelia.messaging.core.conversation.data.usecase.SendMessage
import com.fenlelia.messaging.core.conversation.data.usecase.UpdateMessageTimelineAndGroup
import com.fenlelia.messaging.core.inbox.data.InboxAgent
import com.fenlelia.messaging.core.inbox.data.InboxRepository
import com.fenlelia.messaging.core.inbox.data.datasource.InboxApiClient
import com.fenlelia.messaging.core.inbox.data.datasource.InboxApiRest
import com.fenlelia.messaging.core.inbox.data.datasource.InboxParametersMapper
import com.fenlelia.messaging.core.inbox.data.usecase.DeleteBulkConversationsUseCase
import com.fenlelia.messaging.core.inbox.data.usecase.DeleteConversationUseCase
import com.fenlelia.messaging.core.inbox.data.usecase.DeleteEmptyConversationsFromDatabase
import com.fenlelia.messaging.core.inbox.data.usecase.FetchConversationsUseCase
import com.fenlelia.messaging.core.inbox.data.usecase.GetAutoReplyBarDataUseCase
import com.fenlelia.messaging.core.inbox.data.usecase.GetMoreConversationList
import com.fenlelia.messaging.core.inbox.data.usecase.InitializeConversationListMessages
import com.fenlelia.messaging.core.inbox.data.usecase.MarkUnreadConversationsAsRead
import com.fenlelia.messaging.core.inbox.data.usecase.SyncDeletedConversationsUseCase
import com.fenlelia.messaging.core.inbox.ui.InboxRouting
import com.fenlelia.messaging.core.inbox.ui.InboxToolbarRouting
import com.fenlelia.messaging.core.inbox.ui.InboxViewModel
import com.fenlelia.messaging.core.inbox.ui.InboxViewModelFactory
import com.fenlelia.messaging.core.integration.data.usecase.GetIconForIntegration
import com.fenlelia.messaging.core.integration.data.usecase.UpdateIntegrationProviderList
import com.fenlelia.messaging.core.notification.data.datasource.NotificationDataSource
import com.fenlelia.messaging.core.notification.data.usecase.CancelNotification
import com.fenlelia.messaging.core.notification.data.usecase.NotificationIdProvider
import com.fenlelia.messaging.core.notification.ui.DefaultMessagingNotificationHandler
import com.fenlelia.messaging.core.notification.ui.MemCacheNotificationDataSource
import com.fenlelia.messaging.core.notification.ui.MessagingNotificationCreator
import com.fenlelia.messaging.core.notification.ui.MessagingNotificationErrorCreator
import com.fenlelia.messaging.core.notification.data.usecase.MarkNotificationAsRead
import com.fenlelia.messaging.core.notification.data.usecase.DirectReply
import com.fenlelia.messaging.core.conversation.ui.presenters.DirectReplyPresenter
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import com.fenlelia.messaging.core.notification.ui.action.NotificationMessageFormatter
import com.fenlelia.messaging.core.notification.ui.MessagingNotificationResourceProvider
import com.fenlelia.messaging.core.notification.ui.NotificationCenter
import com.fenlelia.messaging.core.notification.ui.NotificationHandlerPool
import com.fenlelia.messaging.core.notification.ui.NotificationProcessor
import com.fenlelia.messaging.core.notification.ui.UserNameProvider
import com.fenlelia.messaging.core.notification.ui.action.NotificationErrorIdProvider
import com.fenlelia.messaging.core.report.data.datasource.ReportApiClient
import com.fenlelia.messaging.core.report.data.datasource.ReportLocalDataSource
import com.fenlelia.messaging.core.report.data.usecase.GetReportReasonsUseCase
import com.fenlelia.messaging.core.report.data.usecase.SubmitReportUserUseCase
import com.fenlelia.messaging.core.report.ui.ReportUserActivity
import com.fenlelia.messaging.core.report.ui.ReportUserViewModel
import com.fenlelia.messaging.core.rtm.XmppConnectionAgent
import com.fenlelia.messaging.core.rtm.source.InternalXmppCredentialsDataSource
import com.fenlelia.messaging.core.rtm.source.XmppCredentialsApiRest
import com.fenlelia.messaging.core.rtm.source.XmppCredentialsMapper
import com.fenlelia.messaging.core.rtm.source.XmppCredentialsRepository
import com.fenlelia.messaging.core.rtm.usecase.RegisterToRtmEvents
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import java.io.File
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.CoroutineContext

/**
 * Builds and holds the messaging SDK's objects. The host app subclasses it to hand in what only it
 * knows (the back-end address, the session, the ads); every other provider has a default that the
 * app may override. Shared objects are built on first use and kept.
 */
abstract class MessagingUIObjectLocator(
    context: Context,
    private val messagingAgentConfiguration: MessagingAgentConfiguration,
) {
    /**
     * The application context keeps the long-lived singletons from holding an Activity; Geocoder,
     * the experiments repository and the forward view model factory read this field directly
     * rather than provideApplicationContext.
     */
    private val applicationContext: Context = context.applicationContext

    /**
     * createService reads this instance directly for the auth header name, its prefix and
     * isDebugMode, so overriding provideMessagingConfiguration does not change what the services
     * are built with.
     */
    private val messagingConfiguration = MessagingConfiguration()

    // --- What the host app provides ---

    abstract fun createAdsProvider(): AdProvider<*>

    /**
     * Not cached here: createService calls it again for each service's interceptor, and
     * GetUserIdUseCase asks the returned provider for a session on every invocation, so a new
     * login is seen without rebuilding anything.
     */
    abstract fun provideSessionProvider(): SessionProvider

    /** The messaging back-end address, ending with "/". */
    abstract fun provideHostUrl(): String

    /** The geocoding service address, ending with "/". */
    abstract fun provideLocationHostUrl(): String

    /**
     * Every lazy that needs a Context goes through this, so an override reaches the database, the
     * preferences file, connectivity, the file directory and notification formatting built after
     * it.
     */
    open fun provideApplicationContext(): Context = applicationContext

    /**
     * Root for stored and temporary messaging files; the file manager and every temporary file
     * provider are built from it.
     */
    open fun provideDirectory(): File = File(applicationContext.filesDir, "messaging")

    /**
     * The default locale's language code, for example "es" for a Spanish locale; read each time a
     * GetMessageTemplateList is built.
     */
    open fun provideMessageTemplateLanguage(): String? = Locale.getDefault().language

    /**
     * The screens the SDK opens; the host gives DefaultMessagingActivityClassProvider or its own.
     */
    abstract fun provideActivityClassProvider(): MessagingActivityClassProvider

    /**
     * A new provider per call; provideCancelNotification hands it to NotificationErrorIdProvider.
     */
    open fun provideNotificationResourceProvider(context: Context): MessagingNotificationResourceProvider =
        MessagingNotificationResourceProvider()

    /**
     * Null reaches GetConversationHeaderUseCase when the host has no custom header.
     */
    open fun provideConversationHeaderProvider(): ConversationHeaderProvider? = null

    /**
     * The default provider gives no name; NotificationMessageFormatter receives it.
     */
    open fun provideUserNameProvider(): UserNameProvider = object : UserNameProvider {
        override fun provideUserName(): String? = null
    }

    // --- Switches ---

    open fun provideIsActiveUserTypingIndicator(): Boolean = messagingAgentConfiguration.activityTracking

    /**
     * Typing and presence both follow the one activityTracking flag unless overridden; the
     * presence value is fixed into registerToRtmEvents when that lazy is first built.
     */
    open fun provideIsActiveUserPresenceIndicator(): Boolean = messagingAgentConfiguration.activityTracking

    open fun provideIsActiveReportUser(): Boolean = true

    open fun provideIsActiveDisplayAvatarsInInbox(): Boolean = true

    /**
     * Also drives the toolbar avatar in conversations and the footer presenter.
     */
    open fun provideIsActiveDisplayAvatarsInMessage(): Boolean = true

    /**
     * Passed to GetAutoReplyBarDataUseCase when the inbox view model is built.
     */
    open fun provideIsActiveAutoReplyConfiguration(): Boolean = true

    open fun provideIsActiveMarkConversationAsRead(): Boolean = true

    /**
     * Read by GetMessageTemplateList and ConversationInputActionPresenter each time one is built.
     */
    open fun provideIsActiveMessageTemplate(): Boolean = true

    // --- Threads and common pieces ---

    open fun provideMainContext(): CoroutineContext = Dispatchers.Main

    /**
     * Background context for the shared scope, the tracker, file sources, RTM handling, the
     * notification center and the inbox view model; the shared scope keeps whatever this returned
     * at its first access.
     */
    open fun provideIoContext(): CoroutineContext = Dispatchers.IO

    /**
     * Shared by DatabaseDataSource, the foreground-state flow and
     * DeleteEmptyConversationsFromDatabase; the SupervisorJob keeps a failure in one child from
     * cancelling the others.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + provideIoContext()) }

    /**
     * Returns the shared instance, yet createService and ReportLocalDataSource use the private
     * field directly, so an override here reaches only callers of this method, such as the forward
     * view model factory.
     */
    open fun provideGson(): Gson = gson

    private val gson: Gson by lazy { Gson() }

    /**
     * Returns the same instance createService reads, unless overridden.
     */
    open fun provideMessagingConfiguration(): MessagingConfiguration = messagingConfiguration

    /**
     * One preferences file shared by report reasons, XMPP credentials, VeldaLin state, open
     * integrations and highlights.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        provideApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * One tracker shared by every use case and presenter that reports events, running on the IO
     * context as read at first access.
     */
    private val trackerManager: TrackerManager by lazy { TrackerManager(provideIoContext()) }

    open fun provideTrackerManager(): TrackerManager = trackerManager

    /**
     * A new display per call, bound to the given context rather than the application one.
     */
    open fun provideElapsedTimeDisplay(context: Context): MessagingElapsedTimeDisplay = UiElapsedTimeDisplay(context)

    /**
     * Short time style of the default locale, for example 9:00 AM in US English.
     */
    open fun provideAutoReplyTimeFormat(): DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

    /**
     * Where list adapters compute their diffs; null leaves it to their shared background pool.
     */
    open fun provideCustomAdapterExecutor(): Executor? = null

    open fun provideAutoReplyDaysOfTheWeekUtil(): AutoReplyDaysOfTheWeekUtil = AutoReplyDaysOfTheWeekUtil()

    /**
     * Today at 09:00 in the default time zone; seconds and milliseconds keep the current clock's
     * values, since only hour and minute are set.
     */
    open fun provideAutoReplyDefaultStartTime(): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, DEFAULT_AUTO_REPLY_START_HOUR)
        set(Calendar.MINUTE, 0)
    }

    /**
     * Same as the start but at 18:00, so the default window spans 9 hours.
     */
    open fun provideAutoReplyDefaultEndTime(): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, DEFAULT_AUTO_REPLY_END_HOUR)
        set(Calendar.MINUTE, 0)
    }

    /**
     * One tracker shared by the inbox view model; its flow registers a separate network callback
     * for each collector.
     */
    private val connectivityTracker: ConnectivityTracker by lazy { ConnectivityTracker(provideApplicationContext()) }

    open fun provideConnectivityTracker(): ConnectivityTracker = connectivityTracker

    // --- Database ---

    private val database: MessagingDatabase by lazy {
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
        // version changes without a migration, so stored conversations and messages are erased
        // instead of the app crashing.
        Room.databaseBuilder(provideApplicationContext(), MessagingDatabase::class.java, DATABASE_NAME)
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Each DAO wrapper below is a single instance over the DAOs of the one database, so every
     * repository and use case works on the same rows.
     */
    private val getConversationDAO by lazy { GetConversationDAO(database.conversationDao()) }
    private val getMessageDAO by lazy { GetMessageDAO(database.messageDao()) }
    private val getPartnerDAO by lazy { GetPartnerDAO(database.partnerDao()) }
    private val updateMessageDAO by lazy { UpdateMessageDAO(database.messageDao(), database.conversationDao()) }
    private val updatePartnerDAO by lazy { UpdatePartnerDAO(database.partnerDao()) }
    private val deleteConversationDAO by lazy { DeleteConversationDAO(database.conversationDao(), database.messageDao()) }
    /**
     * Built over the conversation and partner DAOs; the one instance feeds UpdateConversationDAO,
     * GenerateMessage and GenerateLocationMessage.
     */
    private val conversationExtractor by lazy { ConversationExtractor(database.conversationDao(), database.partnerDao()) }
    /**
     * Built with fresh mappers for integration contexts, alerts and alert actions; the local data
     * source, conversation-list loading and the inbox view model share this instance.
     */
    private val updateConversationDAO by lazy {
        UpdateConversationDAO(
            IntegrationContextApiMapper(),
            ConversationAlertApiMapper(),
            ConversationAlertActionsApiMapper(),
            conversationExtractor,
            database.conversationDao(),
        )
    }
    /**
     * Always ItemInformationExtractor.Default, which keys items by id alone; the ads source and
     * the typing use case take the same default, and no provide method feeds a different one in.
     */
    private val updateRtmConversationDAO by lazy {
        UpdateRtmConversationDAO(database.conversationDao(), ConfigureRealTime(), ItemInformationExtractor.Default)
    }
    private val updateMessageTimelineAndGroup by lazy { UpdateMessageTimelineAndGroup() }

    open fun provideUpdateMessageDAO(): UpdateMessageDAO = updateMessageDAO

    open fun provideUpdateMessageTimelineAndGroup(): UpdateMessageTimelineAndGroup = updateMessageTimelineAndGroup

    /**
     * The one local data source over all three DAOs and the shared scope; the inbox, messages,
     * block, template, alert and SolveTec repositories share it, and logout closes it as a
     * CloseSession.
     */
    private val databaseDataSource by lazy {
        DatabaseDataSource(
            database.conversationDao(),
            database.messageDao(),
            database.partnerDao(),
            getConversationDAO,
            updateConversationDAO,
            updateMessageDAO,
            deleteConversationDAO,
            updateMessageTimelineAndGroup,
            scope,
        )
    }

    // --- Back-end ---

    private fun <T> createService(service: Class<T>, url: String = provideHostUrl()): T {
        // Each service gets its own builder and interceptor, built with the session provider, the
        // auth header name and prefix, a JSON Content-Type pair and an McVersionHeader carrying
        // the app version.
        val builder = MessagingRestBuilder(
            url,
            MessagingRequestInterceptor(
                provideSessionProvider(),
                messagingConfiguration.authHeaderName,
                messagingConfiguration.authHeaderValuePrefix,
                CONTENT_TYPE_HEADER_NAME,
                CONTENT_TYPE_HEADER_VALUE,
                McVersionHeader(appVersion()),
            )
        )
        // Full logging when either the runtime configuration or the agent configuration asks for
        // debug, basic otherwise; the flags are read per service at creation, so changing
        // isDebugMode later affects only services built afterwards.
        if (messagingConfiguration.isDebugMode || messagingAgentConfiguration.debug) builder.fullLog() else builder.basicLog()
        // Uses the private gson, not provideGson.
        return builder.withGson(gson).build(service)
    }

    /**
     * Null when the package lookup throws, for example if the package is not found;
     * McVersionHeader then receives null.
     */
    private fun appVersion(): String? = try {
        val context = provideApplicationContext()
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        null
    }

    /**
     * One inbox service shared by the inbox client and every CountUnreadMessagesUseCase.
     */
    private val inboxApiRest by lazy { createService(InboxApiRest::class.java) }

    /**
     * The single user-id lookup shared by agents and use cases; it throws LoginRequiredException
     * when there is no session, token or id.
     */
    private val getUserIdUseCase by lazy { GetUserIdUseCase(provideSessionProvider()) }

    open fun provideGetUserIdUseCase(): GetUserIdUseCase = getUserIdUseCase

    /**
     * createAdsProvider is called once, when this lazy is first read; the inbox client and the
     * messages client share the result.
     */
    private val fetchAds by lazy { FetchAds(createAdsProvider(), ItemInformationExtractor.Default, provideIoContext()) }

    /**
     * GetTimestampFromUUID parses ids with UUID.fromString, which throws IllegalArgumentException
     * for a string not in UUID form.
     */
    private val messageApiMapper by lazy {
        MessageApiMapper(
            MessageTypeApiMapper(MessagingContentTypeProvider()),
            GetTimestampFromUUID { UUID.fromString(it) },
        )
    }
    /**
     * Shared by the inbox's CreateConversationApiMapper and the conversation messages mapper, and
     * given getMessageDAO.
     */
    private val messagesListApiMapper by lazy { MessagesListApiMapper(messageApiMapper, getMessageDAO) }

    /**
     * Pairs the network client, which also gets the user, partner and conversation DAOs, the
     * request mappers and the ads source, with the shared local data source; the inbox agent, the
     * messaging agent and several inbox and conversation use cases share it.
     */
    private val inboxRepository by lazy {
        InboxRepository(
            InboxApiClient(
                inboxApiRest,
                GetUserDAO(database.userDao()),
                getPartnerDAO,
                database.conversationDao(),
                InboxParametersMapper(),
                CreateConversationRequestMapper(),
                CreateConversationApiMapper(messagesListApiMapper),
                fetchAds,
            ),
            databaseDataSource,
        )
    }

    /**
     * Shared by the conversation-list loaders, the inbox fetch and the forward view model.
     */
    private val inboxAgent by lazy { InboxAgent(inboxRepository, getUserIdUseCase) }

    /**
     * Messages go through the shared local data source and a client with its own service, mappers,
     * the shared ads source and a lookup of the newest message with a server id.
     */
    private val messagesRepository by lazy {
        MessagesRepository(
            databaseDataSource,
            MessagesApiClient(
                createService(MessagesApiRest::class.java),
                ConversationMessagesApiMapper(messagesListApiMapper, SplitParameters()),
                messageApiMapper,
                MessageTypeMapper(),
                fetchAds,
                GetNewestMessageWithServerIdDAO(database.messageDao()),
            ),
        )
    }

    /**
     * Central agent over conversations, inbox and messages; nearly every conversation use case
     * wraps it, and it is the first CloseSession that logout closes.
     */
    private val messagingAgent by lazy {
        MessagingAgent(getConversationDAO, inboxRepository, messagesRepository, getUserIdUseCase, getMessageDAO)
    }

    open fun provideMessagingAgent(): MessagingAgent = messagingAgent

    /**
     * The repository gets an in-memory cache, a time to live of 3,600,000 ms (60 * 60 * 1000, one
     * hour) and the system clock, which it can compare with Configuration.creationTime; the
     * integration provider list and integration presenters read through this same agent.
     */
    private val configurationAgent by lazy {
        ConfigurationAgent(
            ConfigurationRepository(
                ConfigurationApiClient(createService(ConfigurationApiRest::class.java)),
                MemCacheConfigurationDataSource(),
                CONFIGURATION_TIME_TO_LIVE_MILLIS,
                SystemTimeProvider(),
            ),
            UpdateIntegrationProviderList(),
            getUserIdUseCase,
        )
    }

    /**
     * A new wrapper per call over the one shared agent, so every caller sees the same cached
     * configuration; failures come back as Result.failure.
     */
    open fun provideGetConfiguration(): GetConfiguration = GetConfiguration(configurationAgent)

    /**
     * One repository, so blocking from the inbox and from a conversation go through the same
     * instance, which logout also closes.
     */
    private val blockRepository by lazy {
        BlockRepository(databaseDataSource, BlockApiClient(createService(BlockingApiRest::class.java)))
    }

    /**
     * A new use case per call over the shared repository; provideIsBlockedUseCase does the same.
     */
    open fun provideBlockUserUseCase(): BlockUserUseCase = BlockUserUseCase(blockRepository, getUserIdUseCase, trackerManager)

    open fun provideIsBlockedUseCase(): IsBlockedUseCase = IsBlockedUseCase(blockRepository, getUserIdUseCase)

    /**
     * One client for both auto-reply use cases.
     */
    private val autoReplyApiClient by lazy { AutoReplyApiClient(createService(AutoReplyApiRest::class.java)) }

    open fun provideGetAutoReplyConfigurationUseCase(): GetAutoReplyConfigurationUseCase =
        GetAutoReplyConfigurationUseCase(autoReplyApiClient, getUserIdUseCase)

    /**
     * The default auto-reply text is resolved from the string resource at each call, in the
     * current locale.
     */
    open fun provideSaveAutoReplyConfigurationUseCase(): SaveAutoReplyConfigurationUseCase =
        SaveAutoReplyConfigurationUseCase(
            autoReplyApiClient,
            getUserIdUseCase,
            provideApplicationContext().getString(com.fenlelia.messaging.core.R.string.mc_auto_reply_message_default),
        )

    open fun provideCreateDateFromTimeIntervalUseCase(): CreateDateFromTimeIntervalUseCase = CreateDateFromTimeIntervalUseCase()

    /**
     * One content-type provider shared by file storage, temporary files, generated messages, the
     * file renderer and provideContentTypeProvider; the message API mapper builds its own separate
     * instance.
     */
    private val contentTypeProvider by lazy { MessagingContentTypeProvider() }

    /**
     * Files live under provideDirectory() as it was read at first access.
     */
    private val fileManager by lazy { SimpleFileManager(provideDirectory(), contentTypeProvider) }

    /**
     * The disk-cache and network sources share one file manager and UpdateMessageDAO, each running
     * on the IO context; credentials come through a separate service.
     */
    private val fileAgent by lazy {
        FileAgent(
            getUserIdUseCase,
            DownloadFileRepository(
                DownloadFileDiskCacheDataSource(fileManager, updateMessageDAO, provideIoContext()),
                DownloadFileApiClient(provideIoContext(), createService(DownloadFileApiRest::class.java), fileManager, updateMessageDAO),
            ),
            CredentialsRepository(ApiClientCredentialsDataSource(createService(CredentialsApiRest::class.java))),
            MessagingUIObjectLocatorFileAgent,
        )
    }

    open fun provideFileAgent(): FileAgent = fileAgent

    /**
     * One generator shared by sending, picture and document attachments, the conversation
     * presenter and forwarding; its id generator is given getMessageDAO.
     */
    private val generateMessage by lazy {
        GenerateMessage(
            contentTypeProvider,
            InsertMessageDAO(database.messageDao()),
            conversationExtractor,
            GenerateNewMessageTimestampId(getMessageDAO),
        )
    }

    open fun provideGenerateMessage(): GenerateMessage = generateMessage

    /**
     * A new SendMessage per call; DoesConversationExist sits on its own ConversationRepository,
     * separate from the shared conversationRepository lazy but over the same getConversationDAO.
     */
    open fun provideSendMessage(): SendMessage = SendMessage(
        messagingAgent,
        fileAgent,
        generateMessage,
        updateMessageDAO,
        DoesConversationExist(ConversationRepository(ConversationDataSource(getConversationDAO))),
    )

    /**
     * A new check per call over a fresh LoadMessageFromDatabase on the shared agent.
     */
    open fun provideIsFirstUserMessage(): IsFirstUserMessage = IsFirstUserMessage(LoadMessageFromDatabase(messagingAgent))

    /**
     * Templates share the local data source and get their own service and type mapper.
     */
    private val messageTemplateRepository by lazy {
        MessageTemplateRepository(
            databaseDataSource,
            MessageTemplateApiClient(createService(MessageTemplateApiRest::class.java), MessageTemplateTypeApiMapper()),
        )
    }

    /**
     * The switch and the language are read at each call, so every new list gets the values the
     * provide methods return at that moment.
     */
    open fun provideGetMessageTemplateList(): GetMessageTemplateList = GetMessageTemplateList(
        messageTemplateRepository,
        getUserIdUseCase,
        provideIsActiveMessageTemplate(),
        provideMessageTemplateLanguage(),
    )

    /**
     * ReportApiClient is itself the service interface created here, shared by both report use
     * cases.
     */
    private val reportApiClient by lazy { createService(ReportApiClient::class.java) }

    /**
     * Built per screen with the caller's scope and saved state; the reasons use case gets the
     * shared preferences and gson through ReportLocalDataSource, plus the system clock.
     */
    internal fun provideReportUserViewModel(
        scope: CoroutineScope,
        handle: androidx.lifecycle.SavedStateHandle,
        partnerId: String,
        itemId: String,
        itemType: String,
    ): ReportUserViewModel = ReportUserViewModel(
        scope,
        handle,
        partnerId,
        itemId,
        itemType,
        GetReportReasonsUseCase(getUserIdUseCase, reportApiClient, ReportLocalDataSource(sharedPreferences, gson), SystemTimeProvider()),
        SubmitReportUserUseCase(reportApiClient, getUserIdUseCase, trackerManager),
        provideIsBlockedUseCase(),
    )

    /**
     * Each call builds a fresh template-list use case through provideGetMessageTemplateList,
     * around the shared inbox repository, conversation DAO and agent.
     */
    open fun provideInitializeConversationListMessages(): InitializeConversationListMessages =
        InitializeConversationListMessages(
            inboxRepository,
            updateConversationDAO,
            messagingAgent,
            ConversationRequestFromConversationModel(getPartnerDAO),
            provideGetMessageTemplateList(),
        )

    // --- Attachments ---

    /** The authority of the app's FileProvider for the messaging files, declared in the manifest. */
    open fun provideAuthority(): String = provideApplicationContext().packageName + FILE_PROVIDER_AUTHORITY_SUFFIX

    open fun provideUriProvider(): UriProvider = FileUriProvider()

    /**
     * A new provider per call, but each writes under provideDirectory() with the MC_ prefix.
     */
    open fun provideTemporaryFileProvider(): TemporaryFileProvider =
        MessagingTemporaryFileProvider(provideDirectory(), contentTypeProvider, FILE_PREFIX)

    open fun provideFileCameraExtension(): String = CAMERA_FILE_EXTENSION

    /**
     * Returns a factory; cameraAttachmentProvider invokes it once and keeps the provider it gets.
     */
    open fun provideCameraAttachmentProvider(): () -> MessagingCameraAttachmentProvider =
        MessagingUIObjectLocatorCameraAttachmentProvider(this)

    // --- Real time ---

    private val rtmMessageBus by lazy { RtmMessageBus() }

    /**
     * One bus shared by the RTM registration, the XMPP agent, conversation presenters and the
     * inbox view model.
     */
    open fun provideRtmMessageBus(): RtmMessageBus = rtmMessageBus

    /**
     * Given the bus and the DAOs that update conversations, messages and partners, with typing
     * state written through ComposingStatusDatasource on the IO context; connect and presence are
     * fixed at first access. Logout closes it, and the inbox view model receives it too.
     */
    private val registerToRtmEvents by lazy {
        RegisterToRtmEvents(
            messagingAgentConfiguration.connect,
            provideIsActiveUserPresenceIndicator(),
            rtmMessageBus,
            updateRtmConversationDAO,
            trackerManager,
            updateMessageDAO,
            updatePartnerDAO,
            deleteConversationDAO,
            ComposingStatusDatasource(updateRtmConversationDAO, provideIoContext()),
            provideIoContext(),
        )
    }

    /**
     * STARTED or later counts as foreground, for example an activity that is visible behind a
     * dialog; with Eagerly, stateIn starts collecting in the shared scope at first access and
     * holds false until the first lifecycle state arrives.
     */
    private val isAppInForeground: StateFlow<Boolean> by lazy {
        ProcessLifecycleOwner.get().lifecycle.currentStateFlow
            .map { it.isAtLeast(Lifecycle.State.STARTED) }
            .stateIn(scope, SharingStarted.Eagerly, false)
    }

    private val rtmAgent: RtmAgent by lazy {
        // The connect flag is read once; which agent exists is fixed for the locator's life.
        if (messagingAgentConfiguration.connect) {
            // The XMPP agent gets its credentials through a service, a mapper and a store in the
            // shared preferences, plus the foreground flow and the RTM registration.
            XmppConnectionAgent(
                xmppEventBus = rtmMessageBus,
                credentialsRepository = XmppCredentialsRepository(
                    createService(XmppCredentialsApiRest::class.java),
                    XmppCredentialsMapper(),
                    InternalXmppCredentialsDataSource(sharedPreferences),
                ),
                isAppInForegroundFlow = isAppInForeground,
                getUserIdUseCase = getUserIdUseCase,
                registerToRtmEvents = registerToRtmEvents,
                coroutineContext = provideIoContext(),
            )
        } else {
            // With connect off, every RtmAgent call falls to the interface's default bodies, which
            // this empty object relies on entirely.
            object : RtmAgent {}
        }
    }

    open fun provideRtmAgent(): RtmAgent = rtmAgent

    /**
     * A new wrapper per call over the shared agent; login calls the agent's onLogin.
     */
    open fun provideInitializeMessaging(): InitializeMessaging = InitializeMessaging(rtmAgent)

    /**
     * Logout closes, in this order, the messaging agent, the local data source, the block
     * repository, the RTM registration and, only when it implements CloseSession, the RTM agent;
     * listOfNotNull drops the agent otherwise, and onLogout runs after all of them. Building the
     * list forces each lazy, so logging out before any was used still creates them, the database
     * included.
     */
    open fun provideLogoutUseCase(): LogoutUseCase = LogoutUseCase(
        rtmAgent,
        listOfNotNull(messagingAgent, databaseDataSource, blockRepository, registerToRtmEvents, rtmAgent as? com.fenlelia.messaging.core.common.data.usecase.CloseSession),
    )

    // --- Notifications ---

    private val notificationHandlerPool by lazy { NotificationHandlerPool() }

    /**
     * One in-memory store shared by the notification handler, mark-as-read, direct reply, the
     * reply presenter and cancellation; protected so subclasses can reach it.
     */
    protected val notificationDataSource: NotificationDataSource by lazy { MemCacheNotificationDataSource() }

    /**
     * Null by default, handed to DefaultMessagingNotificationHandler.
     */
    open fun provideNotificationCreator(context: Context): MessagingNotificationCreator? = null

    open fun provideNotificationErrorCreator(context: Context): MessagingNotificationErrorCreator? = null

    /**
     * A new use case per call, with its own MarkMessageAsRead over the shared agent.
     */
    open fun provideMarkNotificationAsRead(): MarkNotificationAsRead =
        MarkNotificationAsRead(notificationDataSource, MarkMessageAsRead(messagingAgent))

    /**
     * Each DirectReply gets a fresh SendMessage.
     */
    open fun provideDirectReply(): DirectReply = DirectReply(provideSendMessage(), notificationDataSource)

    /**
     * A new presenter per notification reply, with its own empty handler set and a
     * CancelNotification built for the given context; it registers through the same handler pool
     * the notification center uses.
     */
    open fun provideDirectReplyPresenter(context: Context, ui: DirectReplyPresenter.Ui, notification: NotificationMessage): DirectReplyPresenter =
        DirectReplyPresenter(
            provideMainContext(),
            provideSendMessage(),
            notificationDataSource,
            RegisterToNotificationHandlerPool(notificationHandlerPool),
            mutableSetOf(),
            provideCancelNotification(context),
            context,
            MarkMessageAsRead(messagingAgent),
            trackerManager,
            ui,
            notification,
        )

    /**
     * A new formatter per call, taking provideUserNameProvider's current result.
     */
    open fun provideNotificationMessageFormatter(context: Context): NotificationMessageFormatter =
        NotificationMessageFormatter(context, provideUserNameProvider())

    /**
     * A new processor per call around a fresh NotificationCenter on the shared handler pool; it
     * receives the push key "provider" and value "messaging" from the constants below.
     */
    open fun provideNotificationProcessor(context: Context): NotificationProcessor = NotificationProcessor(
        NotificationCenter(
            notificationHandlerPool,
            DefaultMessagingNotificationHandler(provideNotificationCreator(context), notificationDataSource),
            getUserIdUseCase,
            provideIoContext(),
        ),
        MESSAGING_PUSH_KEY,
        MESSAGING_PUSH_VALUE,
    )

    open fun provideDocumentPreviewPresenter(data: Intent, context: Context, ui: DocumentPreviewPresenter.DocumentPreviewView2): DocumentPreviewPresenter =
        DocumentPreviewPresenter(data, context, ui)

    open fun provideCancelNotification(context: Context): CancelNotification {
        // One id provider is passed both to CancelNotification and to NotificationErrorIdProvider,
        // so both draw on the same source.
        val idProvider = NotificationIdProvider()
        return CancelNotification(
            notificationDataSource,
            idProvider,
            NotificationErrorIdProvider(provideNotificationResourceProvider(context), context, idProvider),
        )
    }

    // --- Conversation ---

    private val conversationRequestPublisher by lazy { ConversationRequestPublisher() }

    /**
     * One publisher shared by the conversation presenter and every integration, template,
     * SolveTec, input and system-message-related presenter built here.
     */
    open fun provideConversationRequestPublisher(): ConversationRequestPublisher = conversationRequestPublisher

    /**
     * Shared conversation repository for loading, requests, new messages and integration checks.
     */
    private val conversationRepository by lazy { ConversationRepository(ConversationDataSource(getConversationDAO)) }

    private val partnerRepository by lazy { PartnerRepository(getPartnerDAO) }

    private val loadConversationFromDatabase by lazy { LoadConversationFromDatabase(conversationRepository) }

    /**
     * Shared by the footer, input, SolveTec, integration and conversation presenters.
     */
    private val loadPartnerFromDatabase by lazy { LoadPartnerFromDatabase(partnerRepository) }

    open fun provideIsActiveDisplayMessageStatus(): Boolean = true

    open fun provideIsActiveForwardMessage(): Boolean = true

    /**
     * A new use case per call over the shared agent.
     */
    open fun provideDeleteMessage(): DeleteMessage = DeleteMessage(messagingAgent)

    open fun provideGetPartnerFromConversationId(): GetPartnerFromConversationId = GetPartnerFromConversationId(partnerRepository)

    /**
     * A new manager per call.
     */
    open fun provideDownloadPriorityManager(): DownloadPriorityManager = DefaultDownloadPriorityManager()

    open fun provideDownloadFile(): DownloadFile = DownloadFile(fileAgent)

    /**
     * A new validator per call over the shared message DAOs.
     */
    open fun provideValidateAttachmentStatus(): ValidateAttachmentStatus = ValidateAttachmentStatus(getMessageDAO, updateMessageDAO)

    /**
     * Passes this locator itself as the factory's last argument.
     */
    open fun provideMessagePresenterFactory(
        messagePresenterBinder: MessagePresenterBinder,
        messageSeenPresenterBinder: MessageSeenPresenterBinder,
        messageClickListener: MessageClickListener,
        context: Context,
    ): MessagePresenterFactory = MessagePresenterFactory(
        messagePresenterBinder,
        messageSeenPresenterBinder,
        messageClickListener,
        MessageStatusPrinter(provideElapsedTimeDisplay(context)),
        this,
    )

    /**
     * Bound to the caller's scope, not the shared one.
     */
    open fun providePreviousMessages(scope: CoroutineScope): GetPreviousMessages =
        GetPreviousMessages(conversationRepository, messagingAgent, scope)

    /**
     * Returns a function, so each footer gets its own presenter with the current avatar switch.
     */
    open fun provideFooterPresenterFactory(): (FooterPresenter.Ui) -> FooterPresenter = { ui ->
        FooterPresenter(provideMainContext(), provideIsActiveDisplayAvatarsInMessage(), loadPartnerFromDatabase, ui)
    }

    /**
     * A new animator per call.
     */
    open fun provideMessagesAnimator(): RecyclerView.ItemAnimator? = DefaultItemAnimator()

    /** The area above the reply bar: the integration buttons and the suggested replies. */
    open fun provideConversationAreaTopFirstConfiguration(): AreaConfiguration? =
        AreaConfiguration(listOf(UiElement.Integrations, UiElement.MessageTemplates))

    open fun provideConversationAreaBottomFirstConfiguration(): AreaConfiguration? = null

    open fun provideConversationAreaBottomSecondConfiguration(): AreaConfiguration? = null

    /**
     * A new default menu provider per call.
     */
    open fun provideConversationToolbarMenuProvider(): ConversationToolbarMenuProvider = DefaultConversationToolbarMenuProvider()

    /**
     * How a received file opens; the host gives DefaultFileOpener(provideAuthority(), provideUriProvider(),
     * provideContentTypeProvider()) or its own.
     */
    abstract fun provideFileOpener(): FileOpener

    /**
     * The same content-type instance the file manager and renderers use, unless overridden.
     */
    open fun provideContentTypeProvider(): ContentTypeProvider = contentTypeProvider


    /**
     * Builds a renderer factory for one conversation screen from typed creators plus a fallback;
     * every renderer shares the Glide request manager and image resources, and integration and
     * system renderers bind their presenter right after construction.
     */
    open fun provideMessageRendererFactory(
        mapViewBundle: Bundle?,
        glideRequestManager: RequestManager,
        context: Context,
        conversationPresenter: ConversationPresenter,
    ): RendererFactory {
        // Read once per factory, so all its renderers share the same resource provider.
        val imageResources = MessagingUI.imageResourceProvider
        // Adapts two lambdas into a RendererFactory.Creator: accepts decides on a message, create
        // builds its view holder.
        fun creator(accepts: (Message) -> Boolean, create: (RendererFactory.RendererRequest) -> ViewHolderWithPresenter<Message, *>) =
            object : RendererFactory.Creator {
                override fun accepts(message: Message): Boolean = accepts(message)
                override fun create(request: RendererFactory.RendererRequest): ViewHolderWithPresenter<Message, *> = create(request)
            }
        // Inflates without attaching to the parent, as RecyclerView items must be.
        fun textRenderer(request: RendererFactory.RendererRequest, layout: Int) = TextMessageRenderer(
            request.inflater.inflate(layout, request.parent, false),
            glideRequestManager,
            imageResources,
            request.messagePresenterFactory,
            request.previousMessages,
        )
        // The cast to the Message-typed holder is unchecked at run time because of type erasure.
        @Suppress("UNCHECKED_CAST")
        fun fileRenderer(request: RendererFactory.RendererRequest, layout: Int) = FileInMessageRenderer(
            request.inflater.inflate(layout, request.parent, false),
            contentTypeProvider,
            glideRequestManager,
            imageResources,
            request.messagePresenterFactory,
            request.previousMessages,
        ) as ViewHolderWithPresenter<Message, *>
        // Typed creators come first, by type and direction, and the last entry takes any remaining
        // incoming message as text; for example a TEXT message with isDirectionIn matches only
        // that entry.
        @Suppress("UNCHECKED_CAST")
        val creators = listOf(
            creator({ it.type == TYPE_IMAGE && it.isDirectionIn }) {
                ImageInMessageRenderer(it.inflater, it.parent, glideRequestManager, it.messagePresenterFactory, imageResources, it.previousMessages)
                    as ViewHolderWithPresenter<Message, *>
            },
            creator({ it.type == TYPE_IMAGE && it.isDirectionOut }) {
                ImageOutMessageRenderer(it.inflater, it.parent, glideRequestManager, it.messagePresenterFactory, imageResources, it.previousMessages)
                    as ViewHolderWithPresenter<Message, *>
            },
            creator({ it.type == TYPE_FILE && it.isDirectionIn }) {
                // A FILE message coming in gets the incoming file layout; one going out gets the
                // outgoing layout below.
                fileRenderer(it, R.layout.mc_conversation_message_with_file_view_in)
            },
            creator({ it.type == TYPE_FILE && it.isDirectionOut }) {
                fileRenderer(it, R.layout.mc_conversation_message_with_file_view_out)
            },
            creator({ it.type == TYPE_LOCATION }) {
                // Location bubbles get the map state bundle, a bitmap extractor, the lifecycle
                // binder and this locator, for any direction.
                LocationMessageRenderer(
                    it.inflater.inflate(R.layout.mc_conversation_message_location, it.parent, false),
                    mapViewBundle,
                    glideRequestManager,
                    imageResources,
                    DefaultBitmapExtractor(),
                    it.messagePresenterFactory,
                    it.lifeCycleBinder,
                    it.previousMessages,
                    this,
                )
            },
            creator({ it.type == TYPE_INTEGRATION }) { request ->
                IntegrationMessageRenderer(request.inflater, request.parent, glideRequestManager, request.integrationClickUi).also {
                    // The presenter is bound right after construction; conversationPresenter
                    // serves as its MessageSeenPresenterBinder.
                    it.bind(provideIntegrationMessagePresenter(it, conversationPresenter, context))
                }
            },
            creator({ it.type == TYPE_SYSTEM }) { request ->
                SystemMessageRenderer(request.inflater, request.parent, glideRequestManager, MessagingUI.systemMessageResourceProvider, request.systemMessageClickUi).also {
                    // Same binding as for integrations, with the system-message resource provider
                    // from MessagingUI.
                    it.bind(provideSystemMessagePresenter(it, conversationPresenter, context))
                }
            },
            creator({ it.isDirectionIn }) { textRenderer(it, R.layout.mc_conversation_message_text_in) },
        )
        // The fallback accepts every message, so anything the list does not take, for example an
        // outgoing TEXT message, becomes an outgoing text bubble.
        return RendererFactory(creators, creator({ true }) { textRenderer(it, R.layout.mc_conversation_message_text_out) })
    }

    /**
     * A new presenter per integration bubble, each with its own IntegrationProviderList over the
     * shared configuration agent.
     */
    private fun provideIntegrationMessagePresenter(
        ui: IntegrationMessagePresenter.Ui,
        messageSeenPresenterBinder: MessageSeenPresenterBinder,
        context: Context,
    ) = IntegrationMessagePresenter(
        provideMainContext(),
        ui,
        IntegrationProviderList(configurationAgent),
        provideElapsedTimeDisplay(context),
        messageSeenPresenterBinder,
        GenerateCallbackUrl(),
        conversationRequestPublisher,
        DefaultMessagingIntegrationMessageClickedProvider(),
    )

    /**
     * A new presenter per system bubble, with its own URL validator and callback URL builders.
     */
    private fun provideSystemMessagePresenter(
        ui: SystemMessagePresenter.Ui,
        messageSeenPresenterBinder: MessageSeenPresenterBinder,
        context: Context,
    ) = SystemMessagePresenter(
        provideMainContext(),
        ui,
        provideElapsedTimeDisplay(context),
        messageSeenPresenterBinder,
        UrlValidator(),
        GenerateCallbackUrl(),
        GenerateWebViewUrlWithCallback(),
    )

    open fun provideSystemMessageWebViewFragment(
        linkLabel: String?,
        linkUrl: String?,
        subtype: String,
        callbackUrlToClose: String,
    ): SystemMessageWebViewFragment = SystemMessageWebViewFragment.create(linkLabel, linkUrl, subtype, callbackUrlToClose)

    /**
     * Converts the data into a request; the subject stays null and the data is passed along.
     */
    fun provideConversationPresenter(
        createConversationData: CreateConversationData,
        enterToConversation: Boolean,
        extraTrackingData: ExtraTrackingData?,
        ui: ConversationPresenter.Ui,
    ): ConversationPresenter = createConversationPresenter(
        createConversationData.toConversationRequest(), createConversationData, null, enterToConversation, extraTrackingData, ui,
    )

    /**
     * A partnerId already in the request wins and the argument only fills a null; for example
     * request.partnerId null with partnerId "7" gives "7", while "3" in the request stays "3".
     */
    fun provideConversationPresenter(
        request: ConversationRequest,
        partnerId: String?,
        enterToConversation: Boolean,
        subject: String?,
        extraTrackingData: ExtraTrackingData?,
        ui: ConversationPresenter.Ui,
    ): ConversationPresenter = createConversationPresenter(
        request.copy(partnerId = request.partnerId ?: partnerId), null, subject, enterToConversation, extraTrackingData, ui,
    )

    /**
     * No creation data and no subject.
     */
    fun provideConversationPresenter(
        request: ConversationRequest,
        enterToConversation: Boolean,
        extraTrackingData: ExtraTrackingData?,
        ui: ConversationPresenter.Ui,
    ): ConversationPresenter = createConversationPresenter(request, null, null, enterToConversation, extraTrackingData, ui)

    /**
     * All three entry points meet here; each call builds fresh Dependencies with new use cases
     * over the shared agents, repositories, bus and publisher, so two open conversations share
     * data sources but not use-case instances. It also calls provideFileOpener and
     * provideAttachmentProviders anew and forces the experiments repository.
     */
    private fun createConversationPresenter(
        request: ConversationRequest,
        createConversationData: CreateConversationData?,
        subject: String?,
        enterToConversation: Boolean,
        extraTrackingData: ExtraTrackingData?,
        ui: ConversationPresenter.Ui,
    ) = ConversationPresenter(
        provideMainContext(),
        request,
        createConversationData,
        subject,
        enterToConversation,
        extraTrackingData,
        ui,
        ConversationPresenter.Dependencies(
            conversationRequestPublisher = conversationRequestPublisher,
            updateConversationRequest = UpdateConversationRequest(conversationRepository, partnerRepository),
            loadConversationFromDatabase = loadConversationFromDatabase,
            loadMessageFromDatabase = LoadMessageFromDatabase(messagingAgent),
            loadPartnerFromDatabase = loadPartnerFromDatabase,
            getNewMessages = GetNewMessages(messagingAgent, conversationRepository, GetNewestMessageWithServerIdDAO(database.messageDao())),
            markConversationAsRead = MarkConversationAsRead(messagingAgent),
            markMessageAsRead = MarkMessageAsRead(messagingAgent),
            generateMessage = generateMessage,
            updateMessageDAO = updateMessageDAO,
            deleteConversation = DeleteConversation(inboxRepository, getUserIdUseCase),
            deleteConversationAlert = DeleteConversationAlert(
                ConversationAlertRepository(databaseDataSource, ConversationAlertApiClient(createService(ConversationAlertApiRest::class.java))),
                getUserIdUseCase,
            ),
            blockUserUseCase = provideBlockUserUseCase(),
            hasIntegrationsOngoing = HasIntegrationsOngoing(conversationRepository),
            sendIsTypingUseCase = SendIsTypingUseCase(rtmAgent, ItemInformationExtractor.Default, loadConversationFromDatabase),
            getSolveTec = GetSolveTec(SolveTecRepository(databaseDataSource, SolveTecApiClient(createService(SolveTecApiRest::class.java)))),
            getConversationHeaderUseCase = GetConversationHeaderUseCase(provideConversationHeaderProvider()),
            getMessageTemplateList = provideGetMessageTemplateList(),
            rtmMessageBus = rtmMessageBus,
            trackerManager = trackerManager,
            toolbarMenuProvider = provideConversationToolbarMenuProvider(),
            attachmentProviders = provideAttachmentProviders(),
            fileOpener = provideFileOpener(),
            isActiveDisplayAvatarsInToolbar = provideIsActiveDisplayAvatarsInMessage(),
            isActiveForwardMessage = provideIsActiveForwardMessage(),
            isVeldaLinMessageEnabled = IsVeldaLinMessageEnabledUseCase(getUserIdUseCase, experimentsRepository, provideIsActiveVeldaLinMessage()),
            veldaLinMessageDatasource = veldaLinMessageDatasource,
        ),
    )

    // --- VeldaLin (first-message confirmation) ---

    open fun provideIsActiveVeldaLinMessage(): Boolean = true

    /**
     * Null by default, passed to HoustonExperimentsRepository.
     */
    open fun provideExperimentsConfiguration(): ExperimentsConfiguration? = null

    /**
     * initialise runs once, at first access, from the first conversation presenter or VeldaLin
     * view model that needs it.
     */
    private val experimentsRepository: ExperimentsRepository by lazy {
        HoustonExperimentsRepository(applicationContext, provideExperimentsConfiguration()).also { it.initialise() }
    }

    /**
     * Keeps VeldaLin state in the shared preferences file.
     */
    private val veldaLinMessageDatasource by lazy { VeldaLinMessageDatasource(sharedPreferences) }

    /**
     * A new factory per call; its initializer runs for each view model creation.
     */
    open fun provideVeldaLinMessageViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            // createSavedStateHandle needs CreationExtras that carry a SavedStateRegistryOwner and
            // ViewModelStoreOwner, which ViewModelProvider supplies for activities and fragments.
            VeldaLinMessageViewModel(
                createSavedStateHandle(),
                VeldaLinMessageDialog.CONVERSATION_REQUEST_KEY,
                OnVeldaLinMessageShownUseCase(veldaLinMessageDatasource, trackerManager),
                OnVeldaLinMessageClosedUseCase(trackerManager, experimentsRepository, getUserIdUseCase),
            )
        }
    }

    // --- Location ---

    private val latLngUtil: LatLngUtil by lazy { MessagingLatLngUtil() }

    open fun provideLatLngUtil(): LatLngUtil = latLngUtil

    /**
     * Internal; a new validator per call over the shared LatLngUtil.
     */
    internal fun provideLocationMessageValidator(): LocationMessageValidator = LocationMessageValidator(latLngUtil)

    open fun provideGoogleMapsDarkStyleJsonReference(): Int = R.raw.mc_google_maps_dark_style

    /**
     * Raw style resources for the map, one per theme.
     */
    open fun provideGoogleMapsLightStyleJsonReference(): Int = R.raw.mc_google_maps_light_style

    /**
     * Key for the geocoding calls to the location host; null leaves reverse geocoding to the
     * device's Geocoder.
     */
    open fun provideGoogleApiKey(): String? = null

    /**
     * Places autocomplete needs a client that the host app creates with its key; without one the
     * search shows no suggestions.
     */
    open fun providePlacesClient(): PlacesClient? = null

    /**
     * Passed to LocationViewModel as its autocomplete delay, 300 ms by default.
     */
    open fun provideLocationAutocompleteDelayInMilliseconds(): Long = LOCATION_AUTOCOMPLETE_DELAY_MILLISECONDS

    internal fun provideLocationViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            // A new data source per view model; its service targets provideLocationHostUrl but
            // gets the same interceptor setup as the messaging services, session auth header
            // included.
            val dataSource = LocationDatasource(
                provideGoogleApiKey(),
                createService(LocationApiRest::class.java, provideLocationHostUrl()),
                GooglePlacesDatasource(providePlacesClient()),
            )
            // Geocoder uses the application context and the device's default locale.
            LocationViewModel(
                provideLocationAutocompleteDelayInMilliseconds(),
                GenerateLocationAddressUseCase(Geocoder(applicationContext), dataSource, provideIoContext()),
                FetchPlaceUseCase(dataSource),
                GetLocationAutocompletePredictions(dataSource),
            )
        }
    }

    open fun provideAutoReplyConfigurationViewModelFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory =
        AutoReplyConfigurationViewModelFactory(owner)

    /**
     * A new presenter per call; its integration list is built over the shared configuration agent.
     */
    open fun provideConversationInputActionPresenter(ui: ConversationInputActionPresenter.Ui): ConversationInputActionPresenter =
        ConversationInputActionPresenter(
            provideMainContext(),
            ui,
            IntegrationPerAreaProvider(IntegrationProviderList(configurationAgent)),
            conversationRequestPublisher,
            loadConversationFromDatabase,
            loadPartnerFromDatabase,
            provideIsActiveMessageTemplate(),
        )

    /**
     * A new presenter per call with provideSolveTecProvider's current result.
     */
    open fun provideSolveTecPresenter(ui: SolveTecPresenter.Ui): SolveTecPresenter = SolveTecPresenter(
        provideMainContext(),
        ui,
        provideSolveTecProvider(),
        conversationRequestPublisher,
        loadConversationFromDatabase,
        loadPartnerFromDatabase,
        trackerManager,
    )

    /**
     * Empty provider by default.
     */
    open fun provideSolveTecProvider(): SolveTecProvider = EmptySolveTecProvider()

    /**
     * Given a 1000 ms click interval and the system clock, along with the shared publisher and
     * tracker.
     */
    open fun provideMessageTemplateItemPresenter(messageTemplateAction: MessageTemplateAction): MessageTemplateItemPresenter =
        MessageTemplateItemPresenter(
            provideMainContext(),
            messageTemplateAction,
            TIME_BETWEEN_CLICKS_MILLIS,
            SystemTimeProvider(),
            conversationRequestPublisher,
            trackerManager,
        )

    /**
     * One listener manager for the locator's life.
     */
    private val integrationListenerManager by lazy { IntegrationListenerManager() }

    internal fun provideIntegrationListenerManager(): IntegrationListenerManager = integrationListenerManager

    /**
     * Integration flow URLs go through this one repository and its own service.
     */
    private val integrationAuthRepository by lazy {
        IntegrationAuthRepository(IntegrationAuthApiClient(createService(IntegrationAuthApiRest::class.java)))
    }

    /**
     * Stores which integration is open in the shared preferences file.
     */
    private val openIntegrationRepository by lazy { OpenIntegrationRepository(SharedPreferencesOpenIntegrationDataSource(sharedPreferences)) }

    open fun provideIntegrationClickedProvider(): MessagingIntegrationClickedProvider = DefaultMessagingIntegrationClickedProvider()

    open fun provideIntegrationActionClickedProvider(): MessagingIntegrationActionClickedProvider =
        DefaultMessagingIntegrationActionClickedProvider()

    /**
     * A new presenter per integration button; it shares highlightViewDataSource with the reply
     * bar, and HasToShowHighlight and PersistHighlightWhenClosed are both built over the one
     * HighlightRepository.
     */
    open fun provideIntegrationItemPresenter(
        ui: IntegrationItemPresenter.Ui,
        integrationHighlight: IntegrationItemPresenter.IntegrationHighlight,
        integrationClickUi: IntegrationClickUi,
        area: Int,
    ): IntegrationItemPresenter = IntegrationItemPresenter(
        provideMainContext(),
        GetIntegrationContextByName(),
        GetIntegrationFlowUrl(integrationAuthRepository, getUserIdUseCase),
        ui,
        highlightViewDataSource,
        integrationHighlight,
        integrationClickUi,
        trackerManager,
        GenerateCallbackUrl(),
        INTEGRATION_ICON_EXTENSION,
        loadConversationFromDatabase,
        UpdateConversationRequest(conversationRepository, partnerRepository),
        loadPartnerFromDatabase,
        conversationRequestPublisher,
        area,
        TIME_BETWEEN_CLICKS_MILLIS,
        SystemTimeProvider(),
        provideIntegrationClickedProvider(),
        GetOpenIntegration(openIntegrationRepository),
        PersistOpenIntegration(openIntegrationRepository),
        HasToShowHighlight(highlightRepository, conversationRequestPublisher, loadPartnerFromDatabase, loadConversationFromDatabase),
        PersistHighlightWhenClosed(highlightRepository),
    )

    /**
     * Internal; a new presenter per action, with its own provider list over the shared
     * configuration agent and a 1000 ms click interval.
     */
    internal fun provideIntegrationItemActionPresenter(integrationClickUi: IntegrationClickUi): IntegrationActionItemPresenter =
        IntegrationActionItemPresenter(
            provideMainContext(),
            IntegrationProviderList(configurationAgent),
            trackerManager,
            integrationClickUi,
            TIME_BETWEEN_CLICKS_MILLIS,
            SystemTimeProvider(),
            provideIntegrationActionClickedProvider(),
            conversationRequestPublisher,
        )

    /**
     * A new presenter per web view, taking the authorizer and dismiss provider from MessagingUI.
     */
    open fun provideIntegrationWebViewPresenter(
        ui: IntegrationWebViewPresenter.Ui,
        integrationName: String?,
        integrationFlow: String?,
        integrationCallback: String?,
    ): IntegrationWebViewPresenter = IntegrationWebViewPresenter(
        provideMainContext(),
        GenerateWebViewUrlWithCallback(),
        MessagingUI.integrationsRequestAuthorizer,
        trackerManager,
        ui,
        integrationName,
        integrationFlow,
        integrationCallback,
        conversationRequestPublisher,
        MessagingUI.integrationDismissModalProvider,
    )

    // --- Reply bar and attachments ---

    open fun provideIsActiveSendMessageAttachments(): Boolean = true

    open fun provideIsActiveSendLocation(): Boolean = true

    /**
     * Built once; provideTemporaryFileProvider is called at that first access.
     */
    private val pictureAttachmentProvider by lazy {
        MessagingPictureAttachmentProvider(provideTemporaryFileProvider(), generateMessage, provideIoContext())
    }

    /**
     * Built once, like the picture provider, with its own temporary file provider.
     */
    private val documentAttachmentProvider by lazy {
        MessagingDocumentAttachmentProvider(provideTemporaryFileProvider(), generateMessage, provideIoContext())
    }

    /**
     * The first read invokes the factory from provideCameraAttachmentProvider and keeps its
     * result.
     */
    private val cameraAttachmentProvider by lazy { provideCameraAttachmentProvider().invoke() }

    /**
     * Location messages get their own timestamp-id generator and InsertMessageDAO over the same
     * message DAO.
     */
    private val locationAttachmentProvider by lazy {
        MessagingLocationAttachmentProvider(GenerateLocationMessage(conversationExtractor, GenerateNewMessageTimestampId(getMessageDAO), InsertMessageDAO(database.messageDao())))
    }

    /**
     * The providers a picker result can come from; the reply bar offers those the configuration
     * allows.
     */
    open fun provideAttachmentProviders(): List<AttachmentProvider> =
        listOfNotNull(
            cameraAttachmentProvider,
            pictureAttachmentProvider,
            documentAttachmentProvider,
            locationAttachmentProvider.takeIf { provideIsActiveSendLocation() },
        )

    /**
     * One repository for highlight state in the shared preferences file.
     */
    private val highlightRepository by lazy { HighlightRepository(SharedPreferencesHighlightDataSource(sharedPreferences)) }

    /**
     * One set of highlightable views, shared by the reply bar and the integrations it shows.
     */
    private val highlightViewDataSource by lazy { MessagingUIObjectLocatorHighlightViewDataSource() }

    /**
     * A new presenter per call; ListAttachmentMapper gets the location provider in a list that is
     * empty when sending locations is off, and the configuration use case is new but reads the
     * shared cached agent.
     */
    open fun provideReplyBarPresenter(ui: ReplyBarPresenter.Ui): ReplyBarPresenter = ReplyBarPresenter(
        provideMainContext(),
        provideGetConfiguration(),
        provideIsActiveSendMessageAttachments(),
        ListAttachmentMapper(
            cameraAttachmentProvider,
            pictureAttachmentProvider,
            documentAttachmentProvider,
            listOfNotNull(locationAttachmentProvider.takeIf { provideIsActiveSendLocation() }),
        ),
        MessagingPermissionResolver(provideApplicationContext()),
        mutableListOf(),
        trackerManager,
        PersistHighlightWhenClosed(highlightRepository),
        highlightViewDataSource,
        ui,
    )

    private val highlightViewManager by lazy { HighlightViewManager() }

    /**
     * Returns the one shared view manager.
     */
    open fun provideHighlightViewManager(): HighlightViewManager = highlightViewManager

    // --- Inbox ---

    open fun provideConversationActivityIntent(context: Context, data: CreateConversationData, itemData: ItemData?): Intent =
        provideActivityClassProvider().getConversationActivityIntent(context)
            .putExtra("CREATE_CONVERSATION_DATA", data)
            .putExtra("ITEM_DATA", itemData)

    /**
     * Each counter presenter gets its own CountUnreadMessagesUseCase on the shared inbox service.
     */
    open fun provideCounterPresenter(ui: CounterPresenter.Ui): CounterPresenter =
        CounterPresenter(ui, CountUnreadMessagesUseCase(inboxApiRest, getUserIdUseCase), provideMainContext())

    /**
     * Delegates to ReportUserActivity.createIntent with the three ids named.
     */
    open fun provideReportUserActivityIntent(context: Context, partnerId: String, itemType: String, itemId: String): Intent =
        ReportUserActivity.createIntent(context, partnerId = partnerId, itemType = itemType, itemId = itemId)

    /**
     * Read from MessagingUI at each call.
     */
    open fun provideInboxRouting(): InboxRouting = MessagingUI.inboxRouting

    open fun provideInboxToolbarRouting(): InboxToolbarRouting = MessagingUI.inboxToolbarRouting

    /**
     * A new factory per call, given this locator.
     */
    open fun provideInboxViewModelFactory(owner: androidx.savedstate.SavedStateRegistryOwner): InboxViewModelFactory =
        InboxViewModelFactory(owner, this)

    /**
     * The forward screen's view model, kept in the owner's store so it survives recreation.
     */
    open fun createReplySender(
        owner: androidx.lifecycle.ViewModelStoreOwner,
        messageId: String,
        message: String,
        isUserMessage: Boolean,
        partnerId: String,
        conversationId: String,
        itemId: String,
        senderType: com.fenlelia.messaging.core.conversation.data.model.SenderType,
    ): ForwardMessageViewModel = ViewModelProvider(
        owner,
        ForwardMessageViewModelFactory(
            applicationContext,
            LoadConversationAndPartnerListFromDatabase(inboxAgent),
            generateMessage,
            provideGetConfiguration(),
            GetIntegrationByName(),
            GetIconForIntegration(),
            INTEGRATION_ICON_EXTENSION,
            provideGson(),
            trackerManager,
            messageId,
            message,
            isUserMessage,
            partnerId,
            conversationId,
            itemId,
            senderType,
        )
    )[ForwardMessageViewModel::class.java]

    /**
     * Internal; fixes initializeConversationMessagesFirstLoad to true and sends errors to
     * provideErrorListener; the view model shares the tracker, bus, RTM registration and
     * notification pool with the rest of the locator.
     */
    internal fun createInboxViewModel(handle: androidx.lifecycle.SavedStateHandle) = InboxViewModel(
        handle = handle,
        fetchConversationsUseCase = FetchConversationsUseCase(GetMoreConversationList(inboxAgent, updateConversationDAO), inboxAgent),
        loadConversationAndPartnerListFromDatabase = LoadConversationAndPartnerListFromDatabase(inboxAgent),
        syncDeletedConversationsUseCase = SyncDeletedConversationsUseCase(inboxRepository, getUserIdUseCase),
        getConfigurationUseCase = provideGetConfiguration(),
        getIconForIntegrationUseCase = GetIconForIntegration(),
        integrationIconExtension = INTEGRATION_ICON_EXTENSION,
        markConversationAsRead = MarkConversationAsRead(messagingAgent),
        markUnreadConversationsAsRead = MarkUnreadConversationsAsRead(inboxRepository, MarkConversationAsRead(messagingAgent)),
        deleteBulkConversationsUseCase = DeleteBulkConversationsUseCase(inboxRepository, getUserIdUseCase, trackerManager),
        deleteConversationUseCase = DeleteConversationUseCase(inboxRepository, getUserIdUseCase, trackerManager),
        blockUserUseCase = provideBlockUserUseCase(),
        isBlockedUseCase = provideIsBlockedUseCase(),
        getAutoReplyBarDataUseCase = GetAutoReplyBarDataUseCase(
            provideGetAutoReplyConfigurationUseCase(),
            provideCreateDateFromTimeIntervalUseCase(),
            provideIsActiveAutoReplyConfiguration(),
        ),
        connectivityTracker = connectivityTracker,
        rtmMessageBus = rtmMessageBus,
        notificationHandlerPool = RegisterToNotificationHandlerPool(notificationHandlerPool),
        registerEventsUseCase = registerToRtmEvents,
        countUnreadMessagesUseCase = CountUnreadMessagesUseCase(inboxApiRest, getUserIdUseCase),
        deleteEmptyConversationsFromDatabase = DeleteEmptyConversationsFromDatabase(
            inboxRepository,
            deleteConversationDAO,
            ConversationRequestFromConversationModel(getPartnerDAO),
            scope,
        ),
        initializeConversationMessagesFirstLoad = true,
        tracker = trackerManager,
        errorListener = provideErrorListener(),
        coroutineContext = provideIoContext(),
    )

    /**
     * Logs each error through Timber.e, which prints nothing unless a Timber tree is planted.
     */
    open fun provideErrorListener(): MessagingErrorListener = MessagingErrorListener { Timber.e(it) }

    private companion object {
        /**
         * Appended to the package name, for example com.example.app.messagingfileprovider, which
         * must match the FileProvider authority in the manifest.
         */
        const val FILE_PROVIDER_AUTHORITY_SUFFIX = ".messagingfileprovider"
        /**
         * Prefix for temporary file names.
         */
        const val FILE_PREFIX = "MC_"
        const val CAMERA_FILE_EXTENSION = ".jpg"
        /**
         * Click interval given to the template and integration presenters.
         */
        const val TIME_BETWEEN_CLICKS_MILLIS = 1000L
        /**
         * Compared with Message.type to pick a renderer, so the case must match exactly.
         */
        const val TYPE_IMAGE = "IMAGE"
        const val TYPE_FILE = "FILE"
        const val TYPE_LOCATION = "LOCATION"
        const val TYPE_INTEGRATION = "INTEGRATION"
        const val TYPE_SYSTEM = "SYSTEM"
        /**
         * Name of the one shared preferences file.
         */
        const val PREFERENCES_NAME = "messaging_preferences"
        const val CONTENT_TYPE_HEADER_NAME = "Content-Type"
        const val CONTENT_TYPE_HEADER_VALUE = "application/json"
        /**
         * 60 * 60 * 1000 = 3,600,000 ms, one hour of configuration cache.
         */
        const val CONFIGURATION_TIME_TO_LIVE_MILLIS = 60 * 60 * 1000L
        /**
         * The push key and value handed to the notification processor.
         */
        const val MESSAGING_PUSH_KEY = "provider"
        const val MESSAGING_PUSH_VALUE = "messaging"
        const val INTEGRATION_ICON_EXTENSION = ".png"
        /**
         * Hours for the default auto-reply window, 9 to 18.
         */
        const val DEFAULT_AUTO_REPLY_START_HOUR = 9
        const val DEFAULT_AUTO_REPLY_END_HOUR = 18
        /**
         * Default autocomplete delay in milliseconds.
         */
        const val LOCATION_AUTOCOMPLETE_DELAY_MILLISECONDS = 300L
    }
}
