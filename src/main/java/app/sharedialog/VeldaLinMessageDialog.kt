/*
 * newInstance puts the message and conversation request into the arguments, and onViewCreated
 * forwards toolbar, cancel and button events to a view model whose ui state is then watched. Only
 * when that state becomes Finished does sendResult publish the answer with the message from the
 * arguments and close the sheet.
 */
package app.sharedialog

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.databinding.VeldaLinMessageBinding
import app.locator.MessagingUiConfigHolder
import app.sharedialog.VeldaLinMessageViewModel.ShareState
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Receives a message in its arguments and asks the user to confirm sharing it. The answer and
 * the message are sent back as a fragment result.
 */
class VeldaLinMessageDialog : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = VeldaLinMessageBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is created lazily on first access, using the factory supplied by the
        // shared UI configuration.
        val viewModel: VeldaLinMessageViewModel by viewModels {
            MessagingUiConfigHolder.uiConfiguration().provideVeldaLinMessageViewModelFactory()
        }
        val binding = VeldaLinMessageBinding.bind(view)
        // Every state except Finished is ignored, and the collection runs in lifecycleScope only
        // while the lifecycle is at least started.
        viewModel.uiState
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                when (state) {
                    is ShareState.Finished -> sendResult(state.isShared())
                    else -> Unit
                }
            }
            .launchIn(lifecycleScope)
        // Toolbar navigation and dialog cancel both call dismiss on the view model instead of
        // closing the sheet themselves.
        binding.toolbar.setNavigationOnClickListener { viewModel.dismiss() }
        dialog?.setOnCancelListener {
            viewModel.dismiss()
        }
        // The two buttons call cancel and accept, and isShared() of the Finished state that
        // follows decides the boolean that is sent.
        binding.doNotShareButton.setOnClickListener { viewModel.cancel() }
        binding.shareButton.setOnClickListener { viewModel.accept() }
        // Makes links in the body text respond to taps.
        binding.body.movementMethod = LinkMovementMethod.getInstance()
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun getTheme(): Int = R.style.MC_Theme_VeldaLinMessage

    private fun sendResult(result: Boolean) {
        // The message is read back from the arguments, so it is null when the dialog was not built
        // by newInstance.
        setFragmentResult(
            "CONFIRM_SHARE_MESSAGE_REQUEST_KEY",
            bundleOf(
                "CONFIRM_SHARE_MESSAGE_RESULT_KEY" to result,
                "CONFIRM_SHARE_MESSAGE_MESSAGE" to arguments?.getString("CONFIRM_SHARE_MESSAGE_MESSAGE")
            )
        )
        // Closing right after publishing means one Finished state yields one result.
        dismiss()
    }

    companion object Factory {
        fun newInstance(
            message: String,
            request: ConversationRequest
        ): VeldaLinMessageDialog = VeldaLinMessageDialog().apply {
            // The conversation request is stored here, but sendResult does not read it.
            arguments = bundleOf(
                "CONFIRM_SHARE_MESSAGE_MESSAGE" to message,
                "CONFIRM_SHARE_MESSAGE_CONVERSATION_REQUEST_KEY" to request
            )
        }
    }
}
