/*
 * Keeps one process-wide MessagingUiConfiguration and hands out its parts through getters that
 * read the stored object on every access. setMessagingUiConfiguration must run before any getter
 * or createChatParams. The backing field is lateinit, so an earlier read throws
 * UninitializedPropertyAccessException. Storing a configuration also passes its trackers to the
 * tracking manager from its own object locator. createChatParams combines the stored image
 * resource provider with display settings from that locator to build an inbox item view holder
 * factory.
 */
package app.locator

import android.content.Context
import androidx.appcompat.app.g_2
import app.conversation2.ConversationNavigator
import app.inbox.ui.InboxLoginListener
import app.inbox.ui.InboxToolbarRouting
import app.messaging.SuffixEncoder
import app.messaging.ui.AlertStyleProvider
import app.messaging.ui.ResourceProvider
import app.messaging.ui.TypefaceProvider
import app.systemmessage.SystemMessageResourceProvider
import com.bumptech.glide.RequestManager
import inbox.item.InboxItemViewHolder
import integration.ActionProvider
import integration.ActionResourceProvider
import integration.IntegrationDialogFactory
import integration.IntegrationRequestAuthorizerProvider
import integration.ProviderResourceProvider

internal object MessagingUiConfigHolder {

    /**
     * Assigned only by setMessagingUiConfiguration, and replaced if that method is called again.
     */
    private lateinit var messagingUiConfiguration: MessagingUiConfiguration

    /**
     * Each getter reads through the current configuration, so a later set changes what later reads
     * return, while values captured earlier stay as they were.
     */
    val conversationConfig: AlertStyleProvider
        get() = messagingUiConfiguration.conversationAlertResourceProvider

    val messagesConfig: ConversationNavigator
        get() = messagingUiConfiguration.conversationRouting

    val attachmentConfig: ResourceProvider
        get() = messagingUiConfiguration.imageResourceProvider

    val imageConfig: InboxLoginListener
        get() = messagingUiConfiguration.inboxRouting

    val notificationConfig: InboxToolbarRouting
        get() = messagingUiConfiguration.inboxToolbarRouting

    val themeConfig: TypefaceProvider
        get() = messagingUiConfiguration.inboxTypefaceProvider

    val analyticsConfig: ActionResourceProvider
        get() = messagingUiConfiguration.integrationActionResourceProvider

    val storageConfig: IntegrationDialogFactory
        get() = messagingUiConfiguration.integrationDismissModalProvider

    val networkConfig: ActionProvider
        get() = messagingUiConfiguration.integrationIconProvider

    val permissionConfig: ProviderResourceProvider
        get() = messagingUiConfiguration.integrationProviderResourceProvider

    val localeConfig: IntegrationRequestAuthorizerProvider
        get() = messagingUiConfiguration.integrationsRequestAuthorizer

    val trackerConfig: SuffixEncoder
        get() = messagingUiConfiguration.highlightProvider

    /**
     * Also supplies the avatar and elapsed-time settings that createChatParams reads.
     */
    val uiSettings: MessagingUiObjectLocator
        get() = messagingUiConfiguration.objectLocator

    val imageLoaderConfig: SystemMessageResourceProvider
        get() = messagingUiConfiguration.systemMessageResourceProvider

    /**
     * Calling this again replaces the stored configuration and hands the new configuration's
     * trackers to its tracking manager.
     */
    fun setMessagingUiConfiguration(messagingUiConfigurationLocal: MessagingUiConfiguration) {
        messagingUiConfiguration = messagingUiConfigurationLocal
        // Uses the locator of the configuration passed in, which after the line above is also the
        // stored one, so tracking follows the latest configuration.
        messagingUiConfigurationLocal.objectLocator.provideTrackingManager().setTrackers(messagingUiConfigurationLocal.trackers)
        g_2.D(true)
    }

    /**
     * Builds a new Factory on each call and creates a fresh elapsed-time display from the given
     * context, so it needs the configuration to be set first.
     */
    fun createChatParams(
        context: Context,
        glideRequestManager: RequestManager,
    ): InboxItemViewHolder.Factory =
        InboxItemViewHolder.Factory(
            uiOptions = messagingUiConfiguration.imageResourceProvider,
            glideRequestManager = glideRequestManager,
            isAvatarCircleHidden = uiSettings.isAvatarCircleHidden(),
            isTimeEllapsedActive = uiSettings.isTimeElapsedActive(),
            elapsedTimeDisplay = uiSettings.createElapsedTimeDisplay(context),
        )
}
