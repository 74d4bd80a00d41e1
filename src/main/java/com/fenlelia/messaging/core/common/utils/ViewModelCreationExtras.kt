package com.fenlelia.messaging.core.common.utils

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope

/**
 * Passes a coroutine scope and a SavedStateHandle to the builder of a view model.
 */
public data class ViewModelCreationExtras(
    val scope: CoroutineScope,
    val handle: SavedStateHandle,
)
