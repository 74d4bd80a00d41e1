/*
 * Integer codes for where a tracked action came from, kept in the annotation's companion and read
 * as TrackingEventFrom.FROM_INBOX.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

/**
 * SOURCE retention drops the annotation from compiled classes.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TrackingEventFrom {
    companion object {
        const val FROM_UNDEFINED = -1
        const val FROM_CONVERSATION = 0
        const val FROM_INBOX = 1
        const val FROM_DIRECT_REPLY_MESSAGING_UI = 2
        const val FROM_DIRECT_REPLY_ANDROID_UI = 3
        const val FROM_INTEGRATION_VIEW = 4
        const val FROM_CONFIRM_SHARE_MESSAGE = 5
    }
}
