/*
 * Carries a message and optional extras for a send request; from defaults to -1 and the other
 * extras default to null.
 */
package app.messaging.sendmessage

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel

data class SendMessageRequestModel(
        val message: MessageModel,
        val from: Int = -1,
        val subject: String? = null,
        val extraTrackingData: ExtraTrackingData? = null
)
