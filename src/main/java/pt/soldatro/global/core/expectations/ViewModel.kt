/*
 * Base ViewModel that exposes its lifecycle-bound coroutine scope, which is cancelled when the
 * model is cleared.
 */
package pt.soldatro.global.core.expectations

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

open class ViewModel : androidx.lifecycle.ViewModel() {
    fun scope(): CoroutineScope = viewModelScope
}
