/*
 * Runs a sign-up screen where the email, password and confirm-password fields send every edit to
 * SignUpViewModel. The fragment then collects the view model's flows to echo field text, enable
 * the submit button, show or hide a loading overlay, show field errors or alert dialogs, and
 * redraw the terms checkbox row. Outcomes go back to the caller with setFragmentResult under the
 * request key from the arguments, as a boolean under a SUCCESS or BACK key. The binding exists
 * only from onCreateView to onDestroyView, so setupInputs and setupViewModel must run in
 * onViewCreated, after inflation.
 */
package pt.soldatro.soldatro.signup

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import alert.AlertDialogFragment
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentListener
import app.callback.ListCallback
import com.oblera.scm.nextgenapp.R
import app.ui.binding.SignUpBinding
import app.keyboard.hideKeyboard
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.soldatro.loading.LoadingFragment as ProgressFragment
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentUIModel
import pt.soldatro.uicomponents.components.row.RowType
import pt.soldatro.uicomponents.components.row.RowUiModel
import pt.soldatro.soldatro.views.NavigationView
import app.ui.ButtonType

/**
 * Acts as listener for the submit button (onConfirmClicked) and for the terms checkbox row
 * (onStatusChanged), and routes both to the view model.
 */
class SignUpFragment : BaseFragmentV2(), CJFloatingActionsComponentListener, ListCallback {

    /**
     * Non-null only from onCreateView until onDestroyView, so any use of it must stay inside the
     * view lifecycle.
     */
    private var binding: SignUpBinding? = null
    /**
     * Holds only the most recent dialog shown, so onDestroyView can dismiss it with the view.
     */
    private var alertDialog: AlertDialogFragment? = null


    /**
     * The factory gets this fragment, and the view model is scoped to it, so field state outlives
     * a rotation while the view is rebuilt.
     */
    private val viewModel: SignUpViewModel by viewModels { SignUpViewModel.Factory(this) }

    /**
     * Read on first use. requireNotNull throws IllegalArgumentException if the arguments lack the
     * key. newInstance always puts the key in.
     */
    private val requestKey: String by lazy {
        requireNotNull(arguments?.getString("SignUpFragment_REQUEST_KEY"))
    }

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): SignUpBinding = binding!!

    /**
     * Runs from the close icon and reports SUCCESS as false. The fragment does not pop itself
     * here, so leaving the screen is up to the listener.
     */
    private fun sendBackResult(view: View) {
        setFragmentResult(requestKey, Bundle().apply { putBoolean("SignUpFragment_SIGN_UP_SUCCESS", false) })
    }

    /**
     * Failed clears both field errors before applying the new reasons, so errors from the last
     * attempt do not stay. Several reasons can show at once: DifferentPasswords plus InvalidEmail
     * marks both fields.
     */
    private fun handleState(state: SignUpState) {
        when (state) {
            is SignUpState.Failed -> {
                requireBinding().confirmPasswordTextInputComponent.setError(null)
                requireBinding().emailTextInputComponent.setError(null)
                state.reasons.forEach { error ->
                    when (error) {
                        SignUpFailReasons.DifferentPasswords -> {
                            requireBinding().confirmPasswordTextInputComponent.setError(
                                getString(R.string.sign_up_password_not_same_error)
                            )
                        }
                        // Shown on parentFragmentManager with a fixed request key. The reference
                        // is kept so onDestroyView can dismiss it.
                        SignUpFailReasons.AccountAlreadyRegistered -> {
                            alertDialog = AlertDialogFragment.create(
                                "CJAlertComponent_REQUEST_KEY",
                                getString(R.string.sign_up_email_account_already_exists_error_title),
                                getString(R.string.sign_up_email_account_already_exists_error_message),
                                getString(R.string.button_ok)
                            )
                            alertDialog?.show(parentFragmentManager, null)
                        }
                        SignUpFailReasons.InvalidEmail -> {
                            requireBinding().emailTextInputComponent.setError(
                                getString(R.string.sign_up_email_invalid_error)
                            )
                        }
                        // context?.apply skips the dialog when the fragment is detached, and
                        // inside the block this is the Context that createTryAgainAlert needs.
                        SignUpFailReasons.GenericApiError -> {
                            context?.apply {
                                alertDialog = AlertDialogFragment.createTryAgainAlert(this, "CJAlertComponent_REQUEST_KEY")
                                alertDialog?.show(parentFragmentManager, null)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            is SignUpState.Success -> {
                // Clears errors and reports SUCCESS as true. When the fragment is later destroyed,
                // onDestroy adds a BACK result on the same key.
                requireBinding().confirmPasswordTextInputComponent.setError(null)
                requireBinding().emailTextInputComponent.setError(null)
                setFragmentResult(
                    requestKey,
                    Bundle().apply { putBoolean("SignUpFragment_SIGN_UP_SUCCESS", true) }
                )
            }
        }
    }

    private fun setupInputs() {
        with(requireBinding()) {
            emailTextInputComponent.editTextView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Runs on every character change, and a null CharSequence becomes an empty
                    // string, so the view model never gets null.
                    viewModel.setEmail(s?.toString() ?: "")
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // Asks the keyboard for an email layout.
            emailTextInputComponent.editTextView.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

            passwordTextInputComponent.editTextView.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.setPassword(s?.toString() ?: "")
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            passwordTextInputComponent.editTextView.transformationMethod =
                PasswordTransformationMethod()
            passwordTextInputComponent.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_on_dark_grey)
            passwordTextInputComponent.editTextView.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Toggles visibility. If masking is on, it is removed and the "off" icon is shown.
            // Otherwise masking is restored with the "on" icon.
            passwordTextInputComponent.setRightIconClick {
                if (passwordTextInputComponent.editTextView.transformationMethod is PasswordTransformationMethod) {
                    passwordTextInputComponent.editTextView.transformationMethod =
                        null
                    passwordTextInputComponent.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_off_dark_grey)
                } else {
                    passwordTextInputComponent.editTextView.transformationMethod =
                        PasswordTransformationMethod()
                    passwordTextInputComponent.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_on_dark_grey)
                }
            }

            confirmPasswordTextInputComponent.editTextView.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.setConfirmPassword(s?.toString() ?: "")
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // Adds the Done action and the no-extract flag to the existing options, so the
            // keyboard shows Done and does not open the fullscreen extract editor.
            confirmPasswordTextInputComponent.editTextView.imeOptions =
                confirmPasswordTextInputComponent.editTextView.imeOptions + EditorInfo.IME_ACTION_DONE + EditorInfo.IME_FLAG_NO_EXTRACT_UI
            // Done hides the keyboard and returns true to consume the action. Any other action
            // returns false, so default handling still runs.
            confirmPasswordTextInputComponent.editTextView.setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        v.context.hideKeyboard(v)
                        true
                    }
                    else -> false
                }
            }
            confirmPasswordTextInputComponent.editTextView.transformationMethod =
                PasswordTransformationMethod()
            confirmPasswordTextInputComponent.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_on_dark_grey)
            confirmPasswordTextInputComponent.editTextView.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Same toggle as the password field, but acting on the confirm field and its own icon.
            confirmPasswordTextInputComponent.setRightIconClick {
                if (confirmPasswordTextInputComponent.editTextView.transformationMethod is PasswordTransformationMethod) {
                    confirmPasswordTextInputComponent.editTextView.transformationMethod =
                        null
                    confirmPasswordTextInputComponent.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_off_dark_grey)
                } else {
                    confirmPasswordTextInputComponent.editTextView.transformationMethod =
                        PasswordTransformationMethod()
                    confirmPasswordTextInputComponent.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_on_dark_grey)
                }
            }

            // Draws the row unchecked first, and acceptTermsFlow redraws it with the view model's
            // value once collection starts.
            configureTermsAndPrivacy(false)

            // One primary button with no secondary. Its taps reach onConfirmClicked through the
            // listener set just below, and canSubmit controls whether it is enabled.
            floatingActionsComponent.setModel(
                CJFloatingActionsComponentUIModel(
                    button = CJButtonComponentUIModel(
                        type = ButtonType.Primary,
                        text = getString(R.string.sign_up_button_title),
                        icon = null
                    ),
                    secondaryButton = null
                )
            )
            floatingActionsComponent.setListener(this@SignUpFragment)
        }
    }

    /**
     * Pops the top entry of the parent manager of navigationFragment, but only when a fragment
     * tagged as the loading overlay is found there. If there is none, a false loading value
     * changes nothing.
     */
    private fun hideLoadingFragment() {
        navigationFragment?.apply {
            if (parentFragmentManager.findFragmentByTag("LOADING_FRAGMENT_TAG") != null) {
                parentFragmentManager.popBackStackImmediate()
            }
        }
    }

    /**
     * Each collector starts when the view lifecycle reaches RESUMED, pauses when it leaves, and is
     * cancelled when the view is destroyed. collectLatest drops any unfinished handling of an
     * older value when a new one arrives.
     */
    private fun setupViewModel() {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed { viewModel.emailFlow.collectLatest { requireBinding().emailTextInputComponent.text = it } }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed { viewModel.passwordFlow.collectLatest { requireBinding().passwordTextInputComponent.text = it } }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed { viewModel.confirmPasswordFlow.collectLatest { requireBinding().confirmPasswordTextInputComponent.text = it } }
        // Each emitted state goes through handleState, which sets errors, shows dialogs or sends
        // the success result.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed { viewModel.eventsFlow.collectLatest { handleState(it) } }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed { viewModel.acceptTermsFlow.collectLatest { configureTermsAndPrivacy(it) } }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed { viewModel.canSubmit.collectLatest { requireBinding().floatingActionsComponent.setActionEnabled(it) } }
        // true pushes the overlay and false pops it. The tag lookup in both helpers keeps repeated
        // values of the same kind from stacking or over-popping.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.loadingFlow.collectLatest {
                if (it) {
                    showLoadingFragment()
                } else {
                    hideLoadingFragment()
                }
            }
        }
    }

    /**
     * Works only when navigationFragment is a NavigationFragment. The tag check means a second
     * true value does not push a second overlay.
     */
    private fun showLoadingFragment() {
        val currentFragment = navigationFragment
        if (currentFragment is NavigationFragment) {
            if (currentFragment.parentFragmentManager.findFragmentByTag("LOADING_FRAGMENT_TAG") == null) {
                val loadingFragment = ProgressFragment.newInstance(null)
                currentFragment.pushFragmentToParent(
                    fragment = loadingFragment,
                    tag = "LOADING_FRAGMENT_TAG"
                )
            }
        }
    }

    private fun setupExtras() {

    }

    /**
     * Always returns true.
     */
    override fun optOutOfInterstitialPubCounterIncrement(): Boolean {
       return true
    }

    /**
     * Builds a new SpannableString on each call and finds the terms and privacy sub-strings in the
     * full message with indexOf. Each sub-string must appear in the message for every locale.
     * Otherwise the index is -1 and setSpan throws. Example: a sub-string found at 10 with length
     * 6 gets the span 10..16.
     */
    private fun configureTermsAndPrivacy(checked: Boolean) {
        val termsAndPrivacyMessage =
            SpannableString(getString(R.string.sign_up_terms_and_privacy_message))
        val firstUrl = "https://www.marketplace.example/ajuda-rules?section=regra"
        val secondUrl = "https://www.marketplace.example/ajuda-rules?section=privacidade"
        val firstSpan = getString(R.string.sign_up_terms_sub_message)
        val firstSpanIndex = termsAndPrivacyMessage.indexOf(firstSpan)

        val privacySpan = getString(R.string.sign_up_privacy_sub_message)
        val privacySpanIndex = termsAndPrivacyMessage.indexOf(privacySpan)

        // URLSpan opens its link with an ACTION_VIEW intent when its range is clicked.
        termsAndPrivacyMessage.setSpan(
            URLSpan(firstUrl),
            firstSpanIndex,
            firstSpanIndex + firstSpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        termsAndPrivacyMessage.setSpan(
            URLSpan(secondUrl),
            privacySpanIndex,
            privacySpanIndex + privacySpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Covers the same range as the terms URLSpan. Its only effect is to clear the underline
        // flag on the paint when the range is drawn, and its onClick does nothing.
        termsAndPrivacyMessage.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },
            firstSpanIndex,
            firstSpanIndex + firstSpan.length,
            0
        )
        // Same underline-clearing span over the privacy range.
        termsAndPrivacyMessage.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },
            privacySpanIndex,
            privacySpanIndex + privacySpan.length,
            0
        )
        // Puts the message in a checkbox row showing the given checked state. The listener is this
        // fragment, so toggles reach onStatusChanged.
        requireBinding().termsAndPrivacyRowComponent.configure(
            RowUiModel(
                iconRes = null,
                title = null,
                text = termsAndPrivacyMessage,
                type = RowType.CheckboxType(checked = checked)
            ),
            listener = this@SignUpFragment
        )
        // Set after configure. onStatusChanged ignores the key, so it does not affect which action
        // runs.
        requireBinding().termsAndPrivacyRowComponent.key = "SignUpFragment_TERMS_PRIVACY_KEY"
    }

    override fun onConfirmClicked() {
        // The outcome comes back through eventsFlow and loadingFlow, not as a return value.
        viewModel.signUp()
    }

    override fun onStatusChanged(key: String, checked: Boolean) {
        // Ignores the checked value and lets the view model flip its own state. acceptTermsFlow
        // then redraws the row through configureTermsAndPrivacy.
        viewModel.toggleAcceptTerms()
    }

    override fun onMessage(key: String) {
        // not in use
    }

    override fun onDismissed() {
        // not in use
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = SignUpBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * The BACK result is set when the fragment is destroyed outside a configuration change,
     * including after Success or close. A listener on requestKey can therefore get more than one
     * result.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references. The collectors were already cancelled with the view
        // lifecycle, so they no longer call requireBinding.
        binding = null
        // Dismisses any open dialog together with the view.
        alertDialog?.dismiss()
        alertDialog = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null activity counts as not changing configuration, because null != true, so the BACK
        // result is still sent.
        if (activity?.isChangingConfigurations != true) {
            setFragmentResult(requestKey, Bundle().apply { putBoolean("SignUpFragment_SIGN_UP_BACK", true) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inputs and listeners are set up before collection starts, so the first echoed values
        // land in fully configured fields.
        setupInputs()
        setupViewModel()
        setupExtras()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun provideNavigationView(context: Context): NavigationView {
        // Replaces the navigation icon with a close icon and sends the SUCCESS=false result when
        // it is tapped.
        return super.provideNavigationView(context).apply {
            navigationIcon = this@SignUpFragment.resources.getDrawable(pt.soldatro.core.R.drawable.ic_close)
            setNavigationOnClickListener { sendBackResult(it) }
        }
    }

    override fun provideTitle(context: Context): String =
        context.getString(R.string.sign_in_page_title)

    override fun onRefresh() {
        //nothing to do
    }

    companion object {
        /**
         * The given key becomes the key for every setFragmentResult call this fragment makes.
         * Without an argument, the default value is the same string as the argument name.
         */
        fun newInstance(
            requestKey: String = "SignUpFragment_REQUEST_KEY",
        ): SignUpFragment {
            return SignUpFragment().apply {
                arguments = bundleOf(
                    "SignUpFragment_REQUEST_KEY" to requestKey
                )
            }
        }
    }
}
