/*
 * Looks up the item behind a conversation request and stores a conversation carrying its price,
 * image, title, owner and other details; if no item comes back, it deletes that item's
 * conversation alerts and reports failure. The item id comes from ItemInfoFactory, the lookup from
 * AdProvider, and both writes go through ConversationRepository2. Errors come back as Result,
 * except cancellation, which is rethrown.
 */
package app.conversation

import app.conversation.dao.ConversationRepository2
import com.fenlelia.messaging.core.common.data.AdProvider
import app.messaging.ItemInfoFactory
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.conversation.data.model.ItemDataUi
import com.fenlelia.messaging.core.conversation.data.model.exceptions.NoAdException
import java.util.concurrent.CancellationException

class ConversationItemUpdater(
    private val itemProvider: AdProvider<out ItemDataUi>,
    private val updateConversationDAO: ConversationRepository2,
    private val itemIdFromConversationRequest: ItemInfoFactory,
) : ConversationUpdater {

    override suspend fun updateConversationItem(
        request: ConversationRequest,
        data: CreateConversationData,
    ): Result<Unit> = try {
        // A null siteItemId leaves the lookup list empty.
        var itemId = itemIdFromConversationRequest.create(request, data)
        // Only the first returned item is used.
        val item = itemProvider
            .getItems(listOfNotNull(itemId.siteItemId))
            .firstOrNull()
        if (item != null) {
            updateConversationDAO.createConversation(
                request = request,
                itemPrice = item.price,
                itemImage = item.image,
                itemTitle = item.name,
                createConversationData = data,
                integrationNamesList = item.integrationNames,
                itemCategoryIds = item.categoryIds,
                itemOwner = item.ownerId,
                itemOwnerType = item.ownerType,
                customParameters = item.customParameters
            )
        } else {
            // Alerts are keyed by itemType and itemId, not siteItemId; the NoAdException below is
            // caught and returned as a failure.
            updateConversationDAO.deleteConversationAlerts(itemId.itemType, itemId.itemId)
            throw NoAdException()
        }
        Result.success(Unit)
    } catch (ce: CancellationException) {
        // Rethrown so that cancelling the coroutine is not turned into an ordinary failure result.
        throw ce
    } catch (t: Throwable) {
        Result.failure(t)
    }
}
