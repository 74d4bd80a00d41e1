/*
 * Saves a picked location as a LOCATION message in the requested conversation. execute reads the
 * Location from the picker result, resolves the conversation, builds the message and inserts it.
 * It returns the stored row, or the built model when the insert returns none.
 */
package com.fenlelia.messaging.core.location.data.usecase

import android.content.Intent
import androidx.core.content.IntentCompat
import com.fenlelia.messaging.core.common.ui.utils.LOCATION_DATA
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.InsertMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationExtractor
import com.fenlelia.messaging.core.conversation.data.usecase.GenerateNewMessageTimestampId
import com.fenlelia.messaging.core.location.ui.model.Location
import java.util.UUID

/**
 * Stores the location the user picked (Location under LOCATION_DATA in the picker's result) as a
 * LOCATION message: a maps link as its text, the place in its attributes.
 */
class GenerateLocationMessage internal constructor(
    private val conversationExtractor: ConversationExtractor,
    private val generateNewMessageTimestampId: GenerateNewMessageTimestampId,
    private val insertMessageDAO: InsertMessageDAO,
) {
    suspend fun execute(data: Intent?, request: ConversationRequest, createConversationData: CreateConversationData?): MessageModel {
        // A null intent or a missing extra throws IllegalStateException, as does a request that
        // resolves to no conversation.
        val location = data?.let { IntentCompat.getParcelableExtra(it, LOCATION_DATA, Location::class.java) }
            ?: error("No location picked")
        val conversation = conversationExtractor.execute(request, createConversationData) ?: error("No conversation for $request")
        val latitude = location.latLng.latitude
        val longitude = location.latLng.longitude
        // The text is a maps link ending in q=loc: followed by the coordinates, so 48.1 and 11.5
        // give q=loc:48.1,11.5. The attributes keep each coordinate as a string, plus the address
        // and name. The timestamp id is derived from the conversation id.
        val message = MessageModel(
            text = "https://maps.google.com/maps?q=loc:$latitude,$longitude",
            type = "LOCATION",
            typeAttributes = mapOf(
                "latitude" to latitude.toString(),
                "longitude" to longitude.toString(),
                "address" to location.address,
                "name" to location.name,
            ),
            timestampFromMessageServerId = generateNewMessageTimestampId.execute(conversation.id),
            clientId = UUID.randomUUID().toString(),
            conversation = conversation.id,
        )
        // A null insert result returns the unsaved model, which still carries its random clientId
        // and its timestamp id.
        return insertMessageDAO.execute(message) ?: message
    }
}
