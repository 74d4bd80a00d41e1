/*
 * Holds the one configuration passed to initializeSdk and exposes its providers, routings and
 * object locator through read-through getters, so the rest of the UI reads them from one global
 * place. Every getter and provideConversationListRendererBuilder reads the lateinit configuration,
 * so initializeSdk must run first or these calls throw UninitializedPropertyAccessException.
 * Initialization also registers the configured trackers with the locator's tracker manager and
 * turns on AppCompat vector loading from resources.
 */
package com.fenlelia.messaging.core.common.ui

import android.content.Context
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatDelegate
import com.fenlelia.messaging.core.common.data.utils.MessagingHighlightProvider
import com.fenlelia.messaging.core.common.ui.utils.MessagingConversationAlertResourceProvider
import com.fenlelia.messaging.core.common.ui.utils.MessagingImageResourceProvider
import com.fenlelia.messaging.core.common.ui.utils.MessagingInboxTypefaceProvider
import com.fenlelia.messaging.core.conversation.ui.ConversationRouting
import com.fenlelia.messaging.core.conversation.ui.systemmessage.MessagingSystemMessageResourceProvider
import com.fenlelia.messaging.core.forwardmessage.ui.renderers.ConversationItemRenderer
import com.fenlelia.messaging.core.inbox.ui.InboxRouting
import com.fenlelia.messaging.core.inbox.ui.InboxToolbarRouting
import com.fenlelia.messaging.core.integration.ui.IntegrationRequestAuthorizerProvider
import com.fenlelia.messaging.core.integration.ui.MessagingIntegrationActionResourceProvider
import com.fenlelia.messaging.core.integration.ui.MessagingIntegrationDismissModalProvider
import com.fenlelia.messaging.core.integration.ui.MessagingIntegrationIconProvider
import com.fenlelia.messaging.core.integration.ui.MessagingIntegrationProviderResourceProvider
import com.bumptech.glide.RequestManager

/**
 * The entry point for the Messaging SDK UI.
 * To initialize it, create your own instance of [MessagingUiConfiguration] and pass it to [initializeSdk].
 */
object MessagingUI {

    /**
     * Assigned only in initializeSdk; a later call replaces it with the new configuration.
     */
    private lateinit var messagingUiConfiguration: MessagingUiConfiguration

    /**
     * Returns the object itself, so Java callers get a method-style accessor for the singleton.
     */
    fun getInstance(): MessagingUI = this

    /**
     * This getter and the ones after it read the configuration on every access and cache nothing,
     * so they always reflect the latest initializeSdk call.
     */
    val imageResourceProvider: MessagingImageResourceProvider
        get() = messagingUiConfiguration.imageResourceProvider

    val integrationIconProvider: MessagingIntegrationIconProvider
        get() = messagingUiConfiguration.integrationIconProvider

    val objectLocator: MessagingUIObjectLocator
        get() = messagingUiConfiguration.objectLocator

    val conversationAlertResourceProvider: MessagingConversationAlertResourceProvider
        get() = messagingUiConfiguration.conversationAlertResourceProvider

    val systemMessageResourceProvider: MessagingSystemMessageResourceProvider
        get() = messagingUiConfiguration.systemMessageResourceProvider

    val integrationProviderResourceProvider: MessagingIntegrationProviderResourceProvider
        get() = messagingUiConfiguration.integrationProviderResourceProvider

    val inboxTypefaceProvider: MessagingInboxTypefaceProvider
        get() = messagingUiConfiguration.inboxTypefaceProvider

    val integrationDismissModalProvider: MessagingIntegrationDismissModalProvider
        get() = messagingUiConfiguration.integrationDismissModalProvider

    val conversationRouting: ConversationRouting
        get() = messagingUiConfiguration.conversationRouting

    val inboxRouting: InboxRouting
        get() = messagingUiConfiguration.inboxRouting

    val inboxToolbarRouting: InboxToolbarRouting
        get() = messagingUiConfiguration.inboxToolbarRouting

    val messagingHighlightProvider: MessagingHighlightProvider
        get() = messagingUiConfiguration.highlightProvider

    val integrationActionResourceProvider: MessagingIntegrationActionResourceProvider
        get() = messagingUiConfiguration.integrationActionResourceProvider

    val integrationsRequestAuthorizer: IntegrationRequestAuthorizerProvider
        get() = messagingUiConfiguration.integrationsRequestAuthorizer

    /**
     * The SDK initialization. Once called, all the public api's (interfaces) will be available for usage.
     *
     * @param messagingUiConfigurationLocal The configuration to inject.
     */
    @MainThread
    fun initializeSdk(messagingUiConfigurationLocal: MessagingUiConfiguration) {
        // The configuration is assigned first, so the getters already work when the tracker and
        // AppCompat calls below run.
        this.messagingUiConfiguration = messagingUiConfigurationLocal
        // Trackers are passed to the tracker manager on every call, so calling initializeSdk twice
        // hands over the configured list a second time.
        messagingUiConfigurationLocal.objectLocator.provideTrackerManager()
                .addTrackers(messagingUiConfigurationLocal.trackers)
        // This is a process-wide AppCompat switch that lets vector drawables be inflated from
        // resources on older platform versions; it affects the whole app, not only this SDK.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    /**
     * Each call builds a new builder. It takes the image provider from the configuration and the
     * avatar, report-user and elapsed-time settings from the object locator. The context is used
     * only to create the elapsed-time display.
     */
    fun provideConversationListRendererBuilder(context: Context, glideRequestManager: RequestManager): ConversationItemRenderer.Builder {
        return ConversationItemRenderer.Builder(
                messagingUiConfiguration.imageResourceProvider,
                glideRequestManager,
                objectLocator.provideIsActiveDisplayAvatarsInInbox(),
                objectLocator.provideIsActiveReportUser(),
                objectLocator.provideElapsedTimeDisplay(context),
        )
    }
}
