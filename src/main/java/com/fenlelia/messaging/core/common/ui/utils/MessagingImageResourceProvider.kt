package com.fenlelia.messaging.core.common.ui.utils

import androidx.annotation.DrawableRes

/**
 * The pictures the messaging screens use, which the host app may replace.
 */
interface MessagingImageResourceProvider {
    @get:DrawableRes val attachment: Int
    @get:DrawableRes val placeHolderAvatar: Int
    @get:DrawableRes val placeHolderAd: Int
    @get:DrawableRes val placeHolderAttachment: Int
    @get:DrawableRes val attachmentError: Int
    @get:DrawableRes val fallbackAttachment: Int
    @get:DrawableRes val downloadAttachment: Int
    @get:DrawableRes val brokenAttachment: Int
}
