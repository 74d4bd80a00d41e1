/*
 * Partner names use normal style by default and bold when highlighted, with no custom typeface
 * (null) in either case.
 */
package com.fenlelia.messaging.core.common.ui.utils

import android.content.Context
import android.graphics.Typeface

class DefaultMessagingInboxTypefaceProvider : MessagingInboxTypefaceProvider {
    override fun getDefaultPartnerTextStyle(): Int = Typeface.NORMAL

    override fun getDefaultPartnerTypeFace(context: Context): Typeface? = null

    override fun getHighlightedPartnerTextStyle(): Int = Typeface.BOLD

    override fun getHighlightedPartnerTypeFace(context: Context): Typeface? = null
}
