/*
 * Sends a message template for a conversation when the template feature is enabled. It loads the
 * conversation and partner snapshots and finds the newest stored server message. From those it
 * builds a MessageTemplateRequest and sends it through the repository under the current session
 * id. A disabled feature, or a missing conversation or partner, yields success(false), and errors
 * other than cancellation become Result.failure.
 */
package app.conversation

import app.messaging.MessagingUtils
import app.message.store.MessageLookup
import app.session.PartnerFlowProvider
import app.session.SessionIdProvider
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplateRequest
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.first
import messaging.repository.MessageTemplateRepository

internal class ConversationTemplateSender(
    private val messageTemplateRepository: MessageTemplateRepository,
    private val getUserIdUseCase: SessionIdProvider,
    private val loadConversationFromDatabase: ConversationFlowSource,
    private val loadPartnerFromDatabase: PartnerFlowProvider,
    private val newestMessageWithServerIdDAO: MessageLookup,
    private val templateCode: String?,
    private val templateEnabled: Boolean,
) {

    suspend fun sendTemplateIfNeeded(
        request: ConversationRequest,
        itemClientId: String,
    ): Result<Boolean> {
        return try {
            // The flag is checked first, so nothing is read from the database while templates are
            // disabled.
            if (!templateEnabled) {
                return Result.success(false)
            }

            val conversationModel =
                loadConversationFromDatabase.observeConversation(request).first()
                    ?: return Result.success(false)

            val partnerModel =
                loadPartnerFromDatabase.getPartnersForRequest(request).first()
                    ?: return Result.success(false)

            // The lookup uses a new ConversationRequest built from the conversation's server id
            // rather than the incoming request.
            val lastServerConversationMessage =
                newestMessageWithServerIdDAO.getMessageForRequest(
                    ConversationRequest(conversationModel.conversationServerId),
                )

            // MessageTemplateRequest takes positional arguments, so their order must match its
            // constructor. The message server id is null when no stored message has one. takeIf
            // passes the category ids only when isNotEmptyCollection accepts them, and null
            // otherwise.
            Result.success(
                messageTemplateRepository.sendTemplate(
                    getUserIdUseCase.getSessionId(),
                    MessageTemplateRequest(
                        conversationModel.itemId,
                        conversationModel.itemType,
                        partnerModel.userServerId,
                        conversationModel.conversationServerId,
                        lastServerConversationMessage?.messageServerId,
                        conversationModel
                            .itemCategoryIds
                            .takeIf(MessagingUtils::isNotEmptyCollection),
                        conversationModel.itemOwnerId,
                        conversationModel.itemOwnerType,
                        itemClientId,
                        templateCode,
                    ),
                ),
            )
        } catch (e: CancellationException) {
            // Cancellation must propagate instead of becoming a failed result
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
