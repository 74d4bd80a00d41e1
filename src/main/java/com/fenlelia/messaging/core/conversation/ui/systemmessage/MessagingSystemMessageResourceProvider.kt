/*
 * Maps a system message's subtype string to the style, colour and drawable resource ids used to
 * draw it. Every getter takes the subtype, so an implementation can vary each element of the
 * message separately.
 */
package com.fenlelia.messaging.core.conversation.ui.systemmessage

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

/**
 * The styles, colours and backgrounds of a system message, chosen by its subtype.
 */
interface MessagingSystemMessageResourceProvider {
    @StyleRes
    fun getHeaderStyle(subType: String): Int

    @StyleRes
    fun getTextStyle(subType: String): Int

    @StyleRes
    fun getSubTextStyle(subType: String): Int

    @StyleRes
    fun getLinkStyle(subType: String): Int

    @ColorRes
    fun getImageColor(subType: String): Int

    @DrawableRes
    fun getLinearLayoutBackgroundDrawable(subType: String): Int

    @DrawableRes
    fun getLinkBackgroundDrawable(subType: String): Int
}
