/*
 * Keeps a value of any type in an AndroidX ViewModel, together with a coroutine scope that lasts
 * until the holder is cleared.
 */
package com.fenlelia.messaging.core.common.utils

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

internal class ViewModelWrapper<VM>(
    coroutineContext: CoroutineContext
) : ViewModel() {
    var viewModel: VM? = null
    /**
     * SupervisorJob stops one failed child from cancelling the scope's other children.
     */
    val scope = CoroutineScope(SupervisorJob() + coroutineContext)

    override fun onCleared() {
        scope.cancel()
    }
}
