/*
 * Integer constants for notification direction: IN is 0, OUT is 1.
 */
package com.fenlelia.messaging.core.notification.ui.model

@Retention(AnnotationRetention.SOURCE)
annotation class NotificationDirection {
    companion object {
        const val IN = 0
        const val OUT = 1
    }
}
