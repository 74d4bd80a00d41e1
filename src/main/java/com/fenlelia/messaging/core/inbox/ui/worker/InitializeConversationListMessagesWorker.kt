/*
 * Runs a conversation sync as a WorkManager job. doWork calls syncConversations on the use case
 * and reports success, or logs any non-cancellation error and reports failure.
 */
package com.fenlelia.messaging.core.inbox.ui.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.concurrent.CancellationException
import com.fenlelia.messaging.core.common.ui.MessagingUI
import timber.log.Timber
import com.fenlelia.messaging.core.inbox.data.usecase.InitializeConversationListMessages

class InitializeConversationListMessagesWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val initializeConversationListMessages: InitializeConversationListMessages
) : CoroutineWorker(context, workerParameters) {

    /**
     * WorkManager's default factory creates workers through this two-argument signature, so the
     * use case comes from MessagingUI.objectLocator.
     */
    @Suppress("unused")
    constructor(
        context: Context,
        workerParameters: WorkerParameters
    ) : this(
        context = context,
        workerParameters = workerParameters,
        initializeConversationListMessages = MessagingUI.objectLocator.provideInitializeConversationListMessages()
    )

    override suspend fun doWork(): Result =
        try {
            initializeConversationListMessages.syncConversations()
            Result.success()
        } catch (cancellationException: CancellationException) {
            // Rethrown so that coroutine cancellation stops the work instead of being logged and
            // reported as a failure.
            throw cancellationException
        } catch (throwable: Throwable) {
            Timber.tag("MESSAGING_TAG").e(throwable)
            // Returns failure rather than retry, so WorkManager does not reschedule this run.
            Result.failure()
        }

}
