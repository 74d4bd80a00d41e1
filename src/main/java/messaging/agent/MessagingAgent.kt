/*
 * Assembles the object graph of the messaging client. A subclass supplies the application context,
 * base URL, environment name, session provider, cache directory and ad provider, and the provide
 * and create methods build repositories, DAO wrappers, REST services and use cases on top of them.
 * Most provide methods store their result in a map of weak references keyed by type, each under a
 * lock on a class object, so repeated calls usually return one shared instance; create methods
 * build a new object on every call. Messaging REST services come from a cached builder chosen by
 * its logging flag that carries one shared request interceptor, while Places uses its own builder.
 * A few long-lived objects live in plain fields instead, and closeSession empties the weak map and
 * the session caches so later calls rebuild the graph.
 */
package messaging.agent

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Geocoder
import androidx.preference.PreferenceManager
import app.attachment.AttachmentApi
import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import app.attachment.MimeTypeHelper
import app.attachments.network.CredentialsApi
import app.attachments.network.GetCredentialsUseCase
import com.fenlelia.messaging.core.common.data.base.session.SessionProvider
import app.autoreply.AutoReplyApi
import com.fenlelia.messaging.core.autoreply.data.datasource.AutoReplyApiClient
import app.block.BlockRepository
import app.configuration2.ConfigurationApi
import app.configuration2.ConfigurationCache
import app.configuration2.ConfigurationRepository
import app.configuration2.ConfigurationSource
import app.conversation.ConversationCreator
import app.conversation.ConversationFlowSource
import app.conversation.ConversationItemUpdater
import app.conversation.ItemUpdater
import app.conversation.MessageSender3
import app.conversation.MessageTimeGrouper
import app.conversation.MessageTimestampGenerator
import app.conversation.TypingIndicatorSender
import app.conversation.UnreadCounterPoller
import com.fenlelia.messaging.core.conversation.data.datasource.conversationalert.ConversationAlertApiRest
import app.conversation.alert.ConversationAlertUseCase
import app.conversation.dao.ConversationClearer
import app.conversation.dao.ConversationDeleter
import app.conversation.dao.ConversationObserver
import app.conversation.dao.ConversationPartnerObserver
import app.conversation.dao.ConversationReader
import app.conversation.dao.ConversationRepository2
import app.conversation.dao.ConversationSaver
import app.conversation.dao.LastLocation
import app.conversation.list.ConversationListRepository
import app.conversation.mapping.ApiMessageMapper
import app.conversation.mapping.ApiMessageTypeMapper
import com.fenlelia.messaging.core.conversation.data.datasource.mapper.ConversationAlertActionsApiMapper
import app.conversation.mapping.ConversationAlertMapper
import app.conversation.mapping.ConversationMessagesMapper
import app.conversation.mapping.CreateConversationResultMapper
import app.conversation.mapping.MessageApiMapper
import app.conversation.mapping.MessageTemplateTypeMapper
import app.conversation.mapping.MessageTypeApiMapper
import app.conversation.mapping.SolveTecMapper
import app.conversation.remote.ConversationApi
import app.conversation.repository.ConversationMessagesRepository
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ConversationRepository
import app.conversation.usecase.DeleteConversationUseCase
import app.conversation.usecase.DeleteConversationsUseCase
import app.conversation.usecase.InboxCleaner
import app.conversation.messages.MessagesDataSourceImpl
import app.core.MessagingAgentConfiguration
import app.error.ErrorHandler
import app.events.EventBus
import app.files.AttachmentFileApi
import com.fenlelia.messaging.core.attachment.data.download.FileManager
import attachment.LocalFileManager
import com.fenlelia.messaging.core.inbox.data.datasource.InboxApiRest
import com.fenlelia.messaging.core.inbox.data.datasource.InboxParametersMapper
import com.fenlelia.messaging.core.inbox.data.InboxRepository
import app.message.store.MessageDao
import app.message.store.MessageDao2
import app.message.store.MessageDeleteAll
import app.message.store.MessageDeleteOne
import app.message.store.MessageReader
import app.message.store.MessageRepository
import app.message.store.MessageSaver
import app.messaging.ConnectivityMonitor
import app.messaging.ConnectivityProvider
import app.messaging.DeferredCache
import app.messaging.ItemIdExtractor
import app.messaging.ItemIdInfoMapper
import app.messaging.ItemInfoFactory
import app.messaging.ItemTypeIdInfoMapper
import app.partner2.PartnerCleaner
import app.partner2.PartnerQuery
import app.partner2.PartnerResolver
import app.partner2.PartnerSaver
import app.rtm.RtmEventBus
import app.rtm2.RtmMessageHandler
import app.session.ConnectToRtm
import app.session.ConversationSource
import app.session.LogoutHandler
import com.fenlelia.messaging.core.rtm.utils.RetryPolicy
import app.session.RtmStarter
import app.session.RtmStartup
import app.session.UserLogoutHandler
import com.fenlelia.messaging.core.common.data.action.ConfigureRealTime
import app.support.MessageLoader
import app.support.PresenceConfigurer
import app.support.UuidTimestampMapper
import com.fenlelia.messaging.core.common.data.base.time.SystemTimeProvider
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.replybar.data.datasource.HighlightRepository
import app.tooltip.SharedPreferencesToolTipStore
import app.tooltip.ToolTipStore
import app.solvetec.SolveTecApi
import app.solvetec.SolveTecRepository
import app.unreadcounter.UnreadCounterApi
import app.unreadcounter.UnreadCounterApiClient
import messaging.user.CurrentUserProvider
import messaging.user.UserSaver
import app.utils.FileUriProvider
import app.utils.PermissionChecker
import com.fenlelia.messaging.core.common.utils.UriProvider
import blockuser.BlockStateChecker
import blockuser.BlockUserUseCase
import com.fenlelia.messaging.core.common.data.AdProvider
import com.fenlelia.messaging.core.common.data.PermissionResolver
import com.fenlelia.messaging.core.common.data.RtmObjectLocator
import com.fenlelia.messaging.core.common.data.database.MessagingDatabase
import com.fenlelia.messaging.core.common.data.model.ConfigurationMapper
import com.fenlelia.messaging.core.common.data.model.IntegrationMapper
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ConversationFlowRepository
import messaging.repository.ConversationSyncRepository
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ConversationSolveTecRepository
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ExperimentsRepository
import messaging.repository.HoustonExperimentsManager
import com.fenlelia.messaging.core.conversation.data.datasource.repository.MessageTemplateRepository
import com.fenlelia.messaging.core.conversation.data.datasource.repository.MessagesRepository
import messaging.repository.PartnerRepository
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationRequestMapper
import com.fenlelia.messaging.experiments.ExperimentsConfiguration
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import veldalin.VeldaLinAnswerUseCase
import veldalin.VeldaLinMessageDatasource
import veldalin.VeldaLinMessageSaver
import veldalin.IsVeldaLinMessageEnabledUseCase
import veldalin.PhoneNumberShareChecker
import conversation.items.ConversationEnricher
import conversation.items.ConversationHttpClient
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.i1_2
import kotlinx.coroutines.s0_2
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import messaging.integration.GetIntegrationAuthUrlUseCase
import com.fenlelia.messaging.core.integration.data.datasource.IntegrationAuthApiRest
import com.fenlelia.messaging.core.integration.data.datasource.IntegrationAuthDataSource
import messaging.integration.IntegrationAuthRepository
import app.integration.IntegrationAuthenticator
import com.fenlelia.messaging.core.integration.data.IntegrationContextApiMapper
import com.fenlelia.messaging.core.conversation.data.datasource.messagetemplate.MessageTemplateApiRest
import messaging.template.TemplateMessageRepository
import net.ixtemex.ApiClient
import net.ixtemex.ApiService
import network.ApiClientBase
import com.fenlelia.messaging.core.common.data.base.api.interceptors.RequestInterceptor
import network.status.NetworkStatus
import network.status.NetworkStatusImpl
import places.PlacesApi
import timber.log.Timber
import zh.z_2
import java.util.HashMap

/**
 * Timber tag for every error logged here: the default error handler, the app version lookup and
 * the Places setup.
 */
private const val MESSAGING_TAG = "MESSAGING_TAG"

/**
 * The database defaults to the instance returned by MessagingDatabase.getInstance for the
 * application context, and every DAO-backed provider below reads from this one database object.
 */
@Suppress("TooManyFunctions", "StaticFieldLeak")
abstract class MessagingAgent(
    context: Context,
    private val agentConfiguration: MessagingAgentConfiguration,
    private val database: MessagingDatabase = MessagingDatabase
        .getInstance(context.applicationContext)
) : ConversationSource {

    /**
     * Built on the first getPollingManager call and kept here rather than in the weak map;
     * closeSession calls reset on it but keeps the reference, so later sessions reuse the same
     * poller and the dependencies it was built with.
     */
    private var pollingManager: UnreadCounterPoller? = null
    /**
     * Filled by getChatManager and not cleared by closeSession, so the handler keeps the RTM host,
     * domain and collaborators it was built with across sessions.
     */
    private var conversationManager: RtmMessageHandler? = null
    /**
     * Created lazily by getObjectLocator and set back to null by closeSession, so the next call
     * after a session ends builds a new StartupTask.
     */
    private var objectLocator: RtmObjectLocator? = null

    /**
     * Filled on the first provideExperimentsRepository call; nothing in this class clears it.
     */
    private var experimentsRepository: ExperimentsRepository? = null
    private val requestCache: TimeProvider = SystemTimeProvider()
    /**
     * Created on first use by fetchCacheManager or closeSession; closeSession clears its contents
     * but keeps the same object.
     */
    private val cacheManager: Lazy<ConfigurationCache> = lazy {
        ConfigurationCache()
    }
    /**
     * closeSession clears this field directly, so a subclass that overrides getSessionState to
     * return another cache must clear that cache itself.
     */
    private val sessionState: DeferredCache<Boolean> = DeferredCache()
    /**
     * Lazily built on the first getAdStateRepository call; its debug-logging flag sets how verbose
     * the REST builders are, and its ids feed the request interceptor. closeSession does not reset
     * it.
     */
    private val config2: Lazy<AdStateRepository> = lazy { AdStateRepository() }
    /**
     * Computed once from the package name at construction; for package a.b it is
     * a.b.imagesprovider.
     */
    private val imagesAuthority = "${context.packageName}.imagesprovider"
    /**
     * One bus for the whole life of the agent, handed out by getTempFileRegistry; the chat manager
     * receives it.
     */
    private val tempFileRegistry: RtmEventBus = RtmEventBus()

    /**
     * Built on the first getCoroutineScope call from a new exception handler plus
     * getDefaultDispatcher(), so overrides of either must already work at that moment; the lazy is
     * never reset, so this bus outlives closeSession.
     */
    private val coroutineScope: Lazy<EventBus> = lazy {
        EventBus(createExceptionHandler() + getDefaultDispatcher())
    }

    /**
     * Reading value forces the lazy field, creating the object on first access.
     */
    private fun getCacheManager() = cacheManager.value
    private fun getConfig2() = config2.value
    private fun getEventBus() = coroutineScope.value

    /**
     * Each call returns a new handler element; it calls createErrorHandler() only when an
     * exception arrives, so an override of createErrorHandler applies to handlers that were handed
     * out earlier.
     */
    private fun createExceptionHandler(): CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                createErrorHandler().onError(exception)
            }
        }

    /**
     * I/O dispatcher plus error handler; the central repository, poller, chat manager, presence
     * configurer and enricher all receive it, so uncaught coroutine failures there are routed to
     * createErrorHandler.
     */
    fun getDispatcherContext(): CoroutineContext = getIoDispatcher() + createExceptionHandler()

    /**
     * Falls back to the I/O dispatcher, so overriding only getIoDispatcher also moves the event
     * bus.
     */
    open fun getDefaultDispatcher(): CoroutineDispatcher = getIoDispatcher()

    /**
     * Open so a subclass can swap the dispatcher; the change reaches getDispatcherContext and,
     * through getDefaultDispatcher, the event bus.
     */
    open fun getIoDispatcher(): CoroutineDispatcher = i1_2.b()

    open fun getMainDispatcher(): CoroutineDispatcher = i1_2.c().a1()

    fun getMainContext(): CoroutineContext = getMainDispatcher() + createExceptionHandler()

    /**
     * Default handler only logs the throwable under MESSAGING_TAG; override it to report errors
     * elsewhere.
     */
    open fun createErrorHandler(): ErrorHandler = ErrorHandler { error -> Timber.tag(MESSAGING_TAG).e(error) }

    /**
     * Each call returns a new time provider, so the polling manager and each configuration mapper
     * get their own.
     */
    open fun createRequestCache(): TimeProvider = SystemTimeProvider()

    /**
     * Passed to LocalFileManager together with getFilePrefix.
     */
    abstract fun getCacheDirectory(): File

    /**
     * Only the Places builder reads this URL; the messaging builders are created from
     * getEnvironmentName instead.
     */
    abstract fun getBaseUrl(): String

    /**
     * Read when the request interceptor and the retry policy are first built; both keep the
     * provider they received.
     */
    abstract fun provideSessionProvider(): SessionProvider

    open fun getSessionState(): DeferredCache<Boolean> = sessionState

    open fun getAdStateRepository(): AdStateRepository = getConfig2()

    /**
     * The network status carries the value from provideAppVersion, which may be the fallback
     * "undefined".
     */
    open fun createNetworkStatus(): NetworkStatus = NetworkStatusImpl(provideAppVersion())

    open fun createFileProvider(): PermissionResolver =
        PermissionChecker(provideApplicationContext())

    /**
     * Pattern shared by the provide methods: take a lock on a class object, return the cached
     * entry if its referent is still alive, otherwise build one and store it. Class monitors are
     * process-wide, so two agent instances contend for the same lock while keeping separate maps.
     * This service uses the builder with logBody false, so it never gets body logging even when
     * debug logging is on.
     */
    open fun provideDeeplinkHandler(): AttachmentFileApi = synchronized(AttachmentFileApi::class.java) {
        get<AttachmentFileApi>()
            ?: provideMessagingRestBuilder(false).createService(AttachmentFileApi::class.java)
                .also { set<AttachmentFileApi>(it) }
    }

    /**
     * The credentials service comes from the default builder, which allows body logging;
     * AttachmentApi wraps it through GetCredentialsUseCase.
     */
    open fun provideEventHub(): AttachmentApi = synchronized(AttachmentApi::class.java) {
        get<AttachmentApi>() ?: AttachmentApi(
            GetCredentialsUseCase(provideMessagingRestBuilder().createService(CredentialsApi::class.java))
        ).also { set<AttachmentApi>(it) }
    }

    /**
     * A fresh mapper over a fresh MimeTypeHelper on each call.
     */
    open fun createMessageFactory(): MessageTypeApiMapper = MessageTypeApiMapper(createEventTracker())

    /**
     * UUID.fromString throws IllegalArgumentException for text that is not a UUID, so callers get
     * an exception rather than a null for such input.
     */
    open fun createPagingSource(): UuidTimestampMapper = UuidTimestampMapper { value -> UUID.fromString(value) }

    /**
     * Each call builds a new MessageApiMapper with a new type mapper and a new UUID parser.
     */
    open fun createMessageMapper(): MessageApiMapper = MessageApiMapper(createMessageFactory(), createPagingSource())

    /**
     * The Places service is cached; a new builder is created only when no live cached service is
     * found.
     */
    open fun provideTaskRunner(): PlacesApi = synchronized(PlacesApi::class.java) {
        get<PlacesApi>()
            ?: providePlacesRestBuilder().createService(PlacesApi::class.java).also { set<PlacesApi>(it) }
    }

    /**
     * Not memoised and built without provideRequestInterceptor, so Places requests do not pass
     * through the shared interceptor that the messaging builders attach.
     */
    open fun providePlacesRestBuilder(): ApiClientBase {
        val baseUrl = getBaseUrl()
        // Places requests get their own plain HTTP client
        val builder: ApiClientBase = object : ApiClientBase(baseUrl) {
            override fun createClient(): z_2 = z_2()
        }
        // Body logging only when debug logging is on; otherwise this builder gets no logging call
        // at all, unlike the messaging builders, which fall back to basic logging.
        if (getAdStateRepository().isDebugLoggingEnabled()) {
            builder.bodyLogging()
        }
        return builder
    }

    /**
     * Shares the conversation list repository, the retry policy and the agent's event bus with
     * DeleteConversationsUseCase; InboxCleaner also uses the same repository and retry policy.
     */
    open fun provideRemoteSource(): DeleteConversationUseCase = synchronized(DeleteConversationUseCase::class.java) {
        get<DeleteConversationUseCase>() ?: DeleteConversationUseCase(
            provideLocalDataSource(), provideRetryPolicy(), getCoroutineScope()
        ).also { set<DeleteConversationUseCase>(it) }
    }

    /**
     * Joins the inbox repository with the central ConversationRepository; the delete use cases,
     * the inbox cleaner and the messages data source all receive it.
     */
    open fun provideLocalDataSource(): ConversationListRepository = synchronized(ConversationListRepository::class.java) {
        get<ConversationListRepository>()
            ?: ConversationListRepository(provideApiClient(), provideRepository()).also { set<ConversationListRepository>(it) }
    }

    /**
     * While this lock is held, each argument provider takes its own class lock, so the first call
     * creates or fetches all eight collaborators, including the enricher built over the host's ad
     * provider.
     */
    open fun provideApiClient(): InboxRepository = synchronized(InboxRepository::class.java) {
        get<InboxRepository>() ?: InboxRepository(
            provideLocalCache(),
            provideSubscriptionRepository(),
            provideApiService(),
            provideContactCache(),
            createApiConverter(),
            createConversationRequestMapper(),
            provideAttachmentStore(),
            provideImageLoader()
        ).also { set<InboxRepository>(it) }
    }

    open fun provideApiService(): InboxApiRest = synchronized(InboxApiRest::class.java) {
        get<InboxApiRest>()
            ?: provideMessagingRestBuilder().createService(InboxApiRest::class.java).also { set<InboxApiRest>(it) }
    }

    /**
     * Null by default and handed as is to HoustonExperimentsManager.
     */
    open fun getExperimentsConfiguration(): ExperimentsConfiguration? = null

    /**
     * This and the DAO wrappers below each wrap one or two DAOs from the shared database; the weak
     * map only prevents duplicates while some consumer still holds the wrapper.
     */
    open fun provideUserDao(): ConversationSaver = synchronized(ConversationSaver::class.java) {
        get<ConversationSaver>() ?: ConversationSaver(database.conversationDao()).also { set<ConversationSaver>(it) }
    }

    open fun provideConversationDao(): MessageSaver = synchronized(MessageSaver::class.java) {
        get<MessageSaver>()
            ?: MessageSaver(database.messageDao(), database.conversationDao()).also { set<MessageSaver>(it) }
    }

    open fun provideContactRepository(): ConversationDeleter = synchronized(ConversationDeleter::class.java) {
        get<ConversationDeleter>() ?: ConversationDeleter(
            database.messageDao(), database.conversationDao()
        ).also { set<ConversationDeleter>(it) }
    }

    open fun provideContactCache(): ConversationReader = synchronized(ConversationReader::class.java) {
        get<ConversationReader>() ?: ConversationReader(database.conversationDao()).also { set<ConversationReader>(it) }
    }

    open fun provideSubscriptionDao(): PartnerResolver = synchronized(PartnerResolver::class.java) {
        get<PartnerResolver>() ?: PartnerResolver(database.partnerDao()).also { set<PartnerResolver>(it) }
    }

    open fun provideSubscriptionsDao(): PartnerSaver = synchronized(PartnerSaver::class.java) {
        get<PartnerSaver>() ?: PartnerSaver(database.partnerDao()).also { set<PartnerSaver>(it) }
    }

    open fun provideSubscriptionRepository(): PartnerQuery = synchronized(PartnerQuery::class.java) {
        get<PartnerQuery>() ?: PartnerQuery(database.partnerDao()).also { set<PartnerQuery>(it) }
    }

    open fun provideChannelDao(): MessageDeleteAll = synchronized(MessageDeleteAll::class.java) {
        get<MessageDeleteAll>() ?: MessageDeleteAll(database.messageDao()).also { set<MessageDeleteAll>(it) }
    }

    open fun provideCallDao(): MessageDeleteOne = synchronized(MessageDeleteOne::class.java) {
        get<MessageDeleteOne>() ?: MessageDeleteOne(database.messageDao()).also { set<MessageDeleteOne>(it) }
    }

    open fun provideLocalStore(): UserSaver = synchronized(UserSaver::class.java) {
        get<UserSaver>() ?: UserSaver(database.userDao()).also { set<UserSaver>(it) }
    }

    open fun provideContactDao(): ConversationClearer = synchronized(ConversationClearer::class.java) {
        get<ConversationClearer>() ?: ConversationClearer(database.conversationDao()).also { set<ConversationClearer>(it) }
    }

    open fun provideContactDataSource(): ConversationPartnerObserver = synchronized(ConversationPartnerObserver::class.java) {
        get<ConversationPartnerObserver>()
            ?: ConversationPartnerObserver(database.conversationDao()).also { set<ConversationPartnerObserver>(it) }
    }

    /**
     * Locked and keyed by the concrete IntegrationAuthRepository class although the return type is
     * the data source interface, so get<IntegrationAuthDataSource>() would not find this entry.
     */
    open fun provideDraftCache(): IntegrationAuthDataSource = synchronized(IntegrationAuthRepository::class.java) {
        get<IntegrationAuthRepository>()
            ?: IntegrationAuthRepository(provideDraftStore()).also { set<IntegrationAuthRepository>(it) }
    }

    open fun provideDraftStore(): IntegrationAuthApiRest = synchronized(IntegrationAuthApiRest::class.java) {
        get<IntegrationAuthApiRest>()
            ?: provideMessagingRestBuilder().createService(IntegrationAuthApiRest::class.java)
                .also { set<IntegrationAuthApiRest>(it) }
    }

    /**
     * Chain for integration auth: this use case wraps the repository from provideDraftCache, which
     * wraps the REST service from provideDraftStore; provideSearchRepository adds the retry policy
     * on top.
     */
    open fun provideDraftRepository(): GetIntegrationAuthUrlUseCase = synchronized(GetIntegrationAuthUrlUseCase::class.java) {
        get<GetIntegrationAuthUrlUseCase>()
            ?: GetIntegrationAuthUrlUseCase(provideDraftCache()).also { set<GetIntegrationAuthUrlUseCase>(it) }
    }

    open fun provideMediaStore(): MessageTemplateApiRest = synchronized(MessageTemplateApiRest::class.java) {
        get<MessageTemplateApiRest>()
            ?: provideMessagingRestBuilder().createService(MessageTemplateApiRest::class.java)
                .also { set<MessageTemplateApiRest>(it) }
    }

    open fun provideAttachmentDao(): UnreadCounterApi = synchronized(UnreadCounterApi::class.java) {
        get<UnreadCounterApi>()
            ?: provideMessagingRestBuilder().createService(UnreadCounterApi::class.java).also { set<UnreadCounterApi>(it) }
    }

    /**
     * Pulls in provideSyncRepository, so creating this also builds the ConversationCreator graph
     * of partner, user and conversation wrappers.
     */
    open fun provideDataSources(): ConversationRepository2 = synchronized(ConversationRepository2::class.java) {
        get<ConversationRepository2>() ?: ConversationRepository2(
            createDataMapper(), createConfigMapper(), createAttachmentMapper(), provideSyncRepository(), database.conversationDao()
        ).also { set<ConversationRepository2>(it) }
    }

    open fun provideMediaCache(): TemplateMessageRepository = synchronized(TemplateMessageRepository::class.java) {
        get<TemplateMessageRepository>()
            ?: TemplateMessageRepository(provideMediaStore(), createCallMapper()).also { set<TemplateMessageRepository>(it) }
    }

    open fun createCallMapper(): MessageTemplateTypeMapper = MessageTemplateTypeMapper()

    open fun provideUserRepository(): BlockStateChecker = synchronized(BlockStateChecker::class.java) {
        get<BlockStateChecker>()
            ?: BlockStateChecker(provideCacheResolver(), provideRetryPolicy()).also { set<BlockStateChecker>(it) }
    }

    /**
     * IntegrationAuthenticator combines the auth URL use case with the shared retry policy.
     */
    open fun provideSearchRepository(): IntegrationAuthenticator = synchronized(IntegrationAuthenticator::class.java) {
        get<IntegrationAuthenticator>()
            ?: IntegrationAuthenticator(provideDraftRepository(), provideRetryPolicy()).also { set<IntegrationAuthenticator>(it) }
    }

    open fun provideThreadRepository(): ConversationSolveTecRepository =
        synchronized(ConversationSolveTecRepository::class.java) {
            get<ConversationSolveTecRepository>() ?: ConversationSolveTecRepository(
                provideRepository(), provideFileRepository()
            ).also { set<ConversationSolveTecRepository>(it) }
        }

    /**
     * The same ConversationCreator is shared by ConversationRepository2 and by each sender from
     * createMessageChannel while it stays cached.
     */
    open fun provideSyncRepository(): ConversationCreator = synchronized(ConversationCreator::class.java) {
        get<ConversationCreator>() ?: ConversationCreator(
            provideAuthorRepository(),
            provideSubscriptionDao(),
            provideUserDao(),
            provideSubscriptionRepository(),
            provideSubscriptionsDao(),
            provideLocalStore(),
            provideLocalCache()
        ).also { set<ConversationCreator>(it) }
    }

    /**
     * Cached under LocalFileManager, the concrete class; it gets the cache directory, a new
     * MimeTypeHelper and the file prefix ("MC_" unless overridden). The logout handler also
     * receives it.
     */
    open fun provideAuthHandler(): FileManager = synchronized(LocalFileManager::class.java) {
        get<LocalFileManager>()
            ?: LocalFileManager(getCacheDirectory(), createEventTracker(), getFilePrefix()).also { set<LocalFileManager>(it) }
    }

    /**
     * Exposes the lazily built ConfigurationCache through its source interface; closeSession
     * clears it.
     */
    open fun fetchCacheManager(): ConfigurationSource = getCacheManager()

    open fun createConfigMapper(): ConversationAlertMapper = ConversationAlertMapper()

    /**
     * Pairs the central repository with the alert use case, which itself wraps the alert REST
     * service.
     */
    open fun provideConversationRepository(): ConversationSyncRepository = synchronized(ConversationSyncRepository::class.java) {
        get<ConversationSyncRepository>()
            ?: ConversationSyncRepository(provideRepository(), provideMessageCache()).also { set<ConversationSyncRepository>(it) }
    }

    open fun provideMessageCache(): ConversationAlertUseCase = synchronized(ConversationAlertUseCase::class.java) {
        get<ConversationAlertUseCase>()
            ?: ConversationAlertUseCase(provideMessageDao()).also { set<ConversationAlertUseCase>(it) }
    }

    open fun provideMessageDao(): ConversationAlertApiRest = synchronized(ConversationAlertApiRest::class.java) {
        get<ConversationAlertApiRest>()
            ?: provideMessagingRestBuilder().createService(ConversationAlertApiRest::class.java)
                .also { set<ConversationAlertApiRest>(it) }
    }

    open fun provideMessageSyncer(): PartnerRepository = synchronized(PartnerRepository::class.java) {
        get<PartnerRepository>() ?: PartnerRepository(provideSubscriptionRepository()).also { set<PartnerRepository>(it) }
    }

    open fun provideMessageService(): MessageTemplateRepository = synchronized(MessageTemplateRepository::class.java) {
        get<MessageTemplateRepository>()
            ?: MessageTemplateRepository(provideRepository(), provideMediaCache()).also { set<MessageTemplateRepository>(it) }
    }

    open fun provideMessageRepository(): ConversationFlowRepository = synchronized(ConversationFlowRepository::class.java) {
        get<ConversationFlowRepository>()
            ?: ConversationFlowRepository(provideRepository()).also { set<ConversationFlowRepository>(it) }
    }

    /**
     * Highlight state is read through the tooltip store, which sits on the default shared
     * preferences.
     */
    open fun provideSettingsManager(): HighlightRepository = synchronized(HighlightRepository::class.java) {
        get<HighlightRepository>() ?: HighlightRepository(provideSettingsStore()).also { set<HighlightRepository>(it) }
    }

    /**
     * Keyed by the concrete SharedPreferencesToolTipStore class although the method returns the
     * interface.
     */
    open fun provideSettingsStore(): ToolTipStore = synchronized(SharedPreferencesToolTipStore::class.java) {
        get<SharedPreferencesToolTipStore>()
            ?: SharedPreferencesToolTipStore(provideSharedPreferences()).also { set<SharedPreferencesToolTipStore>(it) }
    }

    /**
     * Gets the cached ConfigureRealTime and a new ItemIdExtractor chosen by isTestEnvironment; the
     * chat manager and its PresenceConfigurer both receive the cached LastLocation.
     */
    open fun provideHttpRepository(): LastLocation = synchronized(LastLocation::class.java) {
        get<LastLocation>() ?: LastLocation(
            database.conversationDao(), createDateFormatter(), createLoggingInterceptor()
        ).also { set<LastLocation>(it) }
    }

    open fun createDataMapper(): IntegrationContextApiMapper = IntegrationContextApiMapper()

    /**
     * The result mapper wraps a new ApiMessageMapper built over the shared MessageDao.
     */
    open fun provideAttachmentStore(): CreateConversationResultMapper = synchronized(CreateConversationResultMapper::class.java) {
        get<CreateConversationResultMapper>()
            ?: CreateConversationResultMapper(createUploadMapper()).also { set<CreateConversationResultMapper>(it) }
    }

    open fun createEventTracker(): ContentTypeProvider = MimeTypeHelper()

    /**
     * Central repository that most other repositories and use cases reach. While its lock is held
     * it resolves fourteen providers, each under its own class lock. The last argument adds a
     * second exception handler to getDispatcherContext(); in a CoroutineContext the later element
     * with the same key replaces the earlier one, so only one handler remains.
     */
    open fun provideRepository(): ConversationRepository = synchronized(ConversationRepository::class.java) {
        get<ConversationRepository>() ?: ConversationRepository(
            provideAuthorRepository(),
            provideConversationCache(),
            provideContactCache(),
            provideContactDataSource(),
            provideDataSources(),
            provideConversationDao(),
            provideSyncDao(),
            provideChannelDao(),
            provideSubscriptionsDao(),
            provideCallDao(),
            provideContactDao(),
            provideSubscriptionStore(),
            provideContactRepository(),
            provideJsonMapper(),
            s0_2.a(getDispatcherContext() + createExceptionHandler())
        ).also { set<ConversationRepository>(it) }
    }

    /**
     * Cached although it takes no arguments, so all current consumers share one
     * MessageTimeGrouper.
     */
    open fun provideJsonMapper(): MessageTimeGrouper = synchronized(MessageTimeGrouper::class.java) {
        get<MessageTimeGrouper>() ?: MessageTimeGrouper().also { set<MessageTimeGrouper>(it) }
    }

    open fun provideSubscriptionStore(): PartnerCleaner = synchronized(PartnerCleaner::class.java) {
        get<PartnerCleaner>() ?: PartnerCleaner(database.partnerDao()).also { set<PartnerCleaner>(it) }
    }

    /**
     * AutoReplyApiClient wraps the auto-reply REST service from provideTracker.
     */
    open fun provideAnalyticsTracker(): AutoReplyApiClient = synchronized(AutoReplyApiClient::class.java) {
        get<AutoReplyApiClient>() ?: AutoReplyApiClient(provideTracker()).also { set<AutoReplyApiClient>(it) }
    }

    open fun provideTracker(): AutoReplyApi = synchronized(AutoReplyApi::class.java) {
        get<AutoReplyApi>()
            ?: provideMessagingRestBuilder().createService(AutoReplyApi::class.java).also { set<AutoReplyApi>(it) }
    }

    open fun getTempFileRegistry(): RtmEventBus = tempFileRegistry

    open fun provideMessageSource(): ConversationApi = synchronized(ConversationApi::class.java) {
        get<ConversationApi>()
            ?: provideMessagingRestBuilder().createService(ConversationApi::class.java).also { set<ConversationApi>(it) }
    }

    /**
     * SolveTec repository combines the REST service with a new SolveTecMapper;
     * ConversationSolveTecRepository joins it with the central repository.
     */
    open fun provideFileRepository(): SolveTecRepository = synchronized(SolveTecRepository::class.java) {
        get<SolveTecRepository>() ?: SolveTecRepository(
            provideFileStore(), createFileUploader()
        ).also { set<SolveTecRepository>(it) }
    }

    open fun provideFileStore(): SolveTecApi = synchronized(SolveTecApi::class.java) {
        get<SolveTecApi>()
            ?: provideMessagingRestBuilder().createService(SolveTecApi::class.java).also { set<SolveTecApi>(it) }
    }

    open fun provideAuthorRepository(): ConversationObserver = synchronized(ConversationObserver::class.java) {
        get<ConversationObserver>() ?: ConversationObserver(database.conversationDao()).also { set<ConversationObserver>(it) }
    }

    open fun createFileUploader(): SolveTecMapper = SolveTecMapper()

    /**
     * The blocking flow: this use case and BlockStateChecker both go through BlockRepository from
     * provideCacheResolver, which joins the central repository with the ApiClient from
     * provideNetworkMonitor.
     */
    open fun provideRequestRepository(): BlockUserUseCase = synchronized(BlockUserUseCase::class.java) {
        get<BlockUserUseCase>() ?: BlockUserUseCase(
            provideCacheResolver(), provideRetryPolicy(), getCoroutineScope()
        ).also { set<BlockUserUseCase>(it) }
    }

    open fun provideUploadService(): InboxCleaner = synchronized(InboxCleaner::class.java) {
        get<InboxCleaner>() ?: InboxCleaner(provideLocalDataSource(), provideRetryPolicy()).also { set<InboxCleaner>(it) }
    }

    open fun createUserMapper(): ApiMessageTypeMapper = ApiMessageTypeMapper()

    open fun createAttachmentMapper(): ConversationAlertActionsApiMapper = ConversationAlertActionsApiMapper()

    /**
     * Keyed by the concrete ConnectivityMonitor class although the method returns the provider
     * interface.
     */
    open fun provideHttpLogger(): ConnectivityProvider = synchronized(ConnectivityMonitor::class.java) {
        get<ConnectivityMonitor>()
            ?: ConnectivityMonitor(provideApplicationContext()).also { set<ConnectivityMonitor>(it) }
    }

    /**
     * A new extractor on each call: a test environment gives ItemTypeIdInfoMapper, any other gives
     * ItemIdInfoMapper. provideHttpClientFactory makes the same choice but caches the result.
     */
    open fun createLoggingInterceptor(): ItemIdExtractor = if (isTestEnvironment()) {
        ItemTypeIdInfoMapper()
    } else {
        ItemIdInfoMapper()
    }

    /**
     * Read from the agent configuration on every call, so providers that do not cache see the
     * current answer.
     */
    open fun isTestEnvironment(): Boolean = getAgentConfiguration().isTestEnvironment()

    /**
     * Not cached: each call creates a new ConversationHttpClient from getEnvironmentName() and the
     * given interceptor. Body logging needs both debug logging and logBody; for example, debug on
     * with logBody false gives basic logging, and debug off gives basic logging whatever logBody
     * is.
     */
    open fun provideMessagingRestBuilder(requestInterceptor: RequestInterceptor, logBody: Boolean = true): ApiClientBase =
        ConversationHttpClient(getEnvironmentName(), requestInterceptor).apply {
            if (getAdStateRepository().isDebugLoggingEnabled() && logBody) {
                bodyLogging()
            } else {
                basicLogging()
            }
        }

    /**
     * A new use case on each call; it shares the retry policy and experiments repository with
     * PhoneNumberShareChecker and VeldaLinAnswerUseCase.
     */
    open fun createExperimentsFetcher(): IsVeldaLinMessageEnabledUseCase = IsVeldaLinMessageEnabledUseCase(
        provideRetryPolicy(),
        provideExperimentsRepository(),
        getAgentConfiguration().getVeldaLinConfiguration()
    )

    /**
     * One interceptor for all messaging builders. Application id, platform, partner id and client
     * version are read from the ad state repository when it is built, so later changes reach
     * requests only after a rebuild, such as after closeSession.
     */
    open fun provideRequestInterceptor(): RequestInterceptor = synchronized(RequestInterceptor::class.java) {
        get<RequestInterceptor>() ?: RequestInterceptor(
            provideSessionProvider(),
            getAdStateRepository().getApplicationId(),
            getAdStateRepository().getPlatform(),
            getAdStateRepository().getPartnerId(),
            getAdStateRepository().getClientVersion(),
            createNetworkStatus()
        ).also { set<RequestInterceptor>(it) }
    }

    open fun provideCacheResolver(): BlockRepository = synchronized(BlockRepository::class.java) {
        get<BlockRepository>()
            ?: BlockRepository(provideRepository(), provideNetworkMonitor()).also { set<BlockRepository>(it) }
    }

    /**
     * ApiClient wraps the ApiService created from the default messaging builder.
     */
    open fun provideNetworkMonitor(): ApiClient = synchronized(ApiClient::class.java) {
        get<ApiClient>() ?: ApiClient(provideConnectivityProvider()).also { set<ApiClient>(it) }
    }

    open fun provideConnectivityProvider(): ApiService = synchronized(ApiService::class.java) {
        get<ApiService>()
            ?: provideMessagingRestBuilder().createService(ApiService::class.java).also { set<ApiService>(it) }
    }

    /**
     * Up to two builders are cached at once, keyed by the pair of ApiClientBase class and logBody:
     * true for most services, false for the attachment file service. Like the other entries it is
     * weakly held, so once collected the next call builds a new builder with the current
     * interceptor. provideRequestInterceptor takes its own lock while this one is held.
     */
    open fun provideMessagingRestBuilder(logBody: Boolean = true): ApiClientBase {
        val key = ApiClientBase::class.java to logBody
        return synchronized(ApiClientBase::class.java) {
            instances[key]?.get() as? ApiClientBase
                ?: provideMessagingRestBuilder(provideRequestInterceptor(), logBody)
                    .also { instances[key] = WeakReference<Any>(it) }
        }
    }

    /**
     * Cached like the provide methods; LastLocation receives this instance.
     */
    open fun createDateFormatter(): ConfigureRealTime = synchronized(ConfigureRealTime::class.java) {
        get<ConfigureRealTime>() ?: ConfigureRealTime().also { set<ConfigureRealTime>(it) }
    }

    /**
     * Message reader over the message DAO; the central repository receives it.
     */
    open fun provideConversationCache(): MessageReader = synchronized(MessageReader::class.java) {
        get<MessageReader>() ?: MessageReader(database.messageDao()).also { set<MessageReader>(it) }
    }

    /**
     * Current user lookup over the user DAO, shared by the inbox repository and
     * ConversationCreator.
     */
    open fun provideLocalCache(): CurrentUserProvider = synchronized(CurrentUserProvider::class.java) {
        get<CurrentUserProvider>() ?: CurrentUserProvider(database.userDao()).also { set<CurrentUserProvider>(it) }
    }

    open fun provideSyncDao(): MessageRepository = synchronized(MessageRepository::class.java) {
        get<MessageRepository>() ?: MessageRepository(
            database.messageDao(), database.conversationDao()
        ).also { set<MessageRepository>(it) }
    }

    open fun createApiConverter(): InboxParametersMapper = InboxParametersMapper()

    /**
     * Same collaborators as DeleteConversationUseCase, cached under its own key.
     */
    open fun provideRemoteDataSource(): DeleteConversationsUseCase = synchronized(DeleteConversationsUseCase::class.java) {
        get<DeleteConversationsUseCase>() ?: DeleteConversationsUseCase(
            provideLocalDataSource(), provideRetryPolicy(), getCoroutineScope()
        ).also { set<DeleteConversationsUseCase>(it) }
    }

    /**
     * A new generator on each call, over the shared MessageDao.
     */
    open fun createSyncWorker(): MessageTimestampGenerator = MessageTimestampGenerator(provideChannelRepository())

    open fun getImagesAuthority(): String = imagesAuthority

    /**
     * Default prefix handed to LocalFileManager; override to change it.
     */
    open fun getFilePrefix(): String = "MC_"

    open fun getImageExtension(): String = ".jpg"

    open fun createEncoder(): UriProvider = FileUriProvider()

    /**
     * A new saver on each call; its datasource reads the default shared preferences and it
     * receives the agent's event bus.
     */
    open fun createPollingSource(): VeldaLinMessageSaver = VeldaLinMessageSaver(createRemoteConfig(), getCoroutineScope())

    open fun getAnalyticsKey(): String? = null

    /**
     * Null by default, which makes createPlacesClient return null.
     */
    open fun getPlacesApiKey(): String? = null

    abstract fun provideApplicationContext(): Context

    /**
     * The ad provider feeds ConversationEnricher and ConversationItemUpdater.
     */
    abstract fun provideCacheStrategy(): AdProvider<*>

    /**
     * Returns the lazily built EventBus; the delete, block and VeldaLin use cases receive this
     * same bus.
     */
    open fun getCoroutineScope(): EventBus = getEventBus()

    open fun getAgentConfiguration(): MessagingAgentConfiguration = agentConfiguration

    /**
     * Passed as the first argument of every ConversationHttpClient built here.
     */
    abstract fun getEnvironmentName(): String

    /**
     * Empty by default; handed to PhoneNumberShareChecker.
     */
    open fun getSupportedLanguages(): List<String> = emptyList()

    /**
     * A new sender on each call, sharing the cached MessageSaver and ConversationCreator but with
     * a new timestamp generator and MimeTypeHelper.
     */
    open fun createMessageChannel(): MessageSender3 =
        MessageSender3(createEventTracker(), provideConversationDao(), provideSyncRepository(), createSyncWorker())

    /**
     * Also builds a fresh enabled-check use case through createExperimentsFetcher and a fresh
     * datasource through createRemoteConfig on each call.
     */
    open fun createReportingService(): PhoneNumberShareChecker = PhoneNumberShareChecker(
        provideRetryPolicy(),
        getAgentConfiguration().getVeldaLinConfiguration(),
        createRemoteConfig(),
        getSupportedLanguages(),
        createExperimentsFetcher(),
        provideExperimentsRepository()
    )

    open fun createAnalyticsSender(): VeldaLinAnswerUseCase = VeldaLinAnswerUseCase(
        getCoroutineScope(),
        provideExperimentsRepository(),
        provideRetryPolicy()
    )

    open fun createRemoteConfig(): VeldaLinMessageDatasource = VeldaLinMessageDatasource(provideSharedPreferences())

    /**
     * Keeps one StartupTask built with this agent until closeSession nulls the field; ConnectToRtm
     * and TypingIndicatorSender take their RTM connection from it.
     */
    open fun getObjectLocator(): RtmObjectLocator {
        if (objectLocator == null) {
            objectLocator = StartupTask(this)
        }
        return objectLocator as RtmObjectLocator
    }

    /**
     * The cached ConnectToRtm keeps the connection of the locator that was current when it was
     * built, until closeSession clears the map or the entry is collected.
     */
    open fun provideLocatorHelper(): ConnectToRtm = synchronized(ConnectToRtm::class.java) {
        get<ConnectToRtm>() ?: ConnectToRtm(getObjectLocator().getRtmConnection()).also { set<ConnectToRtm>(it) }
    }

    /**
     * Not open, so subclasses cannot replace it; almost every use case here shares this policy,
     * built from the session provider.
     */
    fun provideRetryPolicy(): RetryPolicy = synchronized(RetryPolicy::class.java) {
        get<RetryPolicy>() ?: RetryPolicy(provideSessionProvider()).also { set<RetryPolicy>(it) }
    }

    /**
     * Created on first use with its own time provider and the dispatcher context, then kept in a
     * field rather than the weak map.
     */
    open fun getPollingManager(): UnreadCounterPoller = pollingManager ?: UnreadCounterPoller(
        provideRetryPolicy(),
        provideAttachmentStorage(),
        getDispatcherContext(),
        createRequestCache()
    ).also { pollingManager = it }

    /**
     * Wraps the unread counter REST service from provideAttachmentDao.
     */
    open fun provideAttachmentStorage(): UnreadCounterApiClient = synchronized(UnreadCounterApiClient::class.java) {
        get<UnreadCounterApiClient>()
            ?: UnreadCounterApiClient(provideAttachmentDao()).also { set<UnreadCounterApiClient>(it) }
    }

    /**
     * Passes a function reference, so RtmStartup obtains the experiments repository only when it
     * invokes it.
     */
    open fun createRepositoryProvider(): RtmStarter = RtmStartup(provideLocatorHelper(), ::provideExperimentsRepository)

    /**
     * A new handler on each call; it receives this agent as the ConversationSource along with the
     * RTM connector, messages data source, file manager, central repository and chat manager.
     */
    open fun createRequestFactory(): LogoutHandler = UserLogoutHandler(provideLocatorHelper(), this, provideCoreConfiguration(), provideAuthHandler(), provideRepository(), getChatManager())

    /**
     * provideHttpRepository is called twice in this argument list; the first result is still held
     * by the pending arguments, so the second call finds it in the map and the handler and
     * PresenceConfigurer share one LastLocation.
     */
    open fun getChatManager(): RtmMessageHandler = conversationManager ?: RtmMessageHandler(
        getAgentConfiguration().getRtmHost(),
        getAgentConfiguration().getRtmDomain(),
        getTempFileRegistry(),
        provideHttpRepository(),
        getCoroutineScope(),
        provideSyncDao(),
        provideSubscriptionsDao(),
        provideContactRepository(),
        PresenceConfigurer(provideHttpRepository(), getDispatcherContext()),
        getDispatcherContext()
    ).also { conversationManager = it }

    /**
     * The logout handler receives this data source; it combines conversation observer, list
     * repository, messages repository, retry policy and MessageDao.
     */
    open fun provideCoreConfiguration(): MessagesDataSourceImpl = synchronized(MessagesDataSourceImpl::class.java) {
        get<MessagesDataSourceImpl>() ?: MessagesDataSourceImpl(
            provideAuthorRepository(), provideLocalDataSource(), provideMessagesRepository(), provideRetryPolicy(), provideChannelRepository()
        ).also { set<MessagesDataSourceImpl>(it) }
    }

    open fun provideMessagesRepository(): MessagesRepository = synchronized(MessagesRepository::class.java) {
        get<MessagesRepository>()
            ?: MessagesRepository(provideRepository(), provideMessageHistory()).also { set<MessagesRepository>(it) }
    }

    /**
     * Combines the conversation REST service with a new messages mapper, a new message mapper and
     * a new type mapper on each build.
     */
    open fun provideMessageHistory(): ConversationMessagesRepository = synchronized(ConversationMessagesRepository::class.java) {
        get<ConversationMessagesRepository>() ?: ConversationMessagesRepository(
            provideMessageSource(), provideAttachmentDataSource(), createMessageMapper(), provideSyncDao(), provideImageLoader(), createUserMapper()
        ).also { set<ConversationMessagesRepository>(it) }
    }

    open fun provideAttachmentDataSource(): ConversationMessagesMapper = ConversationMessagesMapper(createUploadMapper(), createMessageLoader())

    open fun createUploadMapper(): ApiMessageMapper = ApiMessageMapper(provideChannelRepository(), createPagingSource(), createMessageFactory())

    open fun createMessageLoader(): MessageLoader = MessageLoader()

    /**
     * Cached under the ItemInfoFactory key, so later calls return the same mapper even if
     * isTestEnvironment would now answer differently, until closeSession or collection.
     */
    open fun provideHttpClientFactory(): ItemInfoFactory = synchronized(ItemInfoFactory::class.java) {
        get<ItemInfoFactory>() ?: run {
            val factory: ItemInfoFactory = if (isTestEnvironment()) {
                ItemTypeIdInfoMapper()
            } else {
                ItemIdInfoMapper()
            }
            factory
        }.also { set<ItemInfoFactory>(it) }
    }

    /**
     * Not cached; returns the default preferences for the application context, so the tooltip
     * store and the VeldaLin datasource share one preferences file.
     */
    open fun provideSharedPreferences(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(provideApplicationContext())

    open fun provideImageLoader(): ConversationEnricher = synchronized(ConversationEnricher::class.java) {
        get<ConversationEnricher>() ?: ConversationEnricher(
            provideCacheStrategy(), createLoggingInterceptor(), getDispatcherContext()
        ).also { set<ConversationEnricher>(it) }
    }

    /**
     * Keyed by the concrete ConversationItemUpdater class although the method returns the
     * ItemUpdater interface.
     */
    open fun provideReadStateRepository(): ItemUpdater = synchronized(ConversationItemUpdater::class.java) {
        get<ConversationItemUpdater>() ?: ConversationItemUpdater(
            provideCacheStrategy(), provideDataSources(), provideHttpClientFactory()
        ).also { set<ConversationItemUpdater>(it) }
    }

    open fun createMessageStore(): ConversationFlowSource = ConversationFlowSource(provideMessageRepository())

    /**
     * A new sender on each call, using the current locator's RTM connection and a new flow source
     * over the cached flow repository.
     */
    open fun createMessageSender(): TypingIndicatorSender = TypingIndicatorSender(getObjectLocator().getRtmConnection(), createLoggingInterceptor(), createMessageStore())

    open fun provideChannelRepository(): MessageDao = synchronized(MessageDao::class.java) {
        get<MessageDao>() ?: MessageDao(database.messageDao()).also { set<MessageDao>(it) }
    }

    /**
     * Kept in a field rather than the weak map and never reset, so one experiments manager serves
     * every session.
     */
    open fun provideExperimentsRepository(): ExperimentsRepository = experimentsRepository ?: HoustonExperimentsManager(provideApplicationContext(), getExperimentsConfiguration()).also { experimentsRepository = it }

    /**
     * A new repository on each call; its REST service comes from the default builder and its
     * mapper gets its own time provider.
     */
    open fun createImageUploader(): ConfigurationRepository = ConfigurationRepository(
        provideMessagingRestBuilder().createService(ConfigurationApi::class.java), createConfigurationMapper()
    )

    open fun createConfigurationMapper(): ConfigurationMapper = ConfigurationMapper(createIntegrationMapper(), createRequestCache())

    open fun createIntegrationMapper(): IntegrationMapper = IntegrationMapper()

    /**
     * Returns the DAO straight from the database without caching it here.
     */
    open fun provideMessageRepository2(): MessageDao2 = database.messageDao()

    open fun createGeocoder(): Geocoder = Geocoder(provideApplicationContext())

    open fun createConversationRequestMapper(): CreateConversationRequestMapper = CreateConversationRequestMapper(createUserMapper())

    /**
     * Returns versionName when present; falls back to "undefined" when the package lookup throws
     * NameNotFoundException, which is logged, or when versionName is null, which is not logged.
     * For example, a versionName of "2.3" gives "2.3".
     */
    open fun provideAppVersion(): String {
        try {
            val packageInfo = provideApplicationContext().packageManager
                .getPackageInfo(provideApplicationContext().packageName, 0)
            val versionName = packageInfo?.versionName
            if (versionName != null) {
                return versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.tag(MESSAGING_TAG).e(e, "provideAppVersion () NameNotFoundException")
        }
        return "undefined"
    }

    /**
     * Returns null when getPlacesApiKey is null, which is the default. Places.initialize must run
     * before Places.createClient; runCatching turns any throwable from either call into a logged
     * error and a null result, so callers must handle null in both cases.
     */
    open fun createPlacesClient(): PlacesClient? {
        val apiKey = getPlacesApiKey()
        return apiKey?.let {
            kotlin.runCatching {
                Places.initialize(provideApplicationContext(), apiKey)
                Places.createClient(provideApplicationContext())
            }.fold(onSuccess = { it }, onFailure = { exception ->
                Timber.tag(MESSAGING_TAG)
                    .e(exception, "Couldn't initialize Places client")
                null
            })
        }
    }

    /**
     * Order: session flag, poller reset, configuration cache, locator, then the weak map. After
     * this every provide method rebuilds on its next call, while the poller, chat manager,
     * experiments repository, event bus and ad state repository stay as they were.
     */
    override fun closeSession() {
        sessionState.clear()
        pollingManager?.reset()
        getCacheManager().clear()
        objectLocator = null
        instances.clear()
    }

    // Weakly held instances, keyed by class, until the session is closed
    private val instances = HashMap<Any, WeakReference<Any>>()

    /**
     * Looks up by the class of the type argument; returns null when there is no entry, when its
     * referent was collected, or when the stored value is not a T.
     */
    private inline fun <reified T : Any> get(): T? =
        instances[T::class.java]?.get() as? T

    /**
     * The key is the type argument, not the runtime class, so
     * set<ItemInfoFactory>(ItemIdInfoMapper()) stores under ItemInfoFactory; any earlier entry for
     * that key is replaced.
     */
    private inline fun <reified T : Any> set(instance: T) {
        instances[T::class.java] = WeakReference<Any>(instance)
    }
}
