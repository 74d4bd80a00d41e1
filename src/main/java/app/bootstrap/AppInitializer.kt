/*
 * Builds the app's service graph and stores each piece on the AppServices companion, in an order
 * where each step uses what the previous one set. File storage comes first, rooted at the app's
 * files directory. Then comes a service container holding two OkHttp clients that share one TLS
 * socket factory and trust manager, along with the bundled feature-toggle asset. Repositories, use
 * cases, controllers and feature checks follow. It has to run before those properties are read.
 */
package app.bootstrap

import account.data.AccountManager
import account.data.FilterCallbacks
import account.usecase.AccountUseCases
import android.content.Context
import android.net.Uri
import app.config.EnvironmentHolder
import app.config2.ComponentImpl
import app.di3.ServiceContainer
import app.flags.FeatureToggleChecker
import app.services.DefaultRepositoryProvider
import app.services2.AppServices
import app.storage2.LocalDirectory
import okhttp3.OkHttpClient
import java.io.IOException

@Throws(IOException::class)
fun AppServices.Companion.initDependencies(trafficManager: FilterCallbacks, context: Context, accountManager: AccountManager) {
    fileManager = LocalDirectory(Uri.fromFile(context.filesDir))
    val trustManager = EnvironmentHolder.getEnvironment().getTrustManager(context)
    val sslSocketFactory = EnvironmentHolder.getEnvironment().getSslSocketFactory(context, trustManager)
    // requireNotNull throws IllegalArgumentException when the environment gives no trust manager;
    // after it, trustManager is smart-cast to non-null, which is why the next line can pass it
    // directly.
    val httpClient = OkHttpClient.Builder().sslSocketFactory(sslSocketFactory, requireNotNull(trustManager)).build()
    val httpClient2 = OkHttpClient.Builder().sslSocketFactory(sslSocketFactory, trustManager).build()
    // The asset stream opened here goes straight into the container; opening throws IOException
    // when the asset is missing, which is why the function declares it.
    services = ServiceContainer(EnvironmentHolder.getEnvironment().apiBaseUrl, trafficManager, httpClient, httpClient2, context.assets.open("feature_toggles.json"))

    repositories = DefaultRepositoryProvider(services, fileManager, accountManager)

    useCases = AccountUseCases(repositories, fileManager)

    controllers = ComponentImpl(useCases)
    features = FeatureToggleChecker(repositories.featureToggles)
}
