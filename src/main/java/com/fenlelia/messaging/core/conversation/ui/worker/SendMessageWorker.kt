package com.fenlelia.messaging.core.conversation.ui.worker

import androidx.work.workDataOf
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.google.gson.Gson

/**
 * Every key starts with the worker class name, so these entries stay apart from any other keys in
 * the same work Data.
 */
internal val SEND_MESSAGE_WORKER_REQUEST = "${SendMessageWorker::class.java.name}.SendMessageRequestModel"
internal val SEND_MESSAGE_WORKER_ITEM_TYPE_REQUEST = "${SendMessageWorker::class.java.name}.itemType"
internal val SEND_MESSAGE_WORKER_ITEM_ID_REQUEST = "${SendMessageWorker::class.java.name}.itemId"
internal val SEND_MESSAGE_WORKER_PARTNER_ID_REQUEST = "${SendMessageWorker::class.java.name}.partnerId"
internal val SEND_MESSAGE_WORKER_CONVERSATION_ID_REQUEST = "${SendMessageWorker::class.java.name}.conversationId"
internal val SEND_MESSAGE_WORKER_ERROR = "${SendMessageWorker::class.java.name}.error"

/**
 * Builds the worker input. The request model goes in as one JSON string under
 * SEND_MESSAGE_WORKER_REQUEST, and the conversation request fields go in as separate entries.
 */
internal fun createData(
    sendMessageRequestModel: SendMessageRequestModel,
    conversationRequest: ConversationRequest,
    gson: Gson
) =
    workDataOf(
        SEND_MESSAGE_WORKER_REQUEST to sendMessageRequestModel.toJson(gson),
        SEND_MESSAGE_WORKER_ITEM_ID_REQUEST to conversationRequest.itemId,
        SEND_MESSAGE_WORKER_ITEM_TYPE_REQUEST to conversationRequest.itemType,
        SEND_MESSAGE_WORKER_PARTNER_ID_REQUEST to conversationRequest.partnerId,
        SEND_MESSAGE_WORKER_CONVERSATION_ID_REQUEST to conversationRequest.conversationId
    )

internal fun SendMessageRequestModel.toJson(gson: Gson): String = gson.toJson(this)
