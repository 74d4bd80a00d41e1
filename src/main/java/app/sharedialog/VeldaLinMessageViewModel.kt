/*
 * Holds the state of a one-off sharing prompt for a conversation. It reports the prompt as shown
 * once per saved state, and each user choice goes to the answer use case before uiState moves from
 * Initial to Finished. The shown flag is kept in SavedStateHandle, so a view model recreated from
 * saved state does not report the display again, while uiState itself starts over at Initial.
 */
package app.sharedialog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.rtm.event.VeldaLinEvent
import com.fenlelia.messaging.core.common.ui.utils.SavedStateFlows
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import veldalin.VeldaLinAnswerUseCase
import veldalin.VeldaLinMessageSaver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VeldaLinMessageViewModel(
    handle: SavedStateHandle,
    conversationRequestKey: String,
    onVeldaLinMessageShownUseCase: VeldaLinMessageSaver,
    private val onVeldaLinMessageClosedUseCase: VeldaLinAnswerUseCase,
) : ViewModel() {

    /**
     * Backed by the saved-state key "shown", with false as the default.
     */
    private val shown = SavedStateFlows.getMutableStateFlow(handle, viewModelScope, "shown", false)

    /**
     * Throws during construction if the handle has no ConversationRequest under
     * conversationRequestKey.
     */
    private val conversationRequest = handle.get<ConversationRequest>(conversationRequestKey)!!

    /**
     * Finished.share is true only after accept; dismiss and cancel both give false.
     */
    sealed interface ShareState {
        object Initial : ShareState
        data class Finished(val share: Boolean) : ShareState
    }

    private val state = MutableStateFlow<ShareState>(ShareState.Initial)

    val uiState: StateFlow<ShareState> = state.asStateFlow()

    init {
        // Reported only once per saved state
        if (!shown.value) {
            shown.value = true
            onVeldaLinMessageShownUseCase.confirm(conversationRequest)
        }
    }

    /**
     * Each action launches in viewModelScope and sets Finished only after answer returns. A
     * repeated call launches another coroutine and sends another answer.
     */
    fun dismiss() = viewModelScope.launch {
        onVeldaLinMessageClosedUseCase.answer(conversationRequest, VeldaLinEvent.VeldaLinAnswer.Dismissed)
        state.value = ShareState.Finished(false)
    }

    fun cancel() = viewModelScope.launch {
        onVeldaLinMessageClosedUseCase.answer(conversationRequest, VeldaLinEvent.VeldaLinAnswer.Cancelled)
        state.value = ShareState.Finished(false)
    }

    fun accept() = viewModelScope.launch {
        onVeldaLinMessageClosedUseCase.answer(conversationRequest, VeldaLinEvent.VeldaLinAnswer.Accepted)
        state.value = ShareState.Finished(true)
    }
}
