/*
 * Builds and stores a location message from an Intent. createLocationMessage extracts the shared
 * location and copies its coordinates, address and name into a string map. It then finds or
 * creates the target conversation, builds a MessageModel through createMessageModel and returns
 * whatever MessageSaver.insertMessage yields. A missing location or conversation ends the call
 * with null before anything is inserted.
 */
package location

import android.content.Intent
import app.conversation.ConversationCreator
import app.conversation.MessageTimestampGenerator
import app.message.store.MessageSaver
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import java.util.UUID

internal open class LocationMessageCreator(
    private val locationExtractor: LocationExtractor,
    private val conversationExtractor: ConversationCreator,
    private val insertMessageDAO: MessageSaver,
    private val generateNewMessageTimestampId: MessageTimestampGenerator,
) {

    open suspend fun createLocationMessage(
        intent: Intent, conversationRequest: ConversationRequest, createConversationData: CreateConversationData
    ): MessageModel? {
        val location = locationExtractor.extract(intent) ?: return null
        // Coordinates are stored as Double.toString text, so a latitude of 48.85 becomes "48.85".
        val extraMap = HashMap<String, String>().apply {
            put("latitude", location.latLng.latitude.toString())
            put("longitude", location.latLng.longitude.toString())
            put("address", location.address)
            put("name", location.name)
        }
        val conversation = conversationExtractor.findOrCreateConversation(conversationRequest, createConversationData)
            ?: return null
        return createMessageModel(conversation.id, extraMap)
            .let { insertMessageDAO.insertMessage(it) }
    }

    open suspend fun createMessageModel(conversationId: Long, extraMap: Map<String, String>): MessageModel {
        // The generator derives timestampId from the conversation id, and each call gets a new
        // random UUID string, while type and status are the same fixed values for every location
        // message.
        return MessageModel(
            timestampId = generateNewMessageTimestampId.nextTimestampId(conversationId),
            conversationId = conversationId,
            type = "LOCATION",
            extraMap = extraMap,
            status = 5,
            uuid = UUID.randomUUID().toString()
        )
    }
}
