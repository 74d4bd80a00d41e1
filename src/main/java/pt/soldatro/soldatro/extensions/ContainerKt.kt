/*
 * Wires the backend Container in dependency order. It sets up a file manager rooted at the app
 * files directory and two OkHttp clients sharing the configured TLS trust manager and socket
 * factory. It then builds services, repositories, use cases and controllers, each made from the
 * layer before, and finally feature toggles. The steps must keep this order, because each provider
 * reads the value assigned just above it.
 */
package pt.soldatro.soldatro.extensions

import android.content.Context
import android.net.Uri
import okhttp3.OkHttpClient
import pt.soldatro.configuration.ConfigurationContainer
import pt.soldatro.configuration.usecases.FeatureToggleIsEnabledUseCase
import pt.soldatro.core.backend.CJFileManager
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.controllers.provider.ControllerProviderImpl
import pt.soldatro.core.backend.providers.usecase.NewInstancesUseCaseProvider
import pt.soldatro.core.backend.repositories.provider.RepositoryProviderImpl
import pt.soldatro.core.backend.services.provider.ServiceProviderImpl
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.backend.managers.TrafficManager
import pt.soldatro.legacy.config.ConfigContainer

fun Container.Companion.registerServiceProviders(
    trafficManager: TrafficManager,
    context: Context,
    accountManager: AccountManager,
) {
    fileManager = CJFileManager(Uri.fromFile(context.filesDir))

    // The socket factory is built from this trust manager, and OkHttp's sslSocketFactory overload
    // below takes both together.
    val trustManager = ConfigContainer.getConfig().getTrustManager(context)
    val sslSocketFactory = ConfigContainer.getConfig().getSocketFactory(context, trustManager)

    // Throws if the config returns a null socket factory or trust manager. After these checks the
    // locals are smart-cast, so the second client can use them without further assertions.
    val client = OkHttpClient.Builder()
        .sslSocketFactory(sslSocketFactory!!, requireNotNull(trustManager)).build()

    // A separate client with the same TLS setup goes to the services for websocket use.
    val clientForWebSocket = OkHttpClient.Builder()
        .sslSocketFactory(sslSocketFactory, trustManager).build()

    services = ServiceProviderImpl(
        ConfigContainer.getConfig().getApiUrl(),
        trafficManager,
        client,
        clientForWebSocket
    )

    // The same fileManager instance goes to repositories and use cases, so both work against one
    // files-directory root.
    repositories = RepositoryProviderImpl(services, fileManager, accountManager)
    useCases = NewInstancesUseCaseProvider(repositories, fileManager)
    controllers = ControllerProviderImpl(useCases)

    featureToggles = FeatureToggleIsEnabledUseCase(
        ConfigurationContainer.getInstance().featureTogglesRepository
    )
}
