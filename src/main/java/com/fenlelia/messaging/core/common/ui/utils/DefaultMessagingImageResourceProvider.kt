/*
 * Supplies drawable resource ids for attachment icons, placeholders and error states. Because the
 * class and its properties are open, a subclass can override them one at a time.
 */
package com.fenlelia.messaging.core.common.ui.utils

import com.fenlelia.messaging.core.R

open class DefaultMessagingImageResourceProvider : MessagingImageResourceProvider {
    override val attachment: Int
        get() = R.drawable.mc_attach_file

    override val placeHolderAvatar: Int
        get() = R.drawable.mc_avatar_placeholder

    /**
     * Ad, attachment and fallback placeholders share one image, so changing it here changes all
     * three.
     */
    override val placeHolderAd: Int
        get() = R.drawable.mc_image_placeholder

    override val placeHolderAttachment: Int
        get() = R.drawable.mc_image_placeholder

    override val attachmentError: Int
        get() = R.drawable.mc_block_white

    override val fallbackAttachment: Int
        get() = R.drawable.mc_image_placeholder

    override val downloadAttachment: Int
        get() = R.drawable.mc_download

    override val brokenAttachment: Int
        get() = R.drawable.mc_broken_image
}
