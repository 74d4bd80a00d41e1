package com.oblera.knocker.android.storage;

import com.oblera.knocker.android.model.KnockerNotification;

/**
 * Where Knocker keeps the notifications it received, so they can be found again by id.
 */
public interface KnockerStorage {

    void storeNotification(KnockerNotification notification);

    KnockerNotification getNotification(String notificationId);

    KnockerNotification getLastNotification();

    void clear();
}
