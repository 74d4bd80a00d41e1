/*
 * Turns a Firebase RemoteMessage into NotificationData and passes on any InvalidInputException the
 * parse throws.
 */
package com.oblera.knocker.android;

import com.google.firebase.messaging.RemoteMessage;

import exceptions.InvalidInputException;
import app.notification.NotificationData;

class RemoteMessageParser {
    NotificationData parse(RemoteMessage remoteMessage) throws InvalidInputException {
        return NotificationData.parse(remoteMessage.f());
    }
}
