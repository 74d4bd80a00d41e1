/*
 * Builds and holds, as one shared singleton, the network services and repositories for the wallet,
 * TordaNex and asset features. initializeServices must run before any property is read, since each
 * is lateinit and reading it earlier throws UninitializedPropertyAccessException. Inside that call
 * the three API services are built first from the same HTTP client, configuration service and
 * session repository. assetsRepository is then built and passed to both the wallet and TordaNex
 * repositories, so all three repositories share one assets instance.
 */
package pt.soldatro.tordanex

import io.ktor.client.HttpClient
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.tordanex.repositories.AssetsRepository
import pt.soldatro.tordanex.repositories.AssetsRepositoryImpl
import pt.soldatro.tordanex.repositories.TordaNexRepository
import pt.soldatro.tordanex.repositories.TordaNexRepositoryImpl
import pt.soldatro.tordanex.repositories.WalletRepository
import pt.soldatro.tordanex.repositories.WalletRepositoryImpl
import pt.soldatro.tordanex.services.TordaNexApiService
import pt.soldatro.tordanex.services.TordaNexAssetApiService
import pt.soldatro.tordanex.services.TordaNexAssetService
import pt.soldatro.tordanex.services.TordaNexService
import pt.soldatro.tordanex.services.WalletDataService
import pt.soldatro.tordanex.services.api.WalletApiDataService
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository
import pt.soldatro.configuration.services.configuration.ConfigurationService

class TordaNexPrivateContainer {

    lateinit var walletService: WalletDataService

    lateinit var tordaNexService: TordaNexService

    lateinit var tordaNexAssetService: TordaNexAssetService

    lateinit var walletRepository: WalletRepository

    lateinit var tordaNexRepository: TordaNexRepository

    lateinit var assetsRepository: AssetsRepository

    /**
     * Calling this again replaces all six properties with new instances, while callers already
     * holding references keep the old ones.
     */
    fun initializeServices(
        httpClient: HttpClient,
        configurationService: ConfigurationService,
        sessionRepository: SessionRepository,
        featureTogglesRepository: FeatureTogglesRepository
    ) {
        walletService = WalletApiDataService(
            httpClient = httpClient,
            configurationService = configurationService,
            sessionRepository = sessionRepository
        )

        tordaNexService = TordaNexApiService(
            httpClient = httpClient,
            configurationService = configurationService,
            sessionRepository = sessionRepository
        )

        tordaNexAssetService = TordaNexAssetApiService(
            httpClient = httpClient,
            configurationService = configurationService,
            sessionRepository = sessionRepository
        )

        // Must come before the two repositories below, which take it as a constructor argument;
        // building it later would make them read an uninitialized lateinit property.
        assetsRepository = AssetsRepositoryImpl(
            featureTogglesRepository = featureTogglesRepository,
            tordaNexAssetService = tordaNexAssetService
        )

        walletRepository = WalletRepositoryImpl(
            assetsRepository = assetsRepository,
            featureTogglesRepository = featureTogglesRepository,
            walletDataService = walletService
        )

        tordaNexRepository = TordaNexRepositoryImpl(
            assetsRepository = assetsRepository,
            featureTogglesRepository = featureTogglesRepository,
            tordaNexService = tordaNexService
        )
    }

    companion object {
        /**
         * Single shared instance created when the companion is first accessed; its public vars can
         * be reassigned by any caller.
         */
        val instance = TordaNexPrivateContainer()
    }
}
