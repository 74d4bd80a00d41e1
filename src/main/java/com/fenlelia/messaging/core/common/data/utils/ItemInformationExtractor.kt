package com.fenlelia.messaging.core.common.data.utils

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.model.ItemDataUi
import com.fenlelia.messaging.core.conversation.data.model.ItemInfoDAO

/**
 * How the host app keys its items: the key of a conversation, of an ad, and what an XMPP stanza
 * id names. The default keys items by id alone.
 */
interface ItemInformationExtractor {
    fun itemId(conversation: ConversationResult): String = conversation.itemId

    fun itemId(item: ItemDataUi): String = item.id

    fun itemId(conversation: ConversationModel): String = conversation.itemId

    fun itemId(stanzaId: String): ItemInfoDAO = ItemInfoDAO(itemType = null, itemId = stanzaId, itemHashId = null)

    companion object Default : ItemInformationExtractor
}
