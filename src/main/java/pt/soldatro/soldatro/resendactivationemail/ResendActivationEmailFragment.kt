/*
 * Runs a screen where the user types an email and asks for the activation email to be sent again.
 * Typed text goes to ResendActivationEmailViewModel, and the screen shows the view model's flows.
 * onViewCreated first wires the text watcher and the floating button, then starts four collectors
 * tied to the view lifecycle: email text, button state, one-off actions and loading. The button
 * calls resendActivationEmail, and the view model replies through actions. These either send an
 * empty fragment result under requestKey or show a field error or an alert. While loading, a
 * tagged LoadingFragment is pushed as an overlay and popped when loading ends.
 */
package pt.soldatro.soldatro.resendactivationemail

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentResendActivationEmailBinding
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.common.extensions.nullIfBlank
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.loading.LoadingFragment
import pt.soldatro.uicomponents.components.alert.CJAlertComponent
import app.ui.ButtonType
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentListener
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentUIModel

class ResendActivationEmailFragment : BaseFragmentV2(), CJFloatingActionsComponentListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it holds a value only while the view
     * exists.
     */
    private var binding: FragmentResendActivationEmailBinding? = null

    /**
     * Read on first use, and it throws if the arguments lack the key; newInstance always writes
     * it.
     */
    private val requestKey: String by lazy {
        requireNotNull(arguments?.getString(REQUEST_KEY_EXTRA))
    }

    private val viewModel: ResendActivationEmailViewModel by viewModels {
        ResendActivationEmailViewModel.Factory(this)
    }

    /**
     * Kept so that onDestroyView can dismiss the alert that is showing.
     */
    private var alertComponent: CJAlertComponent? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentResendActivationEmailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The alert is dismissed along with the view so it does not stay on screen.
        alertComponent?.dismiss()
        alertComponent = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        setupViewModel()
    }

    private fun hideLoadingFragment() {
        navigationFragment?.apply {
            // Pops only when the tagged loading fragment is present, so repeated false emissions
            // do not pop other back-stack entries.
            if (parentFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) != null) {
                parentFragmentManager.popBackStackImmediate()
            }
        }
    }

    private fun showLoadingFragment() {
        navigationFragment?.apply {
            // The tag check keeps at most one loading overlay, even if loading emits true several
            // times.
            if (parentFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) == null) {
                pushFragmentToParent(LoadingFragment.newInstance(null), LOADING_FRAGMENT_TAG)
            }
        }
    }

    private fun handleAction(action: ResendActivationEmailAction) {
        when (action) {
            is ResendActivationEmailAction.VerificationSucceeded -> {
                // An empty bundle is enough, because the caller only needs to know that a result
                // arrived under requestKey.
                setFragmentResult(requestKey, bundleOf())
            }
            is ResendActivationEmailAction.VerificationFailed -> {
                // Clears any earlier field error first, so only an InvalidEmail reason in this
                // action puts it back.
                binding!!.emailTextInput.setError(null)
                val context = context ?: return
                // Each reason is handled in turn, and one action can both mark the field and open
                // alerts.
                action.reasons.forEach {
                    when (it) {
                        ResendActivationEmailFailReasons.EmailAlreadyActivated -> showAlert(
                            context,
                            context.getString(R.string.resend_activation_email_already_active)
                        )
                        ResendActivationEmailFailReasons.NonexistentAccount -> showAlert(
                            context,
                            context.getString(R.string.resend_activation_email_nonexistent_account)
                        )
                        ResendActivationEmailFailReasons.InvalidEmail -> binding!!.emailTextInput.setError(
                            getString(R.string.resend_activation_email_invalid_error))
                        ResendActivationEmailFailReasons.GenericApiError -> showAlert(
                            context,
                            context.getString(R.string.resend_activation_email_generic_error)
                        )
                    }
                }
            }
            is ResendActivationEmailAction.Close -> {
                // Close sends the same empty result as success, so the caller cannot tell the two
                // apart from the bundle.
                setFragmentResult(requestKey, bundleOf())
            }
        }
    }

    private fun setupListeners() = binding!!.apply {
        emailTextInput.title = getString(R.string.resend_activation_email_hint)
        emailTextInput.editTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke is pushed to the view model, and a null text becomes an empty
                // string.
                viewModel.setEmail(text?.toString().orEmpty())
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        // A single primary button with no secondary button; this fragment, as listener, receives
        // its clicks in onConfirmClicked.
        sendEmailFloatingActions.setModel(
            CJFloatingActionsComponentUIModel(
                button = CJButtonComponentUIModel(
                    ButtonType.Primary,
                    getString(R.string.resend_activation_email_send_button),
                    null
                ),
                secondaryButton = null
            )
        )
        sendEmailFloatingActions.setListener(this@ResendActivationEmailFragment)
    }

    private fun showAlert(context: Context, message: String?) {
        // A non-null message builds a titled alert, and the generic try-again alert is used if
        // newInstance returns null.
        alertComponent = if (message != null) {
            CJAlertComponent.newInstance(
                ALERT_REQUEST_KEY,
                getString(R.string.resend_activation_email_error_dialog_title),
                message,
                getString(pt.soldatro.core.R.string.cj_alert_positive_button_text)
            ) ?: CJAlertComponent.createTryAgainAlert(context, ALERT_REQUEST_KEY)
        } else {
            CJAlertComponent.createTryAgainAlert(context, ALERT_REQUEST_KEY)
        }

        // Each call replaces the stored reference, so onDestroyView dismisses the alert shown most
        // recently.
        alertComponent?.show(parentFragmentManager, null)
    }

    private fun setupViewModel() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.email.collectLatest {
                // Writes back only when the field differs from the collected value, so values
                // echoed from the watcher's setEmail do not rewrite the field on every keystroke.
                if (binding!!.emailTextInput.text != it.nullIfBlank()) {
                    binding!!.emailTextInput.text = it
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.emailNotBlank.collectLatest {
                // The send button follows emailNotBlank, so a blank field leaves it disabled.
                binding!!.sendEmailFloatingActions.setActionEnabled(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // One-off actions from the view model are handled here; collectLatest cancels an
            // unfinished handler when a new action arrives.
            viewModel.getEvents().collectLatest {
                handleAction(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Loading true shows the overlay and false removes it, with the tag checks keeping
            // both calls idempotent.
            viewModel.loading.collectLatest {
                if (it) {
                    showLoadingFragment()
                } else {
                    hideLoadingFragment()
                }
            }
        }
    }

    override fun onDismissed() {
    }

    override fun provideTitle(context: Context): String {
        return context.getString(R.string.sign_in_page_title)
    }

    /**
     * Returns true to opt out of the interstitial counter increment for this screen.
     */
    override fun optOutOfInterstitialPubCounterIncrement(): Boolean {
        return true
    }

    override fun onConfirmClicked() {
        // The result comes back through the loading and events flows collected in setupViewModel.
        viewModel.resendActivationEmail()
    }

    companion object {
        private const val REQUEST_KEY_EXTRA = "ResendActivationEmailFragment_REQUEST_KEY"
        private const val TAG = "ResendActivationEmailFragment_TAG"
        private const val LOADING_FRAGMENT_TAG = "LOADING_FRAGMENT_TAG"
        private const val ALERT_REQUEST_KEY = "CJAlertComponent_REQUEST_KEY"

        /**
         * Without an argument, TAG is used as the request key, so a caller listening for results
         * must use that same key.
         */
        fun newInstance(requestKey: String = TAG): ResendActivationEmailFragment =
            ResendActivationEmailFragment().apply {
                arguments = Bundle().apply {
                    putString(REQUEST_KEY_EXTRA, requestKey)
                }
            }
    }
}
