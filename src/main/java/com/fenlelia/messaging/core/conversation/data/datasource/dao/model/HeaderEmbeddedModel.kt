package com.fenlelia.messaging.core.conversation.data.datasource.dao.model

import java.util.Date

/**
 * The conversation header, stored in the header_ columns of conversations.
 */
data class HeaderEmbeddedModel(
    val title: String? = null,
    val content: String? = null,
    val showMoreText: String? = null,
    val icon: Int? = null,
    val updatedAt: Date? = null,
)
