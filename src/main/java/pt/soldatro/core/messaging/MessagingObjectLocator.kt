/*
 * Connects the host app to the messaging library's object locator by handing back the
 * collaborators passed to the constructor, reading server URLs from ConfigContainer at each call,
 * and building the notification creator, file opener and conversation header provider on demand.
 * The context is held only weakly, so every provider that needs it reads it at call time. Each
 * header provider it creates gets this locator as its listener, so header taps come back to
 * onHeaderClick. The user name comes from the MessagingSessionProvider singleton, so it stays null
 * until credentials have been saved there in this process.
 */
package pt.soldatro.core.messaging

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenlelia.messaging.core.common.data.AdProvider
import com.fenlelia.messaging.core.common.data.base.session.SessionProvider
import com.fenlelia.messaging.core.common.ui.MessagingUIObjectLocator
import com.fenlelia.messaging.core.common.ui.utils.ConversationHeaderProvider
import com.fenlelia.messaging.core.common.ui.utils.MessagingActivityClassProvider
import com.fenlelia.messaging.core.common.utils.DefaultFileOpener
import com.fenlelia.messaging.core.common.utils.FileOpener
import com.fenlelia.messaging.core.conversation.data.MessagingAgentConfiguration
import com.fenlelia.messaging.core.common.data.base.time.SystemTimeProvider
import com.fenlelia.messaging.core.notification.data.usecase.NotificationIdProvider
import com.fenlelia.messaging.core.notification.ui.MessagingKnockerNotificationInjector
import com.fenlelia.messaging.core.notification.ui.MessagingNotificationCreator
import com.fenlelia.messaging.core.notification.ui.MessagingNotificationResourceProvider
import com.fenlelia.messaging.core.notification.ui.action.MessagingNotificationActionInjector
import com.fenlelia.messaging.core.notification.ui.action.NotificationContentIntentProvider
import com.fenlelia.messaging.core.notification.ui.UserNameProvider
import pt.soldatro.core.config.AppEnvironment
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.messaging.ConversationHeaderProviderImpl
import pt.soldatro.messaging.ConversationHeaderProviderListener
import java.io.File
import messaging.notification.DefaultMessageNotifier
import notificationchannel.NotificationChannelCreator
import java.lang.ref.WeakReference

/**
 * The configuration and context go to the base class. The other four arguments are kept and
 * returned as-is by the matching provide methods. The notification resource provider is also
 * shared by every piece of the notification creator.
 */
class MessagingObjectLocator(
    private val notificationResourceProvider: MessagingNotificationResourceProvider,
    private val adsProvider: AdProvider<*>,
    private val activityClassProvider: MessagingActivityClassProvider,
    private val attachmentsDirectory: File,
    messagingAgentConfiguration: MessagingAgentConfiguration,
    context: Context
) : MessagingUIObjectLocator(context, messagingAgentConfiguration),
    ConversationHeaderProviderListener {

    /**
     * A weak reference keeps the locator from holding the context alive. Each use calls get(),
     * which yields null once the context has been collected.
     */
    private val contextReference = WeakReference(context)

    /**
     * The same instance given at construction is returned on every call. No new provider is built.
     */
    override fun createAdsProvider(): AdProvider<*> = adsProvider

    override fun provideMessageTemplateLanguage(): String? = null

    // Opens the purchase help page of the current environment in a new task
    override fun onHeaderClick() {
        // The environment is read at click time, so a config change is seen on the next tap. QA
        // opens the QA help page, and every other environment opens the production page.
        if (ConfigContainer.getConfig().getEnvironment() == AppEnvironment.QA) {
            // The safe call turns the tap into a no-op if the context is gone.
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
            // Android requires it when starting an activity from a non-Activity context.
            contextReference.get()?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://qa.marketplace.example/ajuda-compra")
                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } else {
            contextReference.get()?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.marketplace.example/ajuda-compra")
                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    override fun provideActivityClassProvider(): MessagingActivityClassProvider =
        activityClassProvider

    /**
     * The context must still be reachable when this is called. If it has been collected, !! throws
     * NullPointerException.
     */
    override fun provideApplicationContext(): Context = contextReference.get()!!

    /**
     * A new header provider is built on each call and wired to this locator, so taps on any header
     * reach onHeaderClick.
     */
    override fun provideConversationHeaderProvider(): ConversationHeaderProvider =
        ConversationHeaderProviderImpl().also {
            it.listener = this
        }

    override fun provideDirectory(): File = attachmentsDirectory

    /**
     * A new opener is built on each call from the authority, URI provider and content type
     * provider that this locator exposes.
     */
    override fun provideFileOpener(): FileOpener =
        DefaultFileOpener(provideAuthority(), provideUriProvider(), provideContentTypeProvider())

    /**
     * The URL is fetched from the current config on every call rather than cached, so it follows
     * config changes.
     */
    override fun provideHostUrl(): String = ConfigContainer.getConfig().getMessagingCenterProxyServerUrl()

    override fun provideLocationHostUrl(): String = ConfigContainer.getConfig().getMessagingCenterLocationServiceUrl()

    /**
     * The context argument is ignored, and the constructor's provider is returned for every
     * context.
     */
    override fun provideNotificationResourceProvider(
        context: Context
    ): MessagingNotificationResourceProvider = notificationResourceProvider

    /**
     * A messaging push shows the glue's notification: the conversation's new messages with a
     * reply action, on the channel the resource provider names; a tap opens the conversation.
     */
    override fun provideNotificationCreator(context: Context): MessagingNotificationCreator =
        DefaultMessageNotifier(
            context = context,
            resourceProvider = notificationResourceProvider,
            notificationDataSource = notificationDataSource,
            notificationIdProvider = NotificationIdProvider(),
            notificationMessageFormatter = provideNotificationMessageFormatter(context),
            selfNameProvider = provideUserNameProvider(),
            notificationChannelCreator = NotificationChannelCreator(context, notificationResourceProvider),
            notificationActionInjector = MessagingNotificationActionInjector(context, activityClassProvider, notificationResourceProvider, SystemTimeProvider()),
            timeProvider = SystemTimeProvider(),
            contentIntentProvider = NotificationContentIntentProvider(
                activityClassProvider,
                MessagingKnockerNotificationInjector({ intent, conversationId -> intent.putExtra("CONVERSATION_ID", conversationId) }, context, activityClassProvider),
                context,
            ),
        )

    /**
     * This is the same singleton that the user name provider reads, so both see the same in-memory
     * credentials.
     */
    override fun provideSessionProvider(): SessionProvider = MessagingSessionProvider

    /**
     * A new object is created on each call, but it reads the singleton at the moment
     * provideUserName runs.
     */
    override fun provideUserNameProvider(): UserNameProvider =
        object : UserNameProvider {
            override fun provideUserName(): String? {
                // Only in-memory credentials count, because credentials returned by
                // loadCredentials are never stored here. Even with credentials present, the name
                // can still be null.
                return if (MessagingSessionProvider.hasCredentials()) {
                    MessagingSessionProvider.getCurrentCredentials()?.name
                } else null
            }
        }
}
