/*
 * Lazily builds, on first access, a read-only StateFlow telling whether the process lifecycle is
 * at least STARTED, seeded from its current state.
 */
package com.fenlelia.messaging.core.rtm.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

val isAppInForegroundFlow: StateFlow<Boolean> by lazy {
    val lifecycle = ProcessLifecycleOwner.get().lifecycle
    MutableStateFlow(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)).apply {
        // Using targetState makes ON_START emit true and ON_STOP emit false.
        lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                value = event.targetState.isAtLeast(Lifecycle.State.STARTED)
            }
        )
    }.asStateFlow()
}
