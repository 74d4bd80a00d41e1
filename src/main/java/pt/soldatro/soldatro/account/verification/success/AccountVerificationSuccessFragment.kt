/*
 * Collects a phone number of up to 9 characters for an account and forwards every edit and submit
 * to AccountVerificationSuccessViewModel, then renders what that view model publishes: input text
 * and error, button state, a loading overlay and one-shot actions. Submitting can lead, through a
 * NavigateToPhoneVerification action, to PhoneVerificationCodeFragment being added under a tag,
 * whose fragment result makes the view model finish with success. A Close action posts a Boolean
 * result to the activity's fragment manager under FRAGMENT_TAG. The binding is valid only between
 * onCreateView and onDestroyView, and every observer is tied to viewLifecycleOwner so none runs
 * outside that window.
 */
package pt.soldatro.soldatro.account.verification.success

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentAccountVerificationSuccessBinding
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.common.extensions.nullIfBlank
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.loading.LoadingFragment
import pt.soldatro.soldatro.phoneverification.code.PhoneVerificationCodeFragment
import input.NumericInputFilter as InputFilterOnlyDigits
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.uicomponents.components.alert.CJAlertComponent
import pt.soldatro.core.R as CoreR

class AccountVerificationSuccessFragment : BaseFragmentV2() {
    /**
     * Nullable so the view tree can be dropped in onDestroyView; requireBinding throws if it is
     * called before onCreateView or after onDestroyView.
     */
    private var binding: FragmentAccountVerificationSuccessBinding? = null
    private fun requireBinding() = binding!!

    /**
     * Created lazily on first access; requireNotNull throws when the fragment was not built
     * through newInstance or create, since only those put the account id into arguments.
     */
    private val viewModel: AccountVerificationSuccessViewModel by viewModels {
        AccountVerificationSuccessViewModel.AccountVerificationSuccessViewModelFactory(
            accountId = requireNotNull(arguments?.getString(FRAGMENT_ACCOUNT_ID_KEY)),
            owner = this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAccountVerificationSuccessBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupInputField()
        setupViewModel()

        // The request key must match the tag used when PhoneVerificationCodeFragment is added
        // below; it posts its result where its navigation is held. On a result, the code screen
        // is popped first, then the view model is told the phone is verified.
        navigationFragment?.parentFragmentManager?.setFragmentResultListener(
            "PHONE_VERIFICATION_FRAGMENT_TAG",
            viewLifecycleOwner,
        ) { _, _ ->
            navigationFragment?.popChildBackStack()
            viewModel.finishWithSuccess()
        }
    }

    override fun provideTitle(context: Context): String =
        getString(R.string.account_verification_title)

    override fun provideNavigationView(context: Context): NavigationView =
        super.provideNavigationView(context).apply {
            // The close icon goes through viewModel.cancel(), so leaving this screen is decided by
            // the view model.
            setNavigationIcon(CoreR.drawable.ic_close)
            setNavigationOnClickListener { viewModel.cancel() }
        }

    private fun setupInputField() {
        requireBinding().phoneNumberInput.editTextView.apply {
            // LengthFilter caps the field at 9 characters, so a pasted 12-character value is cut
            // to its first 9; Android applies the filters in array order on each edit.
            filters = arrayOf(
                InputFilter.LengthFilter(9),
                InputFilterOnlyDigits(),
            )
            // Only the class bits are replaced, so the flags already set on inputType are kept.
            inputType = (inputType and InputType.TYPE_MASK_CLASS.inv()) or InputType.TYPE_CLASS_NUMBER

            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Runs for every change, including text written back from the observer,
                        // and a null sequence becomes an empty string.
                        viewModel.onPhoneNumberChanged(s?.toString().orEmpty())
                    }

                    override fun afterTextChanged(s: Editable?) = Unit
                },
            )

            imeOptions = EditorInfo.IME_ACTION_DONE
            // Returning true marks Done as handled; any other action returns false and keeps its
            // default behaviour.
            setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    v.context.hideSoftInput(v)
                    viewModel.submit()
                    true
                } else {
                    false
                }
            }
        }

        // The button and the keyboard Done key take the same path: hide the keyboard, then submit.
        requireBinding().continueButton.setOnClickListener {
            it.context.hideSoftInput(it)
            viewModel.submit()
        }
    }

    private fun setupViewModel() {
        viewModel.phoneNumberState.observe(viewLifecycleOwner) { state ->
            if (requireBinding().phoneNumberInput.text != state.text.nullIfBlank()) {
                requireBinding().phoneNumberInput.text = state.text
            }

            // Every state other than Invalid gives a null error here, which clears an error that
            // was shown before.
            val error = (state as? AccountVerificationSuccessViewModel.InputState.Invalid)?.error
            if (requireBinding().phoneNumberInput.error != error?.nullIfBlank()) {
                requireBinding().phoneNumberInput.setError(error)
            }
        }

        viewModel.canSubmit.observe(viewLifecycleOwner) { enabled ->
            requireBinding().continueButton.isEnabled = enabled
        }

        // Each emission shows or hides the overlay; both helpers check the tag first, so repeated
        // equal values do not stack or over-pop.
        viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            if (loading) showLoadingFragment() else hideLoadingFragment()
        }

        // Actions are one-shot. consumeContent() is null once consumed, so a redelivered event
        // after a configuration change falls to the null branch and does nothing.
        viewModel.actions.observe(viewLifecycleOwner) { action ->
            when (val payload = action?.consumeContent()) {
                is AccountVerificationSuccessAction.NavigateToPhoneVerification ->
                    navigationFragment?.addToContent(
                        fragment = PhoneVerificationCodeFragment.newInstance(
                            accountId = payload.accountId,
                            phoneNumber = payload.phoneNumber,
                        ),
                        tag = "PHONE_VERIFICATION_FRAGMENT_TAG",
                    )

                is AccountVerificationSuccessAction.ShowError -> context?.let {
                    // The dialog is skipped when the fragment is no longer attached to a context.
                    showErrorDialog(
                        context = it,
                        errorMessage = payload.errorMessage,
                    )
                }

                is AccountVerificationSuccessAction.Close ->
                    activity?.supportFragmentManager?.setFragmentResult(
                        FRAGMENT_TAG,
                        bundleOf(FRAGMENT_RESULT_SUCCESS_KEY to payload.resultOk),
                    )

                null -> Unit
            }
        }
    }

    /**
     * A null message falls back to the generic retry-later alert; otherwise a titled alert shows
     * the message. Both go to parentFragmentManager with no tag.
     */
    private fun showErrorDialog(context: Context, errorMessage: String?) {
        (errorMessage?.let {
            CJAlertComponent.newInstance(
                requestKey = "CJAlertComponent_REQUEST_KEY",
                title = getString(R.string.account_verification_success_error_dialog_title),
                message = errorMessage,
                positiveText = getString(CoreR.string.cj_alert_positive_button_text),
            )
        } ?: CJAlertComponent.createRetryLaterAlert(context)).show(parentFragmentManager, null)
    }

    /**
     * Looks the loader up by tag in the navigation parent's manager, so a second true emission
     * does not push another LoadingFragment.
     */
    private fun showLoadingFragment() {
        val navigationFragment = navigationFragment
        val loadingFragment =
            navigationFragment?.parentFragmentManager?.findFragmentByTag("LOADING_FRAGMENT_TAG")
        if (loadingFragment == null) {
            navigationFragment?.pushFragmentToParent(
                fragment = LoadingFragment.newInstance(null),
                tag = "LOADING_FRAGMENT_TAG",
            )
        }
    }

    /**
     * When the tagged loader is found, the latest back stack entry of that manager is popped; when
     * it is absent, nothing happens.
     */
    private fun hideLoadingFragment() {
        val navigationFragment = navigationFragment
        navigationFragment?.parentFragmentManager?.let { fragmentManager ->
            fragmentManager.findFragmentByTag("LOADING_FRAGMENT_TAG")?.let {
                fragmentManager.popBackStack()
            }
        }
    }

    companion object {
        /**
         * Read only in the viewModels factory and written only by newInstance.
         */
        private const val FRAGMENT_ACCOUNT_ID_KEY =
            "AccountVerificationSuccessFragment_ACCOUNT_ID_KEY"

        /**
         * Key of the Boolean resultOk carried by the Close action in the result bundle.
         */
        const val FRAGMENT_RESULT_SUCCESS_KEY =
            "AccountVerificationSuccessFragment_RESULT_SUCCESS_KEY"

        /**
         * Used as the request key of the Close result, so a listener has to register with this
         * exact value to receive it.
         */
        const val FRAGMENT_TAG = "ACCOUNT_VERIFICATION_SUCCESS_FRAGMENT_TAG"

        /**
         * Same as newInstance.
         */
        fun create(accountId: String): AccountVerificationSuccessFragment = newInstance(accountId)

        fun newInstance(accountId: String): AccountVerificationSuccessFragment =
            AccountVerificationSuccessFragment().apply {
                arguments = Bundle().apply {
                    putString(FRAGMENT_ACCOUNT_ID_KEY, accountId)
                }
            }
    }
}
