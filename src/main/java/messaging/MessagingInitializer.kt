/*
 * Sets up the messaging module when the application starts. initialize builds a feature config and
 * a MessagingAgent from notification resources, an ad provider, the root navigator and an
 * attachments directory. It then registers the UI configuration with the event and stats trackers,
 * creates the notification channel, and initializes MessagingManager and
 * MessagingConversationLauncher. The channel id and name are read from string resources when the
 * initializer is constructed.
 */
package messaging

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.locator.MessagingUiConfigHolder
import app.locator.MessagingUiConfiguration
import messages.MessagesConfig
import app.notification2.NotificationResourceProvider
import app.notification3.NotificationHelper
import com.oblera.scm.nextgenapp.R
import messaging2.MessagingAdProvider
import messagingcore.MessagingAgent
import messaging2.MessagingManager
import traffic.TrafficManager
import java.io.File

class MessagingInitializer(context: Context) {

    private val channelId = context.getString(R.string.mc_notification_channel_id)
    private val channelName = context.getString(R.string.mc_notification_channel_title)

    private fun createNavigator(): RootNavigator {
        return RootNavigator()
    }

    /**
     * Attachments are kept in an "attachments" folder under the app's internal files directory,
     * which is created together with any missing parents.
     */
    private fun getAttachmentsDir(context: Context): File {
        var file = File(context.filesDir, "attachments")
        if (!file.exists()) {
            file.mkdirs()
        }

        return file
    }

    /**
     * On API 24 and above the provider is built without channelImportance, so it keeps its
     * default; below 24, IMPORTANCE_HIGH is passed explicitly.
     */
    private fun createNotificationConfig() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        NotificationResourceProvider(
            largeIcon = R.mipmap.ic_launcher,
            smallIcon = R.mipmap.ic_launcher,
            channelId = channelId,
            channelName = channelName,
            color = pt.soldatro.uicomponents.R.color.colorPrimary,
            priority = 1
        )
    } else {
        NotificationResourceProvider(
            largeIcon = R.mipmap.ic_launcher,
            smallIcon = R.mipmap.ic_launcher,
            channelId = channelId,
            channelName = channelName,
            color = pt.soldatro.uicomponents.R.color.colorPrimary,
            channelImportance = NotificationManager.IMPORTANCE_HIGH,
            priority = 1
        )
    }

    fun initialize(application: Application, trafficManager: TrafficManager) {
        val config = MessagesConfig(
                isReplyFromServerEnabled = true,
                isPriceSuggestionsEnabled = true,
                isMyMessageEnabled = true,
                isMessageTypingEnabled = false,
                isForwardButtonEnabled = true,
                isReplyMessageButtonEnabled = true,
                isBlockUserEnabled = true,
                isScrollEndTimeMarkerEnabled = true,
                isSendAttachmentsOnCameraEnabled = true
        )

        // This agent is the single locator shared by the UI configuration, MessagingManager and
        // the conversation launcher.
        val locator = MessagingAgent(createNotificationConfig(),
                MessagingAdProvider(trafficManager),
                createNavigator(),
                getAttachmentsDir(application),
                config,
                application)


        MessagingUiConfigHolder.setMessagingUiConfiguration(MessagingUiConfiguration(
            locator,
            setOf(MessagingEventTracker()),
            MessagingStatsTracker(),
            navigator = MessagingNavigator()
        ))

        // If the notification service is unavailable, the channel, MessagingManager and
        // MessagingConversationLauncher are all skipped, so a later read of
        // MessagingConversationLauncher.instance would throw.
        val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        if (notificationManager != null) {
            // createNotificationConfig runs a second time here, so the helper gets a separate
            // provider with the same values.
            val notificationHelper = NotificationHelper(notificationManager, createNotificationConfig()).also {
                it.createChannel()
            }

            MessagingManager.initialize(application, locator, notificationHelper)
            MessagingConversationLauncher.initialize(locator)
        }
    }
}
