/*
 * Tracks one message view for the conversation request saved in the SavedStateHandle under the
 * given key. It reports the showing once per saved state, using a "shown" flag kept in the same
 * handle. Each close handler first runs the closed use case with its action in viewModelScope. It
 * then sets state to Finished, where share is true only for the accept path.
 */
package com.fenlelia.messaging.core.veldalin.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlelia.messaging.core.common.data.tracking.events.VeldaLinMessageClosedEvent
import com.fenlelia.messaging.core.common.utils.getStateFlow
import com.fenlelia.messaging.core.veldalin.data.OnVeldaLinMessageClosedUseCase
import com.fenlelia.messaging.core.veldalin.data.OnVeldaLinMessageShownUseCase
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VeldaLinMessageViewModel(
    handle: SavedStateHandle,
    conversationRequestKey: String,
    onVeldaLinMessageShownUseCase: OnVeldaLinMessageShownUseCase,
    private val onVeldaLinMessageClosedUseCase: OnVeldaLinMessageClosedUseCase,
) : ViewModel() {

    private val shownState = handle.getStateFlow(scope = viewModelScope, "shown", false)
    /**
     * The !! throws during construction if nothing is saved under conversationRequestKey, so a
     * request must be present before this view model is created.
     */
    private val request = handle.get<ConversationRequest>(conversationRequestKey)!!

    interface State {
        object Showing : State
        data class Finished(val share: Boolean) : State
    }

    private val _state = MutableStateFlow<State>(State.Showing)
    val state = _state.asStateFlow()

    /**
     * This block runs after shownState and request are set up, because Kotlin runs initializers in
     * declaration order. It is skipped on later creations once the saved flag is true.
     */
    init {
        if (shownState.value.not()) {
            shownState.value = true
            onVeldaLinMessageShownUseCase.execute(request)
        }
    }

    fun onDismissed() = viewModelScope.launch {
        onVeldaLinMessageClosedUseCase.execute(
            request,
            VeldaLinMessageClosedEvent.Action.Dismissed
        )
        _state.value = State.Finished(share = false)
    }

    fun onDoNotShareClicked() = viewModelScope.launch {
        onVeldaLinMessageClosedUseCase.execute(
            request,
            VeldaLinMessageClosedEvent.Action.Cancelled
        )
        _state.value = State.Finished(share = false)
    }

    fun onShareClicked() = viewModelScope.launch {
        onVeldaLinMessageClosedUseCase.execute(
            request,
            VeldaLinMessageClosedEvent.Action.Accepted
        )
        // State changes only after the use case call returns, so observers see Finished after the
        // close was reported.
        _state.value = State.Finished(share = true)
    }
}
