package com.fenlelia.messaging.core.inbox.ui.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.concurrent.CancellationException
import app.locator.MessagingUiConfigHolder
import timber.log.Timber
import app.conversation.usecase2.InboxSyncUseCase

class InitializeConversationListMessagesWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val initializeConversationListMessages: InboxSyncUseCase
) : CoroutineWorker(context, workerParameters) {

    /**
     * Called reflectively by WorkManager's default factory, which passes only Context and
     * WorkerParameters; the use case then comes from the config holder.
     */
    @Suppress("unused")
    constructor(
        context: Context,
        workerParameters: WorkerParameters
    ) : this(
        context = context,
        workerParameters = workerParameters,
        initializeConversationListMessages = MessagingUiConfigHolder.instance.uiSettings.inboxSyncUseCase()
    )

    override suspend fun doWork(): Result =
        try {
            initializeConversationListMessages.syncConversations()
            Result.success()
        } catch (cancellationException: CancellationException) {
            // Rethrown so a cancelled run isn't logged and reported as a failure.
            throw cancellationException
        } catch (throwable: Throwable) {
            Timber.tag("MESSAGING_TAG").e(throwable)
            Result.failure()
        }

}
