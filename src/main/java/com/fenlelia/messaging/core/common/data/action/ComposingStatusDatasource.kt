/*
 * Writes incoming real-time statuses to stored conversations and clears typing indicators that go
 * stale. Each updateStatus call launches on a scope built from the given context and updates the
 * conversation through the DAO. If the result shows typing, it schedules a delayed invalidation
 * and keeps that job in staleJobs.
 */
package com.fenlelia.messaging.core.common.data.action

import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.UpdateRtmConversationDAO
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ComposingStatusDatasource(
    private val updateRtmConversationDAO: UpdateRtmConversationDAO,
    coroutineContext: CoroutineContext
) {

    private val scope = CoroutineScope(coroutineContext)
    private val staleJobs = ConcurrentHashMap<Pair<String, String?>, Job>()
    fun updateStatus(realTimeStatus: String, realTimeJid: String?, partnerId: String, itemId: String?) {
        scope.launch {
            // Cancelling the pending timer for this partner and item first means a repeated typing
            // status restarts the 5 s countdown, so the older timer cannot clear it.
            val previousJob = staleJobs.remove(Pair(partnerId, itemId))
            previousJob?.cancel()
            val conversation = updateRtmConversationDAO.execute(realTimeStatus, realTimeJid, partnerId, itemId)
            if (conversation != null && conversation.isTyping) {
                // Clears the typing state if no newer status arrives within the TTL
                staleJobs[Pair(partnerId, itemId)] = scope.launch {
                    delay(TTL_OF_TYPING_IN_SECONDS.toDuration(DurationUnit.SECONDS))
                    updateRtmConversationDAO.invalidateStaleTyping(conversation.conversationServerId)
                }
            }
        }
    }
}
