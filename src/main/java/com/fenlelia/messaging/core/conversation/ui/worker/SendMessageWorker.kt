/*
 * Runs one queued message send in the background through WorkManager. A caller builds the input
 * Data with createData, which stores the request model as Gson JSON and the conversation ids as
 * separate strings under keys prefixed with the worker's class name. doWork reads the same keys
 * back, rebuilds a ConversationRequest and hands both to SendMessageRequest. The outcome becomes a
 * success, a failure carrying an error code for attachment type mismatches, or a plain failure.
 */
package com.fenlelia.messaging.core.conversation.ui.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.fenlelia.messaging.core.attachment.data.upload.ERROR_ATTACHMENT_TYPE_MISMATCH
import com.fenlelia.messaging.core.common.data.exceptions.AttachmentTypeMismatchException
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.google.gson.Gson

/**
 * Sends one message queued by the conversation screen, so the send goes on when the screen is
 * left. A failed send reports the error kind in its output under SEND_MESSAGE_WORKER_ERROR.
 */
class SendMessageWorker(
    context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val gson = Gson()
        // A missing or empty request string makes Gson return null, and the work then fails at
        // once without being retried.
        val requestModel = gson.fromJson(inputData.getString(SEND_MESSAGE_WORKER_REQUEST), SendMessageRequestModel::class.java)
            ?: return Result.failure()
        // Each id is read back exactly as createData stored it, and is null if it was null there.
        val conversationRequest = ConversationRequest(
            conversationId = inputData.getString(SEND_MESSAGE_WORKER_CONVERSATION_ID_REQUEST),
            partnerId = inputData.getString(SEND_MESSAGE_WORKER_PARTNER_ID_REQUEST),
            itemType = inputData.getString(SEND_MESSAGE_WORKER_ITEM_TYPE_REQUEST),
            itemId = inputData.getString(SEND_MESSAGE_WORKER_ITEM_ID_REQUEST),
        )
        // Only the exception held by the returned Result is checked; any success value is ignored.
        val result = SendMessageRequest(applicationContext).execute(requestModel, conversationRequest, null)
        // A failure is not retried by WorkManager, and only the attachment mismatch adds output
        // data, so observers can tell it apart from other errors.
        return when (result.exceptionOrNull()) {
            null -> Result.success()
            is AttachmentTypeMismatchException -> Result.failure(workDataOf(SEND_MESSAGE_WORKER_ERROR to ERROR_ATTACHMENT_TYPE_MISMATCH))
            else -> Result.failure()
        }
    }
}

/**
 * createData and doWork must use these same keys, or doWork reads null for that value.
 */
internal val SEND_MESSAGE_WORKER_REQUEST = "${SendMessageWorker::class.java.name}.SendMessageRequestModel"
internal val SEND_MESSAGE_WORKER_ITEM_TYPE_REQUEST = "${SendMessageWorker::class.java.name}.itemType"
internal val SEND_MESSAGE_WORKER_ITEM_ID_REQUEST = "${SendMessageWorker::class.java.name}.itemId"
internal val SEND_MESSAGE_WORKER_PARTNER_ID_REQUEST = "${SendMessageWorker::class.java.name}.partnerId"
internal val SEND_MESSAGE_WORKER_CONVERSATION_ID_REQUEST = "${SendMessageWorker::class.java.name}.conversationId"
internal val SEND_MESSAGE_WORKER_ERROR = "${SendMessageWorker::class.java.name}.error"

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

/**
 * Gson writes the fields by reflection, so doWork can rebuild the model from this JSON with a Gson
 * instance.
 */
internal fun SendMessageRequestModel.toJson(gson: Gson): String = gson.toJson(this)
