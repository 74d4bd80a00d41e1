package com.fenlelia.messaging.core.inbox.ui

/**
 * The inbox's reactions to the actions of its main toolbar.
 */
interface ToolbarListener {
    fun onActivateBulkSelectionClicked()

    fun onAutoReplyConfigurationClicked()

    fun onMarkAllConversationsAsReadClicked()
}
