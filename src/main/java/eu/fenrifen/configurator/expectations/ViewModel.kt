package eu.fenrifen.configurator.expectations

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope

/**
 * Being an androidx ViewModel, viewModelScope is cancelled when it is cleared.
 */
open class ViewModel(): androidx.lifecycle.ViewModel() {

    // Delegates to the androidx extension, which the member would otherwise shadow
    val viewModelScope: CoroutineScope
        get() = lifecycleViewModelScope
}
