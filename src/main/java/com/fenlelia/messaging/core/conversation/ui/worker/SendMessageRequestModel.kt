/*
 * Carries one message with its sender index, subject and tracking data, which SendMessageWorker
 * stores as Gson JSON in its work input.
 */
package com.fenlelia.messaging.core.conversation.ui.worker

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

data class SendMessageRequestModel(
    val message: MessageModel,
    val from: Int = -1,
    val subject: String? = null,
    val extraTrackingData: ExtraTrackingData? = null,
)
