/*
 * Holds a built object in a platform ViewModel with a supervisor-backed scope that is cancelled
 * when the ViewModel is cleared.
 */
package app.utils

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

internal class ScopedViewModel<VM : Any>(coroutineContext: CoroutineContext) : ViewModel() {
    lateinit var viewModel: VM
    val scope = CoroutineScope(SupervisorJob() + coroutineContext)

    override fun onCleared() {
        scope.cancel()
    }
}
