package com.oblera.knocker.android.exceptions;

/**
 * A push message that does not carry the fields of a Knocker notification.
 */
public class NonValidNotificationException extends Exception {

    public NonValidNotificationException(String message) {
        super(message);
    }
}
