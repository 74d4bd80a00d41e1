/*
 * Builds the auto-reply `AutoReplyViewModel` for a saved-state owner. Every request gets an
 * `AutoReplyViewModel`, whatever `key` or `modelClass` is passed. Its collaborators come from the
 * shared `uiSettings` locator.
 */
package autoreply.ui

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.locator.MessagingUiConfigHolder
import app.locator.MessagingUiObjectLocator

internal class AutoReplyConfigurationViewModelFactory(owner: SavedStateRegistryOwner) :
    AbstractSavedStateViewModelFactory(owner, null) {

    /**
     * No default arguments are given, so `handle` is the only saved state. The companion builder
     * supplies everything else, and the result is cast unchecked to `T`.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return create(
            handle,
            MessagingUiConfigHolder.instance.uiSettings,
        ) as T
    }

    companion object {

        /**
         * Each call asks the locator for fresh collaborators and passes them to the constructor in
         * the order it expects.
         */
        fun create(handle: SavedStateHandle, objectLocator: MessagingUiObjectLocator) =
            AutoReplyViewModel(
                handle,
                objectLocator.createMessageSender2(),
                objectLocator.createSignalCache(),
                objectLocator.createVersionInfo(),
                objectLocator.createStateHolder(),
                objectLocator.createDaysOfWeek(),
                objectLocator.createDefaultEndTime(),
            )
    }
}
