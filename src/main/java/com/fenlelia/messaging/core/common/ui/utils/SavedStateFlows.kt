package com.fenlelia.messaging.core.common.ui.utils

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * State flows whose value is kept in a [SavedStateHandle], so it survives process recreation.
 */
object SavedStateFlows {
    /**
     * Starts from the value saved under [key], or [initialValue]; every new value is written back
     * to the handle for as long as [parentScope] lives.
     */
    fun <T> savedStateFlow(
        parentScope: CoroutineScope,
        handle: SavedStateHandle,
        key: String,
        initialValue: T,
    ): MutableStateFlow<T> {
        val flow = MutableStateFlow(if (handle.contains(key)) handle.get<T>(key) as T else initialValue)
        flow.onEach { handle[key] = it }.launchIn(parentScope)
        return flow
    }
}
