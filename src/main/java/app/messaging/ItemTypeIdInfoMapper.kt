/*
 * Builds item identity records where an item is identified by its type and id together, joined
 * into one string. Every key method uses the same type-then-id joining, so keys from UI data,
 * stored conversations and server results match each other.
 */
package app.messaging

import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.model.Conversation
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.conversation.data.model.ItemDataUi
import com.fenlelia.messaging.core.conversation.data.model.ItemInfoDAO

class ItemTypeIdInfoMapper : ItemInfoFactory, ItemIdExtractor {

    override fun createItemInfo(request: ConversationRequest, data: CreateConversationData?): ItemInfoDAO {
        var itemType = request.itemType
        var itemId = request.itemId
        // Request values are used unless the request lacks both type and id and the creation data
        // has both; a null type or id appears as "null" in the hash.
        var itemHashId = "$itemType$itemId"

        if (request.hasNoItemTypeAndItemId && data != null && data.hasItemTypeAndItemId()) {
            itemType = data.itemType
            itemId = data.itemId
            itemHashId = "$itemType$itemId"
        }

        return ItemInfoDAO(
            itemType = itemType,
            itemId = itemId,
            itemHashId = itemHashId
        )
    }

    /**
     * Assumes a two-character type prefix: "ab123" splits into type "ab" and id "123", and a
     * string of two characters or fewer becomes the id with no type.
     */
    override fun fromStanzaId(stanzaId: String): ItemInfoDAO =
        if (stanzaId.length > 2)
            ItemInfoDAO(
                itemType = stanzaId.substring(0, 2),
                itemId = stanzaId.substring(2),
                itemHashId = stanzaId
            )
        else ItemInfoDAO(
            itemType = null,
            itemId = stanzaId,
            itemHashId = stanzaId
        )


    override fun itemDataKey(itemDataUi: ItemDataUi) = "${itemDataUi.type}${itemDataUi.id}"
    override fun conversationItemKey(conversationModel: Conversation) =
        "${conversationModel.itemType}${conversationModel.itemId}"

    override fun resultItemKey(conversationResult: ConversationResult) =
        "${conversationResult.itemType}${conversationResult.itemId}"
}
