/*
 * Maps an optional style string to the background drawable, height integer and style resource ids
 * of an integration action.
 */
package com.fenlelia.messaging.core.integration.ui

import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StyleRes

interface MessagingIntegrationActionResourceProvider {

    @DrawableRes
    fun getBackgroundDrawable(style: String?): Int

    @IntegerRes
    fun getHeight(style: String?): Int

    @StyleRes
    fun getStyle(style: String?): Int
}
