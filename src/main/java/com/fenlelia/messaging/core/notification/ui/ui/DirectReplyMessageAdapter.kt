/*
 * Binds notification messages to rows of a direct-reply notification list. Each row is inflated
 * from one layout and filled by a renderer, and all rows share the adapter's formatter.
 */
package com.fenlelia.messaging.core.notification.ui.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatableAdapter
import com.fenlelia.messaging.core.notification.ui.action.NotificationMessageFormatter
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

internal class DirectReplyMessageAdapter(
    private val notificationMessageFormatter: NotificationMessageFormatter
) : UpdatableAdapter<NotificationMessageRenderer, NotificationMessage>() {

    override fun onBindViewHolder(notificationMessageRenderer: NotificationMessageRenderer, position: Int) {
        get(position)?.let {
            notificationMessageRenderer.initialise(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationMessageRenderer {
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.mc_direct_reply_notification_message, parent, false)

        return NotificationMessageRenderer(itemView, notificationMessageFormatter)
    }
}
