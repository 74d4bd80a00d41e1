/*
 * Fixed integer codes grouped by number range: 100s for blocking a user, 300s for attachment
 * sources with -1 set apart, and 5000s for reply and dismiss actions.
 */
package com.fenlelia.messaging.core.common.utils

object RequestCodes {
    const val BLOCK_USER_REQUEST_CODE = 101
    const val BLOCK_USER_RESULT_CODE = 102

    const val INVALID_ATTACHMENT_REQUEST_CODE = -1
    const val FILE_PICKER_ATTACHMENT_REQUEST_CODE = 300
    const val CAMERA_ATTACHMENT_REQUEST_CODE = 301
    const val PICTURE_PICKER_ATTACHMENT_REQUEST_CODE = 302
    const val LOCATION_ATTACHMENT_REQUEST_CODE = 303

    const val DIRECT_REPLY_REQUEST_CODE = 5000
    const val DISMISS_NOTIFICATION_REQUEST_CODE = 5001
}
