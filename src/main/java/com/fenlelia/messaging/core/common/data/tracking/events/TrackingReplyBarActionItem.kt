/*
 * Codes for reply bar action items: -1 marks undefined and the four items take 0 to 3 in the
 * companion object.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

@Retention(AnnotationRetention.SOURCE)
annotation class TrackingReplyBarActionItem {
    companion object {
        const val ACTION_ITEM_UNDEFINED = -1
        const val ACTION_ITEM_SHARE_LOCATION = 0
        const val ACTION_ITEM_PICK_DOCUMENTS = 1
        const val ACTION_ITEM_PICK_PICTURES = 2
        const val ACTION_ITEM_CAMERA = 3
    }
}
