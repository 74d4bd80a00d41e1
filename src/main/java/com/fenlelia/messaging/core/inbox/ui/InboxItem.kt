/*
 * Holds the display values for one inbox conversation row, including counts, selection and typing
 * flags.
 */
package com.fenlelia.messaging.core.inbox.ui

import java.util.Date

data class InboxItem(
	val key: InboxItemKey,
	val itemImageUrl: String?,
	val avatarImageUrl: String?,
	val partnerName: String?,
	val isPartnerBlocked: Boolean,
	val itemName: String?,
	val messagePreview: String?,
	val attachmentCount: Int,
	val unreadMessagesCount: Int,
	val lastMessageDate: Date?,
	val isSelected: Boolean,
	val integrationIconResource: Int?,
	val integrationIconUrl: String?,
	val isTyping: Boolean,
	val isSelectedScreen: Boolean
) {
	/**
	 * Derived at construction and left out of equals; a count of 0 yields false, while 3 yields
	 * true.
	 */
	val hasUnreadMessages: Boolean = this.unreadMessagesCount > 0
}
