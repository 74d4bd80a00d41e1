package com.fenlelia.messaging.core.inbox.ui

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.fenlelia.messaging.core.common.ui.MessagingUIObjectLocator

/**
 * Builds the inbox view model with its dependencies from the locator; its saved state comes from
 * the owner.
 */
class InboxViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val objectLocator: MessagingUIObjectLocator,
) : AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        objectLocator.createInboxViewModel(handle) as T
}
