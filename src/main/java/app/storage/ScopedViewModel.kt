/*
 * Exposes the lifecycle library's viewModelScope as a member property, so it is cancelled when the
 * ViewModel is cleared.
 */
package app.storage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope
import kotlinx.coroutines.CoroutineScope

open class ScopedViewModel : ViewModel() {
    val viewModelScope: CoroutineScope
        get() = lifecycleViewModelScope
}
