/*
 * Runs account activation for an activation code and reports the outcome to whoever opened it, as
 * a fragment result under FRAGMENT_TAG. The code is placed in the arguments by newInstance or
 * create, and the ViewModel factory reads it lazily on first access. Observation starts in
 * onViewCreated. A success result carries the account id, while an error result is an empty bundle
 * and is followed by an alert dialog.
 */
package pt.soldatro.soldatro.account.verification.activation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.oblera.scm.nextgenapp.R
import pt.soldatro.soldatro.loading.LoadingFragment
import pt.soldatro.uicomponents.components.alert.CJAlertComponent

class AccountVerificationActivationFragment : LoadingFragment() {

    /**
     * requireNotNull throws if the fragment was built without the activation code argument, so
     * instances must come from create or newInstance.
     */
    private val accountViewModel: AccountVerificationActivationViewModel by viewModels {
        val activationCode = requireNotNull(arguments?.getString(ACTIVATION_CODE_KEY))
        AccountVerificationActivationViewModel.Factory(activationCode, this)
    }

    private fun setupAccountViewModel() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and is
        // added again when the view is recreated.
        accountViewModel.getActionLiveData().observe(viewLifecycleOwner) { action ->
            when (val actionData = action?.consumeContent()) {
                is AccountVerificationActivationAction.ShowSuccess -> {
                    val result = bundleOf(RESULT_ACCOUNT_ID_KEY to actionData.accountId)
                    // Delivered to the result listener registered under FRAGMENT_TAG where this
                    // screen was opened (the manager that holds its modal).
                    setFragmentResult(FRAGMENT_TAG, result)
                }
                is AccountVerificationActivationAction.ShowError -> {
                    // The same listener receives an empty bundle, with no account id key in it, on
                    // error.
                    setFragmentResult(FRAGMENT_TAG, Bundle())
                    context?.let { showResultDialog(it, actionData.errorMessage) }
                }
                null -> Unit
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAccountViewModel()
    }

    private fun showResultDialog(context: Context, errorMessage: String?) {
        // A null message falls back to the generic retry-later alert, and a non-null one gets a
        // titled alert, again falling back if newInstance returns null.
        val dialog = if (errorMessage == null) {
            CJAlertComponent.createRetryLaterAlert(context)
        } else {
            CJAlertComponent.newInstance(
                requestKey = "CJAlertComponent_REQUEST_KEY",
                title = getString(R.string.account_verification_success_error_dialog_title),
                message = errorMessage,
                positiveText = getString(pt.soldatro.core.R.string.cj_alert_positive_button_text)
            ) ?: CJAlertComponent.createRetryLaterAlert(context)
        }
        // Shown through the parent's fragment manager with no tag.
        dialog.show(parentFragmentManager, null)
    }

    companion object {
        private const val ACTIVATION_CODE_KEY = "AccountVerificationActivationFragment_ACTIVATION_CODE_KEY"
        private const val RESULT_ACCOUNT_ID_KEY = "AccountVerificationActivationFragment_RESULT_ACCOUNT_ID_KEY"
        private const val FRAGMENT_TAG = "ACCOUNT_VERIFICATION_ACTIVATION_FRAGMENT_TAG"

        /**
         * Same as newInstance.
         */
        fun create(activationCode: String): AccountVerificationActivationFragment = newInstance(activationCode)

        fun newInstance(activationCode: String): AccountVerificationActivationFragment =
            AccountVerificationActivationFragment().apply {
                arguments = Bundle().apply {
                    putString(ACTIVATION_CODE_KEY, activationCode)
                }
            }
    }
}
