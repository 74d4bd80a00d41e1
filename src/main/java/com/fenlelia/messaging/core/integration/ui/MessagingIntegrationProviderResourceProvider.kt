package com.fenlelia.messaging.core.integration.ui

import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StyleRes

/**
 * Every style argument is nullable, so implementations must return a resource for null too.
 */
interface MessagingIntegrationProviderResourceProvider {

    /**
     * If you want to use custom integration styles and heights, provide `@style` and `@integer`
     * references for it via this interface.
     */
    @StyleRes
    fun getStyle(style: String?): Int

    @IntegerRes
    fun getHeight(style: String?): Int

    /**
     * If you want to use custom background drawables for styling, provide `@drawable` references
     * for it via this interface.
     */
    @DrawableRes
    fun getBackgroundDrawable(style: String?): Int
}
