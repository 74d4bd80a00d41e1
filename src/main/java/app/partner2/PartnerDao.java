/*
 * Data access contract for partner rows. Methods taking a Continuation are Kotlin suspending
 * writes that return row ids or counts. The observe methods return Flows of a single PartnerModel,
 * looked up by row id, user server id or conversation.
 */
package app.partner2;

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface PartnerDao {

    // Ignores the row when it conflicts with an existing one
    Object insert(PartnerModel partnerModel, Continuation<? super Long> continuation);

    // Replaces on conflict
    Object update(PartnerModel partner, Continuation<? super Integer> continuation);

    Flow<PartnerModel> observeById(long id);

    Flow<PartnerModel> observeByUserServerId(String userServerId);

    Flow<PartnerModel> observeByConversationId(String conversationId);

    Flow<PartnerModel> observeByConversationRowId(long conversationId);

    Object deleteAll(Continuation<? super Integer> continuation);

    Object updateBlockStatus(String userServerId, boolean isBlock, Continuation<? super Integer> continuation);
}
