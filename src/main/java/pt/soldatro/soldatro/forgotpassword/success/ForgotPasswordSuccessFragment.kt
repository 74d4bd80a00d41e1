/*
 * Shows the screen after a successful password recovery, with a single continue button. A click
 * goes to the view model's sendClose. The view model posts a Close action, and the observer pops
 * the activity's back stack. The view binding exists only between onCreateView and onDestroyView.
 */
package pt.soldatro.soldatro.forgotpassword.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.oblera.scm.nextgenapp.databinding.ForgotPasswordFragmentSuccessBinding
import pt.soldatro.soldatro.base.BaseFragmentV2

class ForgotPasswordSuccessFragment : BaseFragmentV2() {

    private var binding: ForgotPasswordFragmentSuccessBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!

    private val viewModel: ForgotPasswordSuccessViewModel by viewModels()

    private fun setupClickListeners() {
        requireBinding.continueButton.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(button: View?) {
        viewModel.sendClose()
    }

    private fun setupViewModel() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // the callback never runs after binding is cleared.
        viewModel.action.observe(viewLifecycleOwner) { action ->
            // Each action's content is read once and handled only if present
            val content = action?.getContent()
            if (content != null && content == ForgotPasswordSuccessAction.Close) {
                // This pops the activity's fragment manager, not this fragment's parent manager,
                // so it assumes the screen was added there.
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ForgotPasswordFragmentSuccessBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance itself may
        // stay alive on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupViewModel()
    }

    companion object {

        private const val KEY_REQUEST_KEY = "ForgotPasswordSuccessFragment_REQUEST_KEY"

        /**
         * The request key goes into the arguments bundle, which the framework restores when the
         * fragment is recreated.
         */
        fun newInstance(requestKey: String) =
            ForgotPasswordSuccessFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_REQUEST_KEY, requestKey)
                }
            }
    }
}
