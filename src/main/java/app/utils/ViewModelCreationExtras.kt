/*
 * Gives a view model builder its coroutine scope and saved state.
 */
package app.utils

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope

data class ViewModelCreationExtras(val scope: CoroutineScope, val handle: SavedStateHandle)
