/*
 * Builds the wrapping ScopedViewModel for a ViewModelProvider, then runs the caller's builder with
 * that wrapper's coroutine scope and the saved-state handle. The built object therefore lives as
 * long as the wrapper.
 */
package app.utils

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.coroutines.CoroutineContext

internal class SavedStateViewModelFactory<VM : Any>(
    owner: SavedStateRegistryOwner,
    bundle: Bundle?,
    private val coroutineContext: CoroutineContext,
    private val builder: ViewModelCreationExtras.() -> VM,
) : AbstractSavedStateViewModelFactory(owner, bundle) {
    /**
     * modelClass is ignored; the cast holds because ViewModelLazy only requests
     * ScopedViewModel::class.java.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        val viewModel = ScopedViewModel<VM>(coroutineContext)
        viewModel.viewModel = ViewModelCreationExtras(viewModel.scope, handle).builder()
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
