/*
 * Supplies the messaging UI locator with this app's dependencies, mostly by returning constructor
 * arguments or values from the environment config. Session questions are answered through
 * MessagingSessionProvider. Each header provider it creates gets this agent as its safety-tips
 * listener. openHelpPage opens the help page with a view intent, choosing the address by whether
 * the configured environment is QA. The context is held only through a weak reference.
 */
package messaging2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config.EnvironmentHolder.getConfig
import app.conversation.messages.MessagingAgentConfiguration
import com.fenlelia.messaging.core.common.data.AdProvider
import app.locator.MessagingUiObjectLocator
import app.messaging.ui.ActivityClassProvider
import app.messaging.ui.ConversationHeaderRepository
import app.notification2.NotificationResourceProvider
import app.notification2.SelfNameProvider
import messaging.SafetyTipsHeaderProvider
import messaging.SafetyTipsListener
import pt.soldatro.core.config.AppEnvironment
import com.fenlelia.messaging.core.common.data.base.session.SessionProvider
import java.io.File
import java.lang.ref.WeakReference

open class MessagingAgent(private val notificationResourceProvider: NotificationResourceProvider, private val adsProvider: AdProvider<*>,
                                      private val activityClassProvider: ActivityClassProvider, private val attachmentsDirectory: File,
                                      messagingAgentConfiguration: MessagingAgentConfiguration, context: Context
                                      ) : MessagingUiObjectLocator(context, messagingAgentConfiguration), SafetyTipsListener {
    
    /**
     * Held weakly so this agent does not keep the context alive; openHelpPage does nothing once
     * the reference is cleared.
     */
    private val contextRef = WeakReference<Context>(context)
    
    override fun provideApiConfig(): SessionProvider = MessagingSessionProvider
    
    /**
     * A new header provider is built on every call, and each one is wired back to this agent as
     * its listener.
     */
    override fun createMessagingFactory(): ConversationHeaderRepository = SafetyTipsHeaderProvider().apply { this.setListener(this@MessagingAgent) }

    override fun getBaseUrl(): String = getConfig().messagingCenterLocationServiceUrl
    
    override val cacheDirectory: File
        get() = attachmentsDirectory
    
    override fun openHelpPage() {
        // FLAG_ACTIVITY_NEW_TASK is set because the held context need not be an Activity.
        if (getConfig().environment == AppEnvironment.QA) contextRef.get()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://qa.classifieds.example/ajuda-compra")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        else contextRef.get()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://classifieds.example/ajuda-compra")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
    
    override fun getAuthToken(): String? = null
    
    override fun getNameProvider(): SelfNameProvider = MessagingNameProvider()

    override fun provideCacheStrategy(): AdProvider<*> = adsProvider
    
    override fun createSessionFactory(): ActivityClassProvider = this.activityClassProvider
    
    override fun getContext(): Context = contextRef.get()!!
    
    override fun createNetworkConfig(context: Context): NotificationResourceProvider = notificationResourceProvider
    
    override fun getEnvironmentName(): String = getConfig().messagingCenterProxyServerUrl
    
    
    class MessagingNameProvider: SelfNameProvider {
        override fun getCurrentName(): String? {
            val apiProvider = MessagingSessionProvider
            // Reads only the in-memory credentials, so the name stays null until setCredentials
            // has run in this process.
            val credentials = if(apiProvider.hasCredentials()) { apiProvider.getCachedCredentials() } else null
    
            return credentials?.name
        }
    }
}
