/*
 * Connects the messaging library to the app. The notification channel title and id are read from
 * resources once, at construction. Then initialize builds one agent configuration and one object
 * locator, and that same locator goes to the library's UI SDK, to MessagingCore and to this
 * package's MessagingUI singleton. The notification channel is created before MessagingCore.init
 * runs. If the notification manager can't be obtained, initialize stops after the SDK setup,
 * leaving MessagingCore and MessagingUI uninitialized.
 */
package pt.soldatro.messaging

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import com.fenlelia.messaging.core.common.ui.MessagingUiConfiguration
import com.fenlelia.messaging.core.conversation.data.MessagingAgentConfiguration
import com.fenlelia.messaging.core.notification.ui.MessagingNotificationResourceProvider
import com.oblera.scm.nextgenapp.R
import java.io.File
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.core.messaging.MessagingAdProvider
import pt.soldatro.core.messaging.MessagingCore
import pt.soldatro.core.messaging.MessagingObjectLocator
import pt.soldatro.core.notifications.NotificationFactory
import pt.soldatro.legacy.backend.managers.TrafficManager

@ExperimentalSerializationApi
@InternalSerializationApi
@ExperimentalCoroutinesApi
class MessagingInitializer constructor(context: Context) {

    /**
     * The channel strings come from the constructor's context and are reused each time a
     * notification resource provider is built.
     */
    private val channelTitle = context.getString(R.string.mc_notification_channel_title)
    private val channelId = context.getString(R.string.mc_notification_channel_id)


    private fun createActivityClassProvider(): MessagingActivityClassProvider {
        return MessagingActivityClassProvider()
    }

    /**
     * Attachments go in an "attachments" folder under the app's internal files directory, and
     * mkdirs is called only when that folder is missing.
     */
    private fun ensureAttachmentsDir(context: Context): File {
        return File(context.filesDir, "attachments").apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    /**
     * Called twice in initialize, once for the locator and once for the notification factory, so
     * both get the same channel name and id.
     */
    private fun createNotificationResourceProvider(): MessagingNotificationResourceProvider {
        return MessagingNotificationResourceProvider(
            notificationSmallIcon = R.mipmap.ic_launcher,
            notificationLargeIcon = R.mipmap.ic_launcher,
            notificationChannelName = channelTitle,
            notificationChannelId = channelId,
            notificationColor = pt.soldatro.uicomponents.R.color.colorPrimary,
            notificationChannelImportance = 1
        )
    }

    /**
     * Meant to run once. A second call builds a new locator and repeats the SDK setup, but
     * MessagingUI.initialize keeps the locator from the first call.
     */
    fun initialize(application: Application, trafficManager: TrafficManager) {
        val configuration = MessagingAgentConfiguration(
            activityTracking = true,
            connect = true,
            debug = true,
            ignoreSandbox = false,
            displayBookmark = true,
            displayJobs = true,
            displayMushroomView = true,
            displayUnreadConversationsNumber = true,
            packageMoving = true,
            useMDefaultToolbar = false
        )
        // This one locator instance is shared by the UI SDK, MessagingCore and MessagingUI below.
        val messagingObjectLocator = MessagingObjectLocator(
            notificationResourceProvider = createNotificationResourceProvider(),
            adsProvider = MessagingAdProvider(trafficManager),
            activityClassProvider = createActivityClassProvider(),
            attachmentsDirectory = ensureAttachmentsDir(application),
            messagingAgentConfiguration = configuration,
            context = application,
        )

        // The full name is needed because this package declares its own MessagingUI class, which
        // is the one called at the end of this method.
        com.fenlelia.messaging.core.common.ui.MessagingUI.initializeSdk(
            messagingUiConfigurationLocal = MessagingUiConfiguration(
                objectLocator = messagingObjectLocator,
                trackers = setOf(MessagingTagsTracker()),
                imageResourceProvider = MessagingResourceProvider(),
                inboxRouting = MessagingInboxRouting(),
                conversationRouting = MessagingConversationRouting()
            )
        )

        // A null or wrong-typed service ends the method here, skipping channel creation,
        // MessagingCore.init and MessagingUI.initialize.
        val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val notificationFactory = NotificationFactory(notificationManager, createNotificationResourceProvider())
        // The channel is created before MessagingCore.init runs.
        notificationFactory.createChannel()
        MessagingCore.init(
            applicationContext = application,
            objectLocator = messagingObjectLocator,
            notificationFactory = notificationFactory,
        )
        // Stores the locator in this package's MessagingUI singleton, not in the SDK class called
        // above.
        MessagingUI.initialize(messagingObjectLocator)
    }
}
