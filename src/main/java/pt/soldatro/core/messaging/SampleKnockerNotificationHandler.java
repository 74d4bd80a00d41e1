package pt.soldatro.core.messaging;

import android.content.Context;

import com.fenlelia.messaging.core.notification.ui.NotificationProcessor;
import com.oblera.knocker.android.KnockerNotificationHandler;
import com.oblera.knocker.android.model.KnockerNotification;

import pt.soldatro.configuration.models.FeatureKey;
import pt.soldatro.core.backend.container.Container;
import pt.soldatro.core.models.NotificationType;
import pt.soldatro.core.notifications.NotificationFactory;

import timber.log.Timber;

public class SampleKnockerNotificationHandler implements KnockerNotificationHandler {

    private final NotificationProcessor notificationProcessor;
    private final NotificationFactory notificationFactory;

    public SampleKnockerNotificationHandler(NotificationProcessor notificationProcessor,
        NotificationFactory notificationFactory) {
        this.notificationProcessor = notificationProcessor;
        this.notificationFactory = notificationFactory;
    }

    /**
     * Normal notifications are handed to the NotificationFactory when that feature is enabled.
     * Everything else goes to the messaging library's NotificationProcessor, after restoring
     * stored credentials if no session is active.
     * */
    @Override
    public void handleNotificationReceived(Context context, KnockerNotification knockerNotification, boolean opened) {
        // A missing entry yields null and goes to the processor.
        String notificationType = knockerNotification.getData().get("type");
        // Both conditions must hold. A normal notification with the feature disabled still goes to
        // the messaging processor below.
        if (notificationType != null && notificationType.equals(NotificationType.Normal.getType())
                && Container.Companion.getFeatureToggles().isEnabled(FeatureKey.NormalNotifications)) {
            notificationFactory.handleNotification(context, knockerNotification, NotificationType.Normal);
            // Returning here keeps a normal notification from also reaching the processor.
            return;
        }
        // If the session is not set, means the user has been logged out
        if(!MessagingSessionProvider.INSTANCE.hasCredentials()) {
            Timber.d("Notification received while not logged in");
            MessagingCredentials user =  MessagingSessionProvider.INSTANCE.loadCredentials(context);
            // Restore credentials stored on disk into the session
            if(user != null) {
                Timber.d("Got credentials from shared prefs: %s %s", user.getName(), user.getId());
                // Restoring runs before processNotification. When nothing is stored, the
                // notification is still processed without stored credentials.
                MessagingSessionProvider.INSTANCE.saveCredentials(context, user);
            }
        }
        notificationProcessor.processNotification(knockerNotification.getData(), knockerNotification.getContent(), knockerNotification.getNotificationId());
    }

}
