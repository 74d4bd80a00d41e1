/*
 * Wires the app's shared pieces into one process-wide object. initialize stores the version and
 * challenge settings, starts authentication and configuration, and reads the new-API toggle. It
 * then hands one shared HTTP client, plus the session and toggle repositories, to the account,
 * TordaNex, parameters and messaging containers before building the service, repository and use
 * case providers. Both HTTP clients are lazy, so they keep whatever settings the container holds
 * when first read, while the refresh token manager is assigned last and fetched through a lambda
 * each time it is needed.
 */
package pt.soldatro.procore.shared.container

import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.accountprivate.AccountPrivateContainer
import pt.soldatro.authenticationprivate.AuthenticationPrivateContainer
import pt.soldatro.tordanex.TordaNexPrivateContainer
import pt.soldatro.configuration.ConfigurationContainer
import pt.soldatro.configuration.firebase.FeatureTogglesFirebaseRemoteConfig
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.configuration.services.featuretoggles.configuratorapp.FeatureTogglesConfiguratorAppService
import pt.soldatro.global.core.container.CoreContainer
import pt.soldatro.global.core.expectations.CJFileManager
import pt.soldatro.global.core.expectations.ChallengeHandler
import pt.soldatro.global.core.expectations.KtorFactory
import pt.soldatro.global.core.models.AppEnvironment
import pt.soldatro.global.core.models.RefreshTokenManager
import pt.soldatro.messaging.MessagingSharedContainer
import pt.soldatro.parametersprivate.ParametersPrivateContainer
import pt.soldatro.procore.shared.repositories.provider.RepositoryProvider
import pt.soldatro.procore.shared.repositories.provider.RepositoryProviderImpl
import pt.soldatro.procore.shared.services.provider.ServiceProvider
import pt.soldatro.procore.shared.services.provider.ServiceProviderImpl
import pt.soldatro.procore.shared.usecases.provider.UseCaseProvider
import pt.soldatro.procore.shared.usecases.provider.UseCaseProviderImpl

/**
 *
 * This is someway a replacement to a DI.
 * We need to initialize all the providers in the right order and we need to make sure that the dependencies are injected
 *
 * Basically Container will start by initializing the SessionRepository
 * And then from this we will build a ServiceProvider with the Session
 * And the we will be able to build a RepositoryProvider
 *
 * With these we will now be able to build the UseCaseProvider
 *
 * */
@ExperimentalSerializationApi
@InternalSerializationApi
public class Container {

    // Built on first use with the state set on the container at that moment
    public val ktor: HttpClient by lazy {
        // The lambda matters: ktor is first built inside initialize while refreshTokenManager is
        // still null, so passing the field itself would freeze that null into the client, whereas
        // the lambda reads the field again later.
        KtorFactory.create(
            challengeHandler = challengeHandler,
            versionName = versionName,
            versionCode = versionCode,
            isPro = isPro,
            refreshTokenManager = { refreshTokenManager },
            newApiFt = useNewApi,
        )
    }

    /**
     * Built from the same container state as ktor, passing the arguments by position, plus a
     * trailing true argument to KtorFactory.create.
     */
    private val publicKtor: HttpClient by lazy {
        KtorFactory.create(
            challengeHandler,
            versionName,
            versionCode,
            isPro,
            { refreshTokenManager },
            useNewApi,
            true
        )
    }

    /**
     * Assigned only inside initialize; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var serviceProvider: ServiceProvider
    public lateinit var repositories: RepositoryProvider
    public lateinit var useCases: UseCaseProvider

    /**
     * These sibling containers come from their own singletons when this Container is constructed,
     * so initialize can start them without creating them.
     */
    private val authenticationContainer: AuthenticationPrivateContainer =
        AuthenticationPrivateContainer.getInstance()

    private val messagingContainer: MessagingSharedContainer = MessagingSharedContainer.getInstance()

    public val configurationContainer: ConfigurationContainer = ConfigurationContainer.getInstance()

    private val accountContainer: AccountPrivateContainer = AccountPrivateContainer.getInstance()

    private val tordaNexContainer: TordaNexPrivateContainer = TordaNexPrivateContainer.instance

    private val parametersContainer: ParametersPrivateContainer = ParametersPrivateContainer.getInstance()

    private val coreContainer: CoreContainer = CoreContainer.getInstance()

    /**
     * These defaults hold until initialize runs, and ktor reads them when it is first built,
     * except refreshTokenManager, which is set last and read when a request needs a token.
     */
    private var challengeHandler: ChallengeHandler? = null
    private var refreshTokenManager: RefreshTokenManager? = null
    private var versionName: String = ""
    private var versionCode: Int = 0
    private var isPro: Boolean = false
    private var useNewApi: Boolean = false

    public companion object {
        /**
         * Built once per process; getInstance hands back this same object every time.
         */
        private val instance: Container = Container()

        public fun getInstance(): Container {
            return instance
        }
    }

    /**
     * Calling this a second time updates the stored settings but reuses the ktor client built
     * during the first call, so a new version, challenge handler or toggle value never reaches it.
     */
    public fun initialize(
        coroutineScope: CoroutineScope,
        isDebug: Boolean,
        fileManager: CJFileManager,
        sessionFileUrl: String,
        sessionChallengeHandler: ChallengeHandler?,
        configuratorAppFeatureTogglesService: FeatureTogglesConfiguratorAppService,
        firebaseRemoteConfig: FeatureTogglesFirebaseRemoteConfig,
        versionName: String,
        versionCode: Int,
        isPro: Boolean
    ) {
        // These four must be stored before ktor is first read further down, because the lazy
        // client copies them when it is built.
        challengeHandler = sessionChallengeHandler
        this.versionName = versionName
        this.versionCode = versionCode
        this.isPro = isPro
        // Authentication starts first because its sessionRepository is handed to every container
        // and provider below.
        authenticationContainer.initialize(
            fileManager = fileManager,
            sessionFileUrl = sessionFileUrl,
        )

        // Configuration must start before its toggle repository and configuration service are read
        // on the following lines.
        configurationContainer.initialize(
            coroutineScope = coroutineScope,
            configuratorAppFeatureTogglesService = configuratorAppFeatureTogglesService,
            firebaseRemoteConfig = firebaseRemoteConfig,
        )

        // Must run before the first read of ktor; if ktor were built earlier, it would keep
        // useNewApi as false whatever the toggle says.
        useNewApi = configurationContainer.featureTogglesRepository.isEnabled(FeatureKey.UseNewAPI)

        // This is the first read of ktor in initialize, so the shared client is built here and the
        // same instance goes to every container and provider below.
        accountContainer.init(
            httpClient = ktor,
            configurationService = configurationContainer.configurationService,
            sessionRepository = authenticationContainer.sessionRepository,
            featureTogglesRepository = configurationContainer.featureTogglesRepository
        )

        tordaNexContainer.initializeServices(
            httpClient = ktor,
            configurationService = configurationContainer.configurationService,
            sessionRepository = authenticationContainer.sessionRepository,
            featureTogglesRepository = configurationContainer.featureTogglesRepository
        )

        parametersContainer.initialize(
            httpClient = ktor,
            configurationService = configurationContainer.configurationService,
            sessionRepository = authenticationContainer.sessionRepository,
            featureTogglesRepository = configurationContainer.featureTogglesRepository
        )

        val serviceProviderImpl = ServiceProviderImpl(
            configurationService = configurationContainer.configurationService,
            sessionRepository = authenticationContainer.sessionRepository,
            ktor = ktor
        )

        // Takes the account repository from the account container set up above, alongside the
        // services just built.
        val repositoryProviderImpl = RepositoryProviderImpl(
            services = serviceProviderImpl,
            sessionRepository = authenticationContainer.sessionRepository,
            accountRepository = accountContainer.accountRepository,
            featureTogglesRepository = configurationContainer.featureTogglesRepository,
        )

        serviceProvider = serviceProviderImpl

        // This must run before UseCaseProviderImpl, which takes
        // messagingContainer.getRequestedAdsUseCase.
        messagingContainer.initialize(
            httpClient = ktor,
            configurationService = serviceProviderImpl.getConfigurationService(),
            sessionRepository = authenticationContainer.sessionRepository,
            featureTogglesRepository = configurationContainer.featureTogglesRepository
        )

        // Built only after messaging is initialized, and stored in useCases before the refresh
        // manager is read from it.
        val useCaseProviderImpl = UseCaseProviderImpl(
            repositories = repositoryProviderImpl,
            coroutineScope = coroutineScope,
            getRequestedAdsUseCase = messagingContainer.getRequestedAdsUseCase
        )

        repositories = repositoryProviderImpl
        useCases = useCaseProviderImpl

        // Goes through the useCases property, so it must follow the assignment above; from here
        // on, the ktor lambda yields this manager instead of null.
        refreshTokenManager = useCases.getRefreshSessionUseCase()
        checkProviders(
            serviceProvider = serviceProviderImpl,
            repositoryProvider = repositoryProviderImpl,
            useCaseProvider = useCaseProviderImpl
        )

        // On first launch, pick the environment from the build type
        val configurationRepository = repositories.getConfigurationRepository()
        // This reads repositories, so it has to run after every provider is assigned.
        if (configurationRepository.isAppFirstLaunch()) {
            if (isDebug) {
                configurationRepository.setEnvironment(AppEnvironment.Qa)
            } else {
                configurationRepository.setEnvironment(AppEnvironment.Prod)
            }
            // Clearing the flag means that on a later call, once isAppFirstLaunch returns false,
            // the stored environment is left untouched.
            configurationRepository.setAppFirstLaunch(false)
        }
    }

    public fun checkProviders(
        serviceProvider: ServiceProvider,
        repositoryProvider: RepositoryProvider,
        useCaseProvider: UseCaseProvider
    ) {
    }
}
