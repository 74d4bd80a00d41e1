/*
 * Runs a sign-in screen. Each keystroke in the email and password fields goes to a
 * SignInViewModel, and the fragment collects the view model's email, password, action and loading
 * flows while the view is resumed. Actions become navigation, inline field errors, alert dialogs
 * or a fragment result posted under the caller's request key. onViewCreated wires the form, then
 * the flows, then the result listeners for the forgot-password, resend-email and sign-up screens,
 * which sit on two different fragment managers. The binding exists only between onCreateView and
 * onDestroyView, and every view access goes through getBinding.
 */
package pt.soldatro.soldatro.signin

import alert.AlertDialogFragment
import pt.soldatro.analytics.AnalyticsClickEvent
import pt.soldatro.analytics.AnalyticsScreenEvent as AnalyticsScreen
import app.analytics2.TrackerHolder
import app.anchorbutton.ButtonType as AnchorButtonType
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.ButtonType
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentListener
import com.oblera.scm.nextgenapp.R
import app.ui.binding.FragmentSignInBinding
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.infomodal.InfoModalListener
import infomodal.InfoModalFragment
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.soldatro.loading.LoadingFragment as ProgressFragment
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.forgotpassword.ForgotPasswordFragment
import pt.soldatro.soldatro.forgotpassword.success.ForgotPasswordSuccessFragment
import pt.soldatro.soldatro.resendactivationemail.ResendActivationEmailFragment
import pt.soldatro.soldatro.signup.SignUpFragment
import pt.soldatro.uicomponents.components.anchorbutton.CJAnchorButtonComponentUIModel
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentSecondaryButtonType
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentUIModel
import pt.soldatro.soldatro.views.NavigationView
import app.keyboard.ContextUtils.hideKeyboard
import pt.soldatro.uicomponents.extensions.nullIfBlank
import app.keyboard.weakReference

class SignInFragment :
    BaseFragmentV2(),
    CJFloatingActionsComponentListener,
    InfoModalListener {
    companion object {
        /**
         * Delegates to newInstance, so both factories build identical fragments.
         */
        fun create(requestKey: String): SignInFragment = newInstance(requestKey)

        /**
         * The request key must be supplied here; requestKey reads it back lazily and fails if the
         * fragment was built without these arguments.
         */
        fun newInstance(requestKey: String): SignInFragment =
            SignInFragment().apply {
                arguments =
                    bundleOf(
                        REQUEST_KEY to requestKey,
                    )
            }

        /**
         * Argument key under which the caller's request key is stored; the request key itself is
         * what results are posted under.
         */
        private const val REQUEST_KEY = "SignInFragment_REQUEST_KEY"
        /**
         * Bundle key of the boolean in every result sent under requestKey: true after a successful
         * verification, false on Close or the navigation icon.
         */
        private const val LOGIN_SUCCESS = "SignInFragment_LOGIN_SUCCESS"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; reading it through getBinding outside that
     * window throws.
     */
    private var binding: FragmentSignInBinding? = null
    /**
     * The view model is built by its own Factory, which receives this fragment.
     */
    private val viewModel: SignInViewModel by viewModels {
        SignInViewModel.Factory(this)
    }
    /**
     * Holds only the most recently shown alert, so onDestroyView can dismiss it; each showAlert
     * call overwrites the reference.
     */
    private var alertDialogFragment: AlertDialogFragment? = null

    /**
     * Held through the weakReference delegate; it is only notified after a successful
     * verification.
     */
    var listener: SignInFragmentListener? by weakReference()

    private fun getBinding() = binding!!

    private val requestKey: String by lazy {
        // Throws IllegalArgumentException on first access if the arguments lack the request key,
        // for example when the class is constructed directly.
        requireNotNull(arguments?.getString(REQUEST_KEY))
    }

    /**
     * Turns each view-model action into navigation, results or UI feedback; it is called only from
     * the actionFlow collector.
     */
    private fun handleAction(action: SignInAction) {
        when (action) {
            is SignInAction.ResendEmailClicked -> {
                // The tag doubles as the result key listened for in
                // registerFragmentResultListeners, so the resend screen's result returns to
                // onResendEmailResult.
                navigationFragment?.showInContent(
                    ResendActivationEmailFragment.newInstance(),
                    "ResendActivationEmailFragment_TAG",
                )
            }
            is SignInAction.ForgotPasswordClicked -> {
                navigationFragment?.showInContent(
                    ForgotPasswordFragment.newInstance(),
                    "FORGOT_PASSWORD_FRAGMENT_TAG",
                )
            }
            is SignInAction.VerificationSucceeded -> {
                // Success tracks the event, posts LOGIN_SUCCESS=true to the caller, posts an empty
                // result under the notification-permission key, then tells the listener, in that
                // order.
                TrackerHolder.tracker.track(AnalyticsClickEvent.LoginClickSuccess)
                setFragmentResult(
                    requestKey,
                    Bundle().apply {
                        putBoolean(LOGIN_SUCCESS, true)
                    },
                )
                setFragmentResult(
                    "Root_POST_NOTIFICATION_PERMISSION",
                    bundleOf(),
                )
                listener?.onSignInDismissed()
            }
            is SignInAction.VerificationFailed -> {
                TrackerHolder.tracker.track(AnalyticsClickEvent.LoginClickError)
                // Both errors are cleared first so a stale message from an earlier attempt does
                // not survive; e.g. reasons [EmptyEmail] after a previous [EmptyPassword] leave
                // the password field clean.
                getBinding().emailInput.setError(null)
                getBinding().passwordInput.setError(null)
                // With no context nothing is shown, although the errors above are already cleared.
                context?.let { context ->
                    action.reasons.forEach { verificationError ->
                        when (verificationError) {
                            // Field reasons set inline errors; if a list holds both EmptyEmail and
                            // InvalidEmail, the later one's message is the one left on the email
                            // field.
                            SignInFailReasons.EmptyPassword -> {
                                getBinding().passwordInput.setError(
                                    getString(R.string.sign_in_password_field_is_empty),
                                )
                            }
                            SignInFailReasons.EmptyEmail -> {
                                getBinding().emailInput.setError(
                                    getString(R.string.sign_in_email_field_is_empty),
                                )
                            }
                            SignInFailReasons.InvalidEmail -> {
                                getBinding().emailInput.setError(
                                    getString(R.string.sign_up_email_invalid_error),
                                )
                            }
                            // Alert reasons each open a dialog through showAlert; several alert
                            // reasons in one list open several dialogs, and only the last is kept
                            // for dismissal.
                            SignInFailReasons.EmailNotVerified ->
                                showAlert(
                                    context,
                                    context.getString(R.string.sign_in_message_error_email_not_verified),
                                )
                            SignInFailReasons.LoginFailed ->
                                showAlert(
                                    context,
                                    context.getString(R.string.sign_in_message_form_fill_invalid_credentials),
                                )

                            SignInFailReasons.GenericApiError ->
                                showAlert(
                                    context,
                                    context.getString(R.string.sign_in_generic_error),
                                )
                        }
                    }
                }
            }
            is SignInAction.Close -> {
                // Close reports a failed sign-in to the caller; this fragment does not remove
                // itself here.
                setFragmentResult(
                    requestKey,
                    Bundle().apply {
                        putBoolean(LOGIN_SUCCESS, false)
                    },
                )
            }
        }
    }

    override fun onButtonClicked() {
        // Pops the activity's back stack by one entry.
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Focus is taken off both fields before the sign-up flow is pushed; onSignUpResult gives it
     * back when sign-up reports a back navigation.
     */
    override fun onDismissed() {
        getBinding().emailInput.editTextView.isFocusable = false
        getBinding().emailInput.editTextView.isFocusableInTouchMode = false
        getBinding().passwordInput.editTextView.isFocusable = false
        getBinding().passwordInput.editTextView.isFocusableInTouchMode = false
        navigationFragment?.pushFragmentToParent(
            NavigationFragment.newInstance(SignUpFragment.newInstance()),
            "SIGN_UP_FRAGMENT_TAG",
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentSignInBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Form listeners are set before the flows are collected, so text written by the collectors
        // passes through the watchers, which the equality checks in setupViewModel keep from
        // looping.
        setupFormListeners()
        setupViewModel()
        // Registered here rather than in onCreate because two listeners bind to
        // viewLifecycleOwner, which exists only once the view is created.
        registerFragmentResultListeners()
        // Track login page opened
        TrackerHolder.tracker.track(AnalyticsScreen.LoginPage)
    }

    /**
     * The binding is dropped and any open alert is dismissed, so neither outlives the view. The
     * view may go after the state is saved (the screen is rebuilt), so the dismiss allows state loss.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        alertDialogFragment?.dismissAllowingStateLoss()
        alertDialogFragment = null
    }

    override fun provideTitle(context: Context): String = context.getString(R.string.sign_in_page_title)

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun provideNavigationView(context: Context): NavigationView {
        // The inherited navigation view gets a close icon, and a click on it reports a failed
        // sign-in through onNavigationClick.
        return super.provideNavigationView(context).apply {
            // Loads the drawable without a theme, which is what the SuppressLint annotation above
            // covers.
            navigationIcon = this@SignInFragment.resources.getDrawable(pt.soldatro.core.R.drawable.ic_close)
            setNavigationOnClickListener { onNavigationClick(it) }
        }
    }

    override fun onConfirmClicked() {
        // The keyboard is hidden before the login starts, so it is not left over the loading
        // screen or an alert.
        view?.let { hideKeyboard(it.context, it) }
        viewModel.onLoginClick()
    }

    override fun optOutOfInterstitialPubCounterIncrement(): Boolean = true

    private fun onNavigationClick(view: View) {
        // Sends the same LOGIN_SUCCESS=false result as the Close action.
        setFragmentResult(
            requestKey,
            Bundle().apply {
                putBoolean(LOGIN_SUCCESS, false)
            },
        )
    }

    private fun registerFragmentResultListeners() {
        // Each listener sits on the manager where that flow's result is delivered. Forgot-password
        // and resend-email results go through the navigation fragment's parent manager;
        // forgot-password success and sign-up results go through the activity's manager. Binding
        // to viewLifecycleOwner removes them when the view is destroyed; the forgot-password and
        // resend screens replace this one in the navigation fragment (its view goes), so their
        // listeners live as long as the navigation fragment.
        navigationFragment?.let {
            // The navigation fragment itself is the lifecycle owner, so this listener outlives
            // this fragment's view while the forgot-password screen replaces it.
            it.parentFragmentManager.setFragmentResultListener(
                "FORGOT_PASSWORD_FRAGMENT_TAG",
                it,
                ::onForgotPasswordResult,
            )
        }
        // Forgot-password success and sign-up results are delivered on the activity's manager and
        // are tied to this fragment's view lifecycle.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "FORGOT_PASSWORD_SUCCESS_FRAGMENT_TAG",
            viewLifecycleOwner,
            ::onForgotPasswordSuccessResult,
        )
        activity?.supportFragmentManager?.setFragmentResultListener(
            "SignUpFragment_REQUEST_KEY",
            viewLifecycleOwner,
            ::onSignUpResult,
        )
        navigationFragment?.let {
            it.parentFragmentManager.setFragmentResultListener(
                "ResendActivationEmailFragment_TAG",
                it,
                ::onResendEmailResult,
            )
        }
    }

    private fun onResendEmailResult(
        requestKey: String,
        result: Bundle,
    ) {
        // Pops the resend screen off the navigation fragment's child stack, returning to this
        // screen.
        navigationFragment?.popChildBackStack()
    }

    private fun onForgotPasswordSuccessResult(
        requestKey: String,
        result: Bundle,
    ) {
        // Removes the top entry of the navigation fragment's parent stack once the success screen
        // reports back.
        navigationFragment?.parentFragmentManager?.popBackStack()
    }

    private fun onForgotPasswordResult(
        requestKey: String,
        result: Bundle,
    ) {
        // The forgot-password screen is popped first, then the success screen is pushed with the
        // tag as its request key, matching the listener registered on the activity's manager.
        navigationFragment?.popChildBackStack()
        navigationFragment?.pushFragmentToParent(
            ForgotPasswordSuccessFragment.newInstance("FORGOT_PASSWORD_SUCCESS_FRAGMENT_TAG"),
            "FORGOT_PASSWORD_SUCCESS_FRAGMENT_TAG",
        )
    }

    private fun onSignUpResult(
        requestKey: String,
        result: Bundle,
    ) {
        // Missing keys read as false, so a result without SIGN_UP_BACK takes the pop branch; the
        // success flag is checked separately, so a result can both pop and open the modal.
        if (result.getBoolean("SignUpFragment_SIGN_UP_BACK")) {
            // Undoes the focus block applied in onDismissed before sign-up was pushed.
            getBinding().emailInput.editTextView.isFocusable = true
            getBinding().emailInput.editTextView.isFocusableInTouchMode = true
            getBinding().passwordInput.editTextView.isFocusable = true
            getBinding().passwordInput.editTextView.isFocusableInTouchMode = true
        } else {
            activity?.supportFragmentManager?.popBackStack()
        }
        if (result.getBoolean("SignUpFragment_SIGN_UP_SUCCESS")) {
            context?.let { buildSuccessModal(it) }
        }
    }

    private fun buildSuccessModal(context: Context) {
        // The modal reports back through this fragment's InfoModalListener methods.
        val infoModal = InfoModalFragment.newInstance()
        infoModal.setListener(this)
        // The texts are written into the arguments newInstance created; if it created none, the
        // modal gets no title, message or button text.
        infoModal.arguments?.let {
            it.putString(
                "TITLE",
                context.getString(R.string.sign_up_success_info_modal_title),
            )
            it.putString(
                "MESSAGE",
                context.getString(R.string.sign_up_success_info_modal_message),
            )
            it.putString(
                "BUTTON",
                context.getString(R.string.info_modal_button),
            )
        }
        activity?.supportFragmentManager?.run {
            // Shown in the root frame on the activity's manager under its own tag.
            showFragment(
                infoModal,
                pt.soldatro.common.R.id.root_frame,
                "InfoModalFragment_TAG",
                true,
            )
        }
    }

    private fun setupFormListeners() {
        getBinding().emailInput.editTextView.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {}

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Every change sends the whole current text; a null sequence becomes an empty
                    // string.
                    viewModel.setEmail(charSequence?.toString().orEmpty())
                }
            },
        )
        // ORs the email variation into the existing input type rather than replacing it.
        getBinding().emailInput.editTextView.inputType =
            getBinding().emailInput.editTextView.inputType or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        getBinding().passwordInput.editTextView.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {}

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    viewModel.setPassword(charSequence?.toString().orEmpty())
                }
            },
        )
        // The Done action added here is what onEditorAction reacts to.
        getBinding().passwordInput.editTextView.imeOptions =
            getBinding().passwordInput.editTextView.imeOptions + EditorInfo.IME_ACTION_DONE + EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // The password starts masked, matching the visibility-on icon set just after.
        getBinding().passwordInput.editTextView.transformationMethod =
            PasswordTransformationMethod()
        getBinding().passwordInput.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_on_dark_grey)
        getBinding().passwordInput.editTextView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        getBinding().passwordInput.editTextView.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(view, actionId, event)
        }
        // Masking is detected by the transformation method's type: masked text is revealed and the
        // icon flips to visibility-off, otherwise the text is masked again and the icon flips
        // back.
        getBinding().passwordInput.setRightIconClick {
            if (getBinding().passwordInput.editTextView.transformationMethod is PasswordTransformationMethod) {
                getBinding().passwordInput.editTextView.transformationMethod = null
                getBinding().passwordInput.setRightIcon(
                    pt.soldatro.shared.R.drawable.ic_visibility_off_dark_grey,
                )
            } else {
                getBinding().passwordInput.editTextView.transformationMethod =
                    PasswordTransformationMethod()
                getBinding().passwordInput.setRightIcon(
                    pt.soldatro.shared.R.drawable.ic_visibility_on_dark_grey,
                )
            }
        }

        context?.let {
            // The color is only applied when a context is available.
            val wrapperBackgroundColor = ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_background)
            getBinding().floatingActions.setBackgroundColor(wrapperBackgroundColor)
        }
        getBinding().floatingActions.setModel(
            CJFloatingActionsComponentUIModel(
                button =
                    CJButtonComponentUIModel(
                        type = ButtonType.Primary,
                        text = getString(R.string.sign_in_button_title),
                        icon = null,
                    ),
                secondaryButton =
                    CJFloatingActionsComponentSecondaryButtonType.Anchor(
                        buttonText = getString(R.string.sign_in_secondary_button_label),
                        anchorButtonModel =
                            CJAnchorButtonComponentUIModel(
                                title = getString(R.string.sign_in_secondary_button_title),
                                type = AnchorButtonType.Secondary,
                                true,
                            ),
                    ),
            ),
        )
        // The floating-actions component reports clicks back to this fragment's listener methods.
        getBinding().floatingActions.setListener(this)

        // The forgot-password link's handler calls onForgotPasswordClick, and the resend link's
        // handler calls onResendEmailClick.
        getBinding().forgotPasswordLink.setOnClickListener(::onLoginClick)
        getBinding().resendEmailLink.setOnClickListener(::onRegisterClick)
    }

    private fun setupViewModel() {
        // Each collector runs on the view's lifecycle scope, pauses when the view is not resumed,
        // and ends with the view, so getBinding is not reached after the binding is cleared.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.emailFlow.collectLatest {
                // Blank values are mapped to null before comparing, and the field is written only
                // when the text differs; without the check each write would retrigger the watcher,
                // setEmail and this collector and reset the cursor.
                if (getBinding().emailInput.text != it.nullIfBlank()) {
                    getBinding().emailInput.text = it
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.passwordFlow.collectLatest {
                if (getBinding().passwordInput.text != it.nullIfBlank()) {
                    getBinding().passwordInput.text = it
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Actions are handled only while the view is resumed; handleAction does not suspend,
            // so collectLatest never cancels one midway.
            viewModel.actionFlow.collectLatest {
                handleAction(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.loadingFlow.collectLatest {
                when (it) {
                    true -> showLoadingFragment()
                    false -> hideLoadingFragment()
                }
            }
        }
    }

    private fun showLoadingFragment() {
        // The tag check stops repeated true emissions from stacking several loading screens.
        if (navigationFragment?.parentFragmentManager
                ?.findFragmentByTag("LOADING_FRAGMENT_TAG") == null
        ) {
            navigationFragment?.pushFragmentToParent(
                fragment = ProgressFragment.newInstance(null),
                tag = "LOADING_FRAGMENT_TAG",
            )
        }
    }

    private fun hideLoadingFragment() {
        if (navigationFragment?.parentFragmentManager
                ?.findFragmentByTag("LOADING_FRAGMENT_TAG") != null
        ) {
            // Pops the top entry of the parent stack, which is the loading screen as long as
            // nothing was pushed after it.
            navigationFragment?.parentFragmentManager?.popBackStack()
        }
    }

    private fun onEditorAction(
        view: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean =
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard(view.context, view)
            viewModel.onLoginClick()
            true
        } else {
            false
        }

    /**
     * Despite its name, this handles the forgot-password link.
     */
    private fun onLoginClick(view: View) {
        hideKeyboard(view.context, view)
        viewModel.onForgotPasswordClick()
    }

    /**
     * Despite its name, this handles the resend-activation-email link.
     */
    private fun onRegisterClick(view: View) {
        hideKeyboard(view.context, view)
        viewModel.onResendEmailClick()
    }

    private fun showAlert(
        context: Context,
        message: String?,
    ) {
        // A null message, or a null from create, falls back to the retry-later alert, so a dialog
        // is shown in either case.
        alertDialogFragment =
            if (message != null) {
                AlertDialogFragment.create(
                    "CJAlertComponent_REQUEST_KEY",
                    getString(R.string.sign_in_error_dialog_title),
                    message,
                    getString(pt.soldatro.core.R.string.cj_alert_positive_button_text),
                ) ?: AlertDialogFragment.createRetryLaterAlert(context)
            } else {
                AlertDialogFragment.createRetryLaterAlert(context)
            }
        // Shown on the parent fragment manager with no tag.
        alertDialogFragment?.show(parentFragmentManager, null)
    }
}
