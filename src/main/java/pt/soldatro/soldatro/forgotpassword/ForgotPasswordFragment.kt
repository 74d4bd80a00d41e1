/*
 * Drives a password-recovery screen where the user types an email and asks for recovery. The text
 * field is mirrored into the view model. Text edits push the email into the view model, and the
 * keyboard's done key or the button hides the keyboard and calls recoverPassword. While the view
 * is started, two coroutines collect the view model's email and action flows. Actions either pop
 * the back stack, publish a fragment result under the request key given to newInstance, or show an
 * alert whose neutral result dismisses it.
 */
package pt.soldatro.soldatro.forgotpassword

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.ForgotPasswordFragmentBinding
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.common.extensions.nullIfBlank
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.uicomponents.components.alert.CJAlertComponent

class ForgotPasswordFragment : BaseFragmentV2() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: ForgotPasswordFragmentBinding? = null
    private var alertComponent: CJAlertComponent? = null
    private var listener by weakOfOrNull<ForgotPasswordFragmentListener>()
    private val viewModel: ForgotPasswordViewModel by viewModels { ForgotPasswordViewModel.Factory(this) }
    /**
     * Read lazily on first use, and throws IllegalArgumentException if the fragment was built
     * without the ARG_REQUEST_KEY argument that newInstance supplies.
     */
    private val requestKey by lazy { requireNotNull(arguments?.getString(ARG_REQUEST_KEY)) }

    /**
     * Throws if reached while binding is null, for example after onDestroyView.
     */
    private val _binding get() = binding!!

    private fun handleAction(action: ForgotPasswordAction) {
        when (action) {
            is ForgotPasswordAction.Close -> navigationFragment?.popChildBackStack()

            is ForgotPasswordAction.VerificationSucceeded -> setFragmentResult(requestKey, bundleOf())

            is ForgotPasswordAction.VerificationFailed -> context?.let { context ->
                showAlert(
                    context = context,
                    message = when (action.message) {
                        // Known codes map to localized strings, a null message gets the generic
                        // error, and any other code is shown as its raw text.
                        null -> context.getString(R.string.forgot_password_generic_error)
                        "VALIDATION_FAILED" -> context.getString(R.string.forgot_password_error_form_fill_email)
                        "EMAIL_NOT_VERIFIED" -> context.getString(R.string.forgot_password_message_error_email_not_verified)
                        "ACCOUNT_NOT_FOUND" -> context.getString(R.string.forgot_password_error_account_not_exists)
                        else -> action.message.toString()
                    }
                )
            }
        }
    }

    private fun registerAlertResultListener() {
        // The alert is shown on parentFragmentManager with this same key, so the listener is
        // registered there. It is bound to viewLifecycleOwner and is removed when the view is
        // destroyed.
        parentFragmentManager.setFragmentResultListener("CJAlertComponent_REQUEST_KEY", viewLifecycleOwner) { _, bundle ->
            if (CJAlertComponent.isNeutralResult(bundle)) alertComponent?.dismiss()
        }
    }

    private fun setupInputListeners() {
        _binding.emailInput.editTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke sends the full current text, and a null text becomes an empty
                // string.
                viewModel.setEmail(s?.toString().orEmpty())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        _binding.emailInput.editTextView.imeOptions += EditorInfo.IME_ACTION_DONE + EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // The OR keeps the existing input class and adds the email-address variation.
        _binding.emailInput.editTextView.inputType =
            _binding.emailInput.editTextView.inputType or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // Returns true only for the done action, which consumes it. Other actions return false and
        // keep their default handling.
        _binding.emailInput.editTextView.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                view.context.hideSoftInput(view)
                viewModel.recoverPassword()
                true
            } else {
                false
            }
        }

        _binding.forgottenPasswordButton.setOnClickListener { button ->
            button.context.hideSoftInput(button)
            viewModel.recoverPassword()
        }
    }

    private fun setupViewModel() {
        // The inequality check avoids writing back the same text. Writing it would fire the
        // TextWatcher and call setEmail again. A blank email is compared as null.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { viewModel.email.collectLatest { email -> if (_binding.emailInput.text != email.nullIfBlank()) _binding.emailInput.text = email } }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { viewModel.actions.collectLatest { action -> handleAction(action) } }
    }

    private fun showAlert(context: Context, message: String?) {
        // A non-null message builds a titled alert with a positive button, and a null message
        // falls back to the try-again alert.
        alertComponent = message?.let {
            CJAlertComponent.newInstance(
                requestKey = "CJAlertComponent_REQUEST_KEY",
                title = getString(R.string.sign_in_error_dialog_title),
                message = message,
                positiveText = getString(pt.soldatro.core.R.string.cj_alert_positive_button_text)
            )
        } ?: CJAlertComponent.createTryAgainAlert(context, "CJAlertComponent_REQUEST_KEY")

        alertComponent?.show(parentFragmentManager, null)
    }

    /*
        Lifecycle methods
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ForgotPasswordFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Setup runs here because binding and viewLifecycleOwner exist only once the view has been
     * created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupInputListeners()
        setupViewModel()
        registerAlertResultListener()
    }

    override fun provideTitle(context: Context): String = context.getString(R.string.forgot_password_page_title)

    override fun optOutOfInterstitialPubCounterIncrement(): Boolean = true

    companion object {
        private const val ARG_REQUEST_KEY = "ForgotPasswordFragment_REQUEST_KEY"

        /**
         * A caller must listen for the fragment result with the same key it passes here, or with
         * the default key.
         */
        fun newInstance(requestKey: String = "FORGOT_PASSWORD_FRAGMENT_TAG") = ForgotPasswordFragment()
            .apply {
                arguments = bundleOf(
                    ARG_REQUEST_KEY to requestKey
                )
            }
    }
}
