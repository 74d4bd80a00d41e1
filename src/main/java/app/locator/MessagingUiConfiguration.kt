package app.locator

import app.conversation2.ConversationNavigator
import app.events.TypedEventListener
import app.inbox.ui.DefaultInboxLoginListener
import app.inbox.ui.InboxBulkToolbarHelper
import app.inbox.ui.InboxLoginListener
import app.inbox.ui.InboxToolbarRouting
import app.messaging.SuffixEncoder
import app.messaging.ui.AlertStyleProvider
import app.messaging.ui.ConversationAlertStyles
import app.messaging.ui.DataCache
import app.messaging.ui.DefaultTypefaceProvider
import app.messaging.ui.NullSafeUtils
import app.messaging.ui.ResourceProvider
import app.messaging.ui.TypefaceProvider
import app.systemmessage.DefaultSystemMessageResourceProvider
import app.systemmessage.SystemMessageResourceProvider
import integration.ActionProvider
import integration.ActionResourceProvider
import integration.BubbleActionResources
import integration.IntegrationDialogFactory
import integration.IntegrationDialogFactoryImpl
import integration.IntegrationRequestAuthorizerProvider
import integration.NullActionProvider
import integration.ProviderResourceProvider
import integration.ProviderResources

/**
 * Holder for all configuration parameters needed to configure the Messaging SDK UI.
 */
data class MessagingUiConfiguration(
    val objectLocator: MessagingUiObjectLocator,
    val trackers: Set<TypedEventListener<*>> = emptySet(),
    val imageResourceProvider: ResourceProvider = NullSafeUtils(),
    val integrationIconProvider: ActionProvider = NullActionProvider(),
    val highlightProvider: SuffixEncoder = DataCache(),
    val inboxTypefaceProvider: TypefaceProvider = DefaultTypefaceProvider(),
    val inboxRouting: InboxLoginListener = DefaultInboxLoginListener,
    val inboxToolbarRouting: InboxToolbarRouting = InboxBulkToolbarHelper(),
    val conversationRouting: ConversationNavigator = ConversationNavigator.Default(),
    val integrationsRequestAuthorizer: IntegrationRequestAuthorizerProvider = IntegrationRequestAuthorizerProvider(),
    val systemMessageResourceProvider: SystemMessageResourceProvider = DefaultSystemMessageResourceProvider(),
    val integrationActionResourceProvider: ActionResourceProvider = BubbleActionResources(),
    val integrationProviderResourceProvider: ProviderResourceProvider = ProviderResources(),
    val integrationDismissModalProvider: IntegrationDialogFactory = IntegrationDialogFactoryImpl(),
    val conversationAlertResourceProvider: AlertStyleProvider = ConversationAlertStyles()
)
