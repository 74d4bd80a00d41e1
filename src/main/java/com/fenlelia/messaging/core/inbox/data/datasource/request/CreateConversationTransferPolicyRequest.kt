package com.fenlelia.messaging.core.inbox.data.datasource.request

/**
 * Whether the new conversation may be handed over to another user; always sent as false.
 */
class CreateConversationTransferPolicyRequest(val transferable: Boolean)
