/*
 * Shows a bottom sheet that asks whether to share a message and hands the answer back to the
 * fragment that opened it. newInstance puts the message and a ConversationRequest into the
 * arguments, and onViewCreated routes the toolbar, cancel and the two buttons to the view model.
 * When the view model's state becomes Finished, finish posts a fragment result under REQUEST_KEY
 * with the share flag and the original message, then dismisses.
 */
package com.fenlelia.messaging.core.veldalin.ui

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
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.databinding.McConversationVeldaLinDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VeldaLinMessageDialog : BottomSheetDialogFragment() {
    override fun getTheme() =
        R.style.MC_Theme_VeldaLinMessage

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        val binding = McConversationVeldaLinDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /**
         * The view model factory is provided by the ObjectLocator registered in [MessagingUI].
         */
        val viewModel: VeldaLinMessageViewModel by viewModels {
            MessagingUI.objectLocator.provideVeldaLinMessageViewModelFactory()
        }

        // Binds to the view already inflated in onCreateView instead of inflating a second copy.
        val binding = McConversationVeldaLinDialogBinding.bind(view)

        // flowWithLifecycle collects only while the lifecycle is at least STARTED, so a Finished
        // state is not handled while the fragment is stopped.
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                when (state) {
                    is VeldaLinMessageViewModel.State.Finished -> finish(state.share)
                    else -> Unit
                }
            }
            .launchIn(lifecycleScope)

        binding.mcVeldaLinMessageToolbar.setNavigationOnClickListener { viewModel.onDismissed() }
        // Cancelling by back press or an outside tap goes to the same onDismissed as the toolbar's
        // navigation button.
        dialog?.setOnCancelListener { viewModel.onDismissed() }
        binding.mcVeldaLinMessageDoNotShareButton.setOnClickListener { viewModel.onDoNotShareClicked() }
        binding.mcVeldaLinMessageShareButton.setOnClickListener { viewModel.onShareClicked() }
        // Without LinkMovementMethod, links in the body text would show but not respond to taps.
        binding.mcVeldaLinMessageBody.movementMethod = LinkMovementMethod.getInstance()

        // show the bottom sheet expanded
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun finish(share: Boolean) {
        // Returns the caller's own message with the result, so the listener knows which message
        // the choice refers to. The value is null if no arguments were set.
        val message = arguments?.getString(MESSAGE_KEY)
        // Delivered to whichever listener is registered for REQUEST_KEY on the same
        // FragmentManager. The result is posted before dismiss().
        setFragmentResult(REQUEST_KEY, bundleOf(SHARE_RESULT_KEY to share, MESSAGE_KEY to message))
        dismiss()
    }

    companion object {
        const val REQUEST_KEY = "CONFIRM_SHARE_MESSAGE_REQUEST_KEY"
        const val MESSAGE_KEY = "CONFIRM_SHARE_MESSAGE_MESSAGE"
        const val SHARE_RESULT_KEY = "CONFIRM_SHARE_MESSAGE_RESULT_KEY"
        const val CONVERSATION_REQUEST_KEY = "CONFIRM_SHARE_MESSAGE_CONVERSATION_REQUEST_KEY"

        fun newInstance(message: String, request: ConversationRequest) =
            VeldaLinMessageDialog().apply {
                // request must be a type that bundleOf accepts, such as Parcelable or
                // Serializable, otherwise bundleOf throws.
                arguments = bundleOf(MESSAGE_KEY to message, CONVERSATION_REQUEST_KEY to request)
            }
    }
}
