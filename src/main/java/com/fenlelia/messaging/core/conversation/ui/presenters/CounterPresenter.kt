package com.fenlelia.messaging.core.conversation.ui.presenters

import com.fenlelia.messaging.core.conversation.data.usecase.CountUnreadMessagesUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Tells a screen how many messages are unread, following the screen's lifecycle: the server's
 * counter is polled while resumed, and only positive counts reach the Ui.
 */
class CounterPresenter(
    private val ui: Ui,
    private val countUnreadMessagesUseCase: CountUnreadMessagesUseCase,
    private val mainContext: CoroutineContext,
) {
    private var job: Job? = null

    fun onResume() {
        if (job != null) return
        job = CoroutineScope(mainContext).launch {
            LoadUnreadMessagesCounterFilter(countUnreadMessagesUseCase.getUnreadMessagesFlow())
                .collect { ui.onNotificationCountChanged(it) }
        }
    }

    fun onPause() {
        job?.cancel()
        job = null
    }

    fun onDestroy() = onPause()

    interface Ui {
        fun onNotificationCountChanged(count: Long)
    }
}
