/*
 * Packs a send-message request into WorkManager input Data for SendMessageWorker, keyed by
 * worker-prefixed names, with the request model serialized to JSON through the supplied Gson.
 */
package app.messaging.sendmessage

import androidx.work.Data
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.ui.worker.SendMessageWorker
import com.google.gson.Gson

/**
 * The keys are prefixed with the worker's class name, so the worker can read the same keys back.
 */
val requestModelKey = SendMessageWorker::class.java.name + ".SendMessageRequestModel"
val itemTypeKey = SendMessageWorker::class.java.name + ".itemType"
val itemIdKey = SendMessageWorker::class.java.name + ".itemId"
val partnerIdKey = SendMessageWorker::class.java.name + ".partnerId"
val conversationIdKey = SendMessageWorker::class.java.name + ".conversationId"
val errorKey = SendMessageWorker::class.java.name + ".error"

fun SendMessageRequestModel.toJson(gson: Gson) : String {
    return gson.toJson(this)
}

fun createSendMessageWorkData(
    sendMessageRequestModel: SendMessageRequestModel,
    conversationRequest: ConversationRequest,
    gson: Gson
): Data  = with(Data.Builder()) {
    // Data holds only primitives and strings, so the whole model is stored as one JSON string.
    put(requestModelKey, sendMessageRequestModel.toJson(gson))
    put(itemIdKey, conversationRequest.itemId)
    put(itemTypeKey, conversationRequest.itemType)
    put(partnerIdKey, conversationRequest.partnerId)
    put(conversationIdKey, conversationRequest.conversationId)
    build()
}
