/*
 * Sets up the messaging library and the Knocker push service once per process and ties both to the
 * signed-in account. The first init call builds the single instance, whose init block configures
 * messaging and then starts Knocker with a notification handler and a token callback. Later init
 * calls return that instance and ignore their arguments, and reading instance before any init call
 * throws because it is lateinit. login2 saves credentials, subscribes the user to pushes and logs
 * messaging in. logout2 unsubscribes, logs out and clears the credentials.
 */
package pt.soldatro.core.messaging

import android.app.Application
import com.oblera.knocker.android.Knocker
import com.oblera.knocker.android.KnockerConfig
import com.oblera.knocker.android.KnockerTokenManagerCallback
import pt.soldatro.core.notifications.NotificationFactory
import pt.soldatro.legacy.config.ConfigContainer

class MessagingCore private constructor(
    private val application: Application,
    private val objectLocator: MessagingObjectLocator,
    private val notificationFactory: NotificationFactory
) {

    init {
        configureMessaging()
        initKnocker()
    }

    private fun initKnocker() {
        // The endpoint is read from the shared config each time Knocker is set up.
        val knockerConfig = KnockerConfig(ConfigContainer.getConfig().getKnockerEndpoint())
        knockerConfig.withNotificationHandler(
            SampleKnockerNotificationHandler(
                objectLocator.provideNotificationProcessor(application),
                notificationFactory
            )
        )
        // A push token that arrives or changes while an account is signed in is registered for it
        // (login2 subscribes only when the token is already there).
        knockerConfig.withTokenManagerCallback(object : KnockerTokenManagerCallback {
            override fun onTokenGenerated(token: String) = subscribeSignedInUser()
            override fun onTokenRefreshed(oldToken: String, newToken: String) = subscribeSignedInUser()
        })

        // Knocker is initialised only after the config carries both the notification handler and
        // the token callback.
        Knocker.init(application, knockerConfig)
    }

    private fun subscribeSignedInUser() {
        // When no credentials are saved, a token event subscribes no one.
        MessagingSessionProvider.getCurrentCredentials()?.let { credentials ->
            Knocker.subscribeUser(
                credentials.id,
                ConfigContainer.getConfig().getKnockerInstallation(),
                ConfigContainer.getConfig().getKnockerAppId(),
                ConfigContainer.getConfig().getKnockerMarket()
            )
        }
    }

    private fun configureMessaging() {
        // Debug mode is on in every non-production configuration.
        objectLocator.provideMessagingConfiguration().setDebugMode(!ConfigContainer.getConfig().isProduction())
        objectLocator.provideMessagingConfiguration().setAuthHeaderName("Authorization")
        // The auth header is sent as Authorization with an empty prefix before its value.
        objectLocator.provideMessagingConfiguration().authHeaderValuePrefix = ""
    }

    fun login2(name: String?, id: String, token: String) {
        val credentials = MessagingCredentials(
            name = name,
            id = id,
            token = token
        )
        // Credentials are saved before subscribing, so the token callback can already find them.
        MessagingSessionProvider.saveCredentials(
            application,
            credentials
        )
        Knocker.subscribeUser(
            credentials.id,
            ConfigContainer.getConfig().getKnockerInstallation(),
            ConfigContainer.getConfig().getKnockerAppId(),
            ConfigContainer.getConfig().getKnockerMarket()
        )
        objectLocator.provideInitializeMessaging().login()
    }

    fun logout2(id: String) {
        Knocker.unsubscribeUser(
            id,
            ConfigContainer.getConfig().getKnockerInstallation(),
            ConfigContainer.getConfig().getKnockerMarket()
        )
        objectLocator.provideLogoutUseCase().logout(
            id
        )
        // Credentials are cleared last, after Knocker and the messaging library have both been
        // told the user left.
        MessagingSessionProvider.saveCredentials(
            application,
            null
        )
    }

    companion object {

        fun init(
            applicationContext: Application,
            objectLocator: MessagingObjectLocator,
            notificationFactory: NotificationFactory
        ): MessagingCore {
            if (!this::instance.isInitialized) {
                instance = MessagingCore(
                    applicationContext,
                    objectLocator,
                    notificationFactory
                )
            }
            return instance
        }

        lateinit var instance: MessagingCore
    }
}
