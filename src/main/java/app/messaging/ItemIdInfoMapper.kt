/*
 * Builds item identity records for conversations keyed by item id alone; every key method ignores
 * item type. The request's type and id are used unless the request lacks an id and the creation
 * data supplies one, and in that case the data's values are used. The hash id always equals the
 * chosen id.
 */
package app.messaging

import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.model.Conversation
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.conversation.data.model.ItemDataUi
import com.fenlelia.messaging.core.conversation.data.model.ItemInfoDAO

class ItemIdInfoMapper : ItemInfoFactory, ItemIdExtractor {
    override fun createItemInfo(request: ConversationRequest, data: CreateConversationData?): ItemInfoDAO {
        var itemType: String? = request.itemType
        var itemId = request.itemId
        var itemHashId: String? = itemId
        if (request.hasNoItemId && data != null && data.hasItemId()) {
            itemType = data.itemType
            itemId = data.itemId
            itemHashId = data.itemId
        }
        return ItemInfoDAO(
            itemType = itemType,
            itemId = itemId,
            itemHashId = itemHashId
        )
    }

    /**
     * A stanza id is taken whole as the item id, with no type or hash id.
     */
    override fun fromStanzaId(stanzaId: String) =
        ItemInfoDAO(itemType = null, itemId = stanzaId, itemHashId = null)

    override fun itemDataKey(itemDataUi: ItemDataUi) = itemDataUi.id
    override fun conversationItemKey(conversationModel: Conversation) = conversationModel.itemId
    override fun resultItemKey(conversationResult: ConversationResult) = conversationResult.itemId
}
