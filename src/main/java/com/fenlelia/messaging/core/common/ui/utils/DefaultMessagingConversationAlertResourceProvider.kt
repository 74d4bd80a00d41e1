/*
 * Gives every conversation alert the same styles and background, and each method ignores its type
 * argument.
 */
package com.fenlelia.messaging.core.common.ui.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

import com.fenlelia.messaging.core.R

open class DefaultMessagingConversationAlertResourceProvider : MessagingConversationAlertResourceProvider {
    @StyleRes
    override fun getTextStyle(type: String) =
        R.style.mcConversationAlertTextStyle

    override fun getTitleStyle(type: String) =
        R.style.mcConversationAlertTitleStyle

    override fun getActionTextStyle(type: String) =
        R.style.mcConversationAlertActionStyle

    /**
     * Returns a color resource rather than a drawable, which the interface allows as a color
     * wrapped into a drawable.
     */
    @DrawableRes
    override fun getBackgroundDrawable(type: String) =
        R.color.mc_conversation_alert_background_color
}
