/*
 * Hands an already built ViewModel to the lifecycle library through a saved-state factory, so that
 * the library returns that same instance and does not construct a new one.
 */
package pt.soldatro.global.core.expectations

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.savedstate.SavedStateRegistryOwner

open class SavedStateViewModelFactory {

    fun <V> create(
        viewModel: ViewModel,
        viewModelType: V,
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ): SavedStateVM<V> {
        return SavedStateVM(viewModel, viewModelType, owner, defaultArgs)
    }

    class SavedStateVM<V>(private val viewModel: ViewModel,
                          private val viewModelType: V,
                          owner: SavedStateRegistryOwner,
                          defaultArgs: Bundle?) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        override fun <T : androidx.lifecycle.ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // The key, the requested class and the SavedStateHandle are ignored, and the cast to T
            // is unchecked, so a mismatched modelClass only fails where the caller uses the result
            // as T.
            return viewModel as T
        }
    }

}
