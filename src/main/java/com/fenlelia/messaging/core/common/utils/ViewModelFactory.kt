/*
 * Builds a ViewModelWrapper whose held object comes from the builder, which receives the wrapper's
 * scope and the handle.
 */
package com.fenlelia.messaging.core.common.utils

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.coroutines.CoroutineContext

internal class ViewModelFactory<VM>(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
    private val coroutineContext: CoroutineContext,
    private val builder: (ViewModelCreationExtras) -> VM,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // The wrapper is created first so that its scope exists before builder runs. The builder's
        // result is then stored back into the wrapper.
        val wrapper = ViewModelWrapper<VM>(coroutineContext)
        wrapper.viewModel = builder(ViewModelCreationExtras(scope = wrapper.scope, handle = handle))
        @Suppress("UNCHECKED_CAST")
        return wrapper as T
    }
}
