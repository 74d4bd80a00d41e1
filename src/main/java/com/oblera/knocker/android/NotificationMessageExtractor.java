package com.oblera.knocker.android;

import com.google.firebase.messaging.RemoteMessage;
import com.oblera.knocker.android.exceptions.NonValidNotificationException;
import com.oblera.knocker.android.model.KnockerNotification;

import java.util.Map;

/**
 * Reads a Knocker notification out of a push message's data. A message without a notification,
 * site or request id is not from Knocker.
 */
class NotificationMessageExtractor {

    KnockerNotification extract(RemoteMessage remoteMessage) throws NonValidNotificationException {
        return extract(remoteMessage.getData());
    }

    KnockerNotification extractHuawei(com.huawei.hms.push.RemoteMessage remoteMessage) throws NonValidNotificationException {
        return extract(remoteMessage.getDataOfMap());
    }

    /**
     * The keys are those the notification storage uses as column names; every entry of the message
     * is also kept as the notification's data.
     */
    private KnockerNotification extract(Map<String, String> data) throws NonValidNotificationException {
        String notificationId = data.get("notification_id");
        String siteId = data.get("site_id");
        String requestId = data.get("request_id");
        if (notificationId == null || siteId == null || requestId == null) {
            throw new NonValidNotificationException("Not a Knocker notification: " + data.keySet());
        }
        return new KnockerNotification.Builder(notificationId, siteId, requestId)
                .withUserId(data.get("notification_user_id"))
                .withEventId(data.get("event_id"))
                .withSiteName(data.get("site_name"))
                .withContentType(data.get("content_type"))
                .withContentId(data.get("content_id"))
                .withContent(data.get("content"))
                .withProduct(data.get("product"))
                .withData(data)
                .build();
    }
}
