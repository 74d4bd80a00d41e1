/*
 * Pairs two versions of one conversation row: the seed and the updated model.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation

import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel

data class ConversationData(val seed: ConversationModel, val updated: ConversationModel)
