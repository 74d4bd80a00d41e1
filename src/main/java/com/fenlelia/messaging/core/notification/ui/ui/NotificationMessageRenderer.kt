/*
 * Shows one notification message in a row, using the formatter's text that includes the username.
 */
package com.fenlelia.messaging.core.notification.ui.ui

import android.view.View
import android.widget.TextView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.base.renderers.RendererViewHolder
import com.fenlelia.messaging.core.notification.ui.action.NotificationMessageFormatter
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

internal class NotificationMessageRenderer(
    itemView: View,
    private val notificationMessageFormatter: NotificationMessageFormatter
) : RendererViewHolder<NotificationMessage>(itemView) {

    /**
     * Looked up once when the holder is built, so rebinding a reused row only sets text.
     */
    private val itemContent: TextView = itemView.findViewById(R.id.mc_direct_reply_item_content)

    override fun initialise(item: NotificationMessage) {
        // Overwrites any text left from an earlier message in a reused row.
        itemContent.text = notificationMessageFormatter.executeWithUsername(item)
    }
}
