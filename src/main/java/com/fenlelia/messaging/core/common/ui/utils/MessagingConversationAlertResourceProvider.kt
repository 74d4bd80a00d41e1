package com.fenlelia.messaging.core.common.ui.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

/**
 * Provide conversation alert resources for a given alert type.
 */
interface MessagingConversationAlertResourceProvider {

    /**
     * Provide text style
     */
    @StyleRes
    fun getTextStyle(type: String): Int

    /**
     * Provide title style
     */
    @StyleRes
    fun getTitleStyle(type: String): Int

    /**
     * Provide action text style
     */
    @StyleRes
    fun getActionTextStyle(type: String): Int

    /**
     * Provide background drawable, supporting color wrapped to drawable.
     */
    @DrawableRes
    fun getBackgroundDrawable(type: String): Int
}
