package com.fenlelia.messaging.core.common.ui

import com.fenlelia.messaging.core.common.data.tracking.MessagingTracker
import com.fenlelia.messaging.core.common.data.utils.MessagingHighlightProvider
import com.fenlelia.messaging.core.common.ui.utils.DefaultMessagingConversationAlertResourceProvider
import com.fenlelia.messaging.core.common.ui.utils.DefaultMessagingHighlightProvider
import com.fenlelia.messaging.core.common.ui.utils.DefaultMessagingImageResourceProvider
import com.fenlelia.messaging.core.common.ui.utils.DefaultMessagingInboxTypefaceProvider
import com.fenlelia.messaging.core.common.ui.utils.MessagingConversationAlertResourceProvider
import com.fenlelia.messaging.core.common.ui.utils.MessagingImageResourceProvider
import com.fenlelia.messaging.core.common.ui.utils.MessagingInboxTypefaceProvider
import com.fenlelia.messaging.core.conversation.ui.ConversationRouting
import com.fenlelia.messaging.core.conversation.ui.systemmessage.DefaultMessagingSystemMessageResourceProvider
import com.fenlelia.messaging.core.conversation.ui.systemmessage.MessagingSystemMessageResourceProvider
import com.fenlelia.messaging.core.inbox.ui.DefaultInboxToolbarRouting
import com.fenlelia.messaging.core.inbox.ui.InboxRouting
import com.fenlelia.messaging.core.inbox.ui.InboxToolbarRouting
import com.fenlelia.messaging.core.integration.ui.DefaultMessagingIntegrationActionResourceProvider
import com.fenlelia.messaging.core.integration.ui.DefaultMessagingIntegrationDismissModalProvider
import com.fenlelia.messaging.core.integration.ui.DefaultMessagingIntegrationIconProvider
import com.fenlelia.messaging.core.integration.ui.DefaultMessagingIntegrationProviderResourceProvider
import com.fenlelia.messaging.core.integration.ui.IntegrationRequestAuthorizerProvider
import com.fenlelia.messaging.core.integration.ui.MessagingIntegrationActionResourceProvider
import com.fenlelia.messaging.core.integration.ui.MessagingIntegrationDismissModalProvider
import com.fenlelia.messaging.core.integration.ui.MessagingIntegrationIconProvider
import com.fenlelia.messaging.core.integration.ui.MessagingIntegrationProviderResourceProvider

/**
 * Holder for all configuration parameters needed to configure the Messaging SDK UI.
 */
data class MessagingUiConfiguration(
    val objectLocator: MessagingUIObjectLocator,
    val inboxRouting: InboxRouting,
    val conversationRouting: ConversationRouting,
    val trackers: Set<MessagingTracker<*>> = emptySet(),
    val imageResourceProvider: MessagingImageResourceProvider = DefaultMessagingImageResourceProvider(),
    val integrationIconProvider: MessagingIntegrationIconProvider = DefaultMessagingIntegrationIconProvider(),
    val highlightProvider: MessagingHighlightProvider = DefaultMessagingHighlightProvider(),
    val inboxTypefaceProvider: MessagingInboxTypefaceProvider = DefaultMessagingInboxTypefaceProvider(),
    val inboxToolbarRouting: InboxToolbarRouting = DefaultInboxToolbarRouting(),
    val integrationsRequestAuthorizer: IntegrationRequestAuthorizerProvider = IntegrationRequestAuthorizerProvider(),
    val systemMessageResourceProvider: MessagingSystemMessageResourceProvider = DefaultMessagingSystemMessageResourceProvider(),
    val integrationActionResourceProvider: MessagingIntegrationActionResourceProvider = DefaultMessagingIntegrationActionResourceProvider(),
    val integrationProviderResourceProvider: MessagingIntegrationProviderResourceProvider = DefaultMessagingIntegrationProviderResourceProvider(),
    val integrationDismissModalProvider: MessagingIntegrationDismissModalProvider = DefaultMessagingIntegrationDismissModalProvider(),
    val conversationAlertResourceProvider: MessagingConversationAlertResourceProvider = DefaultMessagingConversationAlertResourceProvider(),
)
