package com.fenlelia.messaging.core.common.ui.utils

import android.content.Context
import android.graphics.Typeface

/**
 * The partner name's look in the inbox: default, and highlighted for unread conversations.
 */
interface MessagingInboxTypefaceProvider {
    fun getDefaultPartnerTextStyle(): Int

    fun getDefaultPartnerTypeFace(context: Context): Typeface?

    fun getHighlightedPartnerTextStyle(): Int

    fun getHighlightedPartnerTypeFace(context: Context): Typeface?
}
