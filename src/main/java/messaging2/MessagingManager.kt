/*
 * Creates one process-wide messaging manager that applies request settings and registers with the
 * knocker when constructed, then drives login and logout. Login stores credentials before telling
 * the knocker and the login observer. Logout informs the knocker and the logout handler first and
 * clears the stored credentials last.
 */
package messaging2

import android.app.Application
import app.config.EnvironmentHolder.getConfig
import app.notification3.NotificationHelper
import com.oblera.knocker.android.c_2
import com.oblera.knocker.android.d_2

class MessagingManager private constructor(private val application: Application, private val objectLocator: MessagingAgent, private val notificationFactory: NotificationHelper) {
    
    init {
        // Runs during construction, so this setup happens once, when init first creates the
        // instance.
        configureMessaging()
        registerKnocker()
    }
    
    private fun registerKnocker() {
        val knockerConfig = d_2(getConfig().knockerBaseUrl).apply {
            h(AdStateController(objectLocator.createUploadPresenter(application), notificationFactory))
        }
        c_2.d(application, knockerConfig)
    }
    
    
    private fun configureMessaging() {
        objectLocator.provideRequestConfiguration().setDebugLogging(!getConfig().isProduction)
        objectLocator.provideRequestConfiguration().setAuthHeaderName("Authorization")
        objectLocator.provideRequestConfiguration().setAuthHeaderPrefix("")
    }
    
    fun login(name: String?, id: String, token: String) {
        val credentials = MessagingCredentials(name, id, token)
        // Credentials are stored before the observer is told, so code that reads
        // MessagingSessionProvider in onLoggedIn sees the new session.
        MessagingSessionProvider.setCredentials(application, credentials)
        c_2.l(credentials.id, getConfig().knockerApplication, getConfig().knockerLanguage, getConfig().knockerChannel)
        objectLocator.provideLoginObserver().onLoggedIn()
    }
    
    fun logout(id: String) {
        c_2.n(id, getConfig().knockerApplication, getConfig().knockerChannel)
        objectLocator.provideLogoutHandler().logout(id)
        // Clearing comes last, so the session can still be read while the logout handler runs.
        MessagingSessionProvider.setCredentials(application, null)
    }
    
    companion object {
        
        /**
         * Reading this before init has run throws UninitializedPropertyAccessException.
         */
        lateinit var instance: MessagingManager
        
        fun init(applicationContext: Application, objectLocator: MessagingAgent, notificationFactory: NotificationHelper): MessagingManager {
            // Later calls return the first instance and ignore their arguments.
            if(!::instance.isInitialized) {
                instance = MessagingManager(applicationContext, objectLocator, notificationFactory)
            }
            return instance
        }
    }
}
