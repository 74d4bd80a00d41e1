/*
 * Status codes for tracked actions: -1 means undefined and real states use 5 to 7, leaving zero
 * unused.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

@Retention(AnnotationRetention.SOURCE)
annotation class TrackingEventStatus() {
    companion object {
        const val STATUS_UNDEFINED = -1
        const val STATUS_EXECUTING = 5
        const val STATUS_COMPLETED = 6
        const val STATUS_FAILED = 7
    }
}
