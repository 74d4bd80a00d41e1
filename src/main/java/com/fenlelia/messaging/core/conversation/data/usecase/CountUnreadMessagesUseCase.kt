package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.inbox.data.datasource.InboxApiRest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The server's unread message counter, asked again every [pollingIntervalMillis] while collected.
 */
class CountUnreadMessagesUseCase(
    private val inboxApiRest: InboxApiRest,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val pollingIntervalMillis: Long = POLLING_INTERVAL_MILLIS,
) {
    fun getUnreadMessagesFlow(): Flow<Long> = flow {
        while (true) {
            emit(inboxApiRest.unreadCounter(getUserIdUseCase()).counter)
            delay(pollingIntervalMillis)
        }
    }

    private companion object {
        const val POLLING_INTERVAL_MILLIS = 60_000L
    }
}
