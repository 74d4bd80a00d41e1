/*
 * Describes a bulk conversation-delete action as an immutable tracking value.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

/**
 * The defaults let callers pass only what they know: from and status start at -1,
 * conversationListIds is empty and allSelected is false. numberOfConversations is a separate field
 * that is not computed from the list size.
 */
public data class BulkDeleteConversationEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = 0xFFFFFFFF.toInt(),
    override val status: Int = 0xFFFFFFFF.toInt(),
    public val bulkRequestId: String? = null,
    public val conversationListIds: List<String> = emptyList(),
    public val numberOfConversations: Int? = null,
    public val allSelected: Boolean = false,
) :
    MessagingBaseEvent
