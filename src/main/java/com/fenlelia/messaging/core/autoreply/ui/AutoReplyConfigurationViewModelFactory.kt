/*
 * Builds the auto-reply configuration view model and pulls each of its dependencies from an object
 * locator. The framework calls the override with a saved state handle, and the override passes
 * that handle and the global MessagingUI.objectLocator to the companion create. The companion
 * create can also be called directly with any locator.
 */
package com.fenlelia.messaging.core.autoreply.ui

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.MessagingUIObjectLocator

/**
 * The cast to T is unchecked and modelClass is never read, so this factory only suits requests for
 * AutoReplyConfigurationViewModel or one of its supertypes.
 */
@Suppress("UNCHECKED_CAST")
class AutoReplyConfigurationViewModelFactory(
    owner: SavedStateRegistryOwner,
) : AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T =
        create(
            handle = handle,
            objectLocator = MessagingUI.objectLocator,
        ) as T

    companion object {
        /**
         * Takes the locator as a parameter, so it works with locators other than
         * MessagingUI.objectLocator.
         */
        fun create(
            handle: SavedStateHandle,
            objectLocator: MessagingUIObjectLocator,
        ): AutoReplyConfigurationViewModel {
            return AutoReplyConfigurationViewModel(
                savedStateHandle = handle,
                getAutoReplyConfigurationUseCase = objectLocator.provideGetAutoReplyConfigurationUseCase(),
                saveAutoReplyConfigurationUseCase = objectLocator.provideSaveAutoReplyConfigurationUseCase(),
                createDateFromTimeIntervalUseCase = objectLocator.provideCreateDateFromTimeIntervalUseCase(),
                daysOfTheWeekConverterUtil = objectLocator.provideAutoReplyDaysOfTheWeekUtil(),
                defaultStartTime =
                    objectLocator.provideAutoReplyDefaultStartTime(),
                defaultEndTime =
                    objectLocator.provideAutoReplyDefaultEndTime(),
            )
        }
    }
}
