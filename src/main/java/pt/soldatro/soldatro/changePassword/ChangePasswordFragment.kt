/*
 * Shows a change-password form with three masked password fields, a save menu item and a close
 * icon. Save hides the keyboard, clears old errors and passes only the new-password and
 * confirmation text to ChangePasswordViewModel. The view model answers through one-shot actions on
 * actionLiveData, which handleAction turns into field errors or alert dialogs. The success alert
 * sends its result back through the parent fragment manager under SUCCESS_REQUEST_KEY, and a
 * positive result pops this screen. The view binding exists only between onCreateView and
 * onDestroyView, so every binding access must happen inside that window.
 */
package pt.soldatro.soldatro.changePassword

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentChangePasswordBinding
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.uicomponents.components.alert.CJAlertComponent

class ChangePasswordFragment : BaseFragmentV2() {
    private var _binding: FragmentChangePasswordBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, when
     * _binding is null.
     */
    private val binding: FragmentChangePasswordBinding
        get() = checkNotNull(_binding)
    /**
     * The view model is created lazily on first access, with a factory that is given this
     * fragment.
     */
    private val viewModel by viewModels<ChangePasswordViewModel> {
        ChangePasswordViewModel.Factory(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        _binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding here stops it from holding a
        // destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        // handleAction runs only when consumeContent returns non-null content.
        viewModel.actionLiveData.observe(viewLifecycleOwner) {
            it?.consumeContent()?.let {
                action -> handleAction(action)
            }
        }

        // The fields are set up before any input, and the result listener is registered again each
        // time a view is created, because it is tied to this view's lifecycle.
        setupPasswordFields()
        registerSuccessListener()

    }

    override fun provideNavigationView(context: Context): NavigationView {
        val navigationView = super.provideNavigationView(context)
        // The save item always appears in the bar, and a tap on it runs submitForm.
        navigationView.menu.add(R.string.edit_account_save)?.apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener(::onSaveMenuItemClick)
        }
        // The close icon does not pop the screen here; it asks the view model to close.
        navigationView.setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
        navigationView.setNavigationOnClickListener(::onNavigationClick)
        return navigationView
    }

    override fun provideTitle(context: Context) = getString(R.string.change_password_title)

    private fun onSaveMenuItemClick(menuItem: MenuItem): Boolean {
        submitForm()
        // Returning true marks the click as handled.
        return true
    }

    private fun clearErrors() {
        binding.oldPasswordTextInputComponent.setError(null)
        binding.newPasswordTextInputComponent.setError(null)
        binding.passwordConfirmationTextInputComponent.setError(null)
    }

    private fun submitForm() {
        context?.let { it.hideSoftInput(view) }
        // Errors are cleared before each submit, so a message from an earlier attempt disappears
        // when the view model reports fewer failures.
        clearErrors()
        // orEmpty turns null text into "", so the view model always receives non-null strings.
        val newPasswordFiled: String = binding.newPasswordTextInputComponent.text.orEmpty()
        val confirmPasswordFiled: String = binding.passwordConfirmationTextInputComponent.text.orEmpty()
        viewModel.changePassword(newPasswordFiled, confirmPasswordFiled)
    }

    private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        viewModel.close()
    }

    private fun handleAction(action: ChangePasswordAction) {
       // Without a context (fragment detached) the action is dropped.
       context?.let { ctx ->
            when (action) {
                is ChangePasswordAction.Success -> {
                    showAlert(
                        ctx,
                        ctx.getString(R.string.password_changed),
                        ctx.getString(R.string.change_account_password_account),
                        SUCCESS_REQUEST_KEY,
                        positiveText = ctx.getString(pt.soldatro.core.R.string.cj_alert_positive_button_text)
                    )
                }
                is ChangePasswordAction.ValidationFailed -> {
                    // fields maps a key to a string resource id. The three keys are checked one
                    // after another, so when several are present the last one written wins on the
                    // new-password field. For example, pass_length and pass_mismatch together
                    // leave the mismatch text there.
                    if (action.fields.containsKey("pass_length")) {
                        binding.newPasswordTextInputComponent.setError(
                            action.fields["pass_length"]?.let {
                                val message = getString(it)
                                // Only some translations carry a placeholder for the minimum length
                                if (message.contains("%1\$s")) {
                                    // If the constant were 8, "Minimum %1$s characters" would
                                    // become "Minimum 8 characters". The format uses the default
                                    // locale.
                                    String.format(message, ChangePasswordViewModel.MIN_PASSWORD_LENGTH)
                                } else {
                                    message
                                }
                            }
                        )
                    }
                    if (action.fields.containsKey("pass_empty")) {
                        binding.newPasswordTextInputComponent.setError(
                            action.fields["pass_empty"]?.let {
                                getString(it)
                            }
                        )
                        binding.passwordConfirmationTextInputComponent.setError(
                            action.fields["pass_empty"]?.let {
                                getString(it)
                            }
                        )
                    }
                    if (action.fields.containsKey("pass_mismatch")) {
                        binding.newPasswordTextInputComponent.setError(
                            action.fields["pass_mismatch"]?.let {
                                getString(it)
                            }
                        )
                        binding.passwordConfirmationTextInputComponent.setError(
                            action.fields["pass_mismatch"]?.let {
                                getString(it)
                            }
                        )
                    }
                }
                is ChangePasswordAction.Failed -> {
                    // The failure alert uses another request key, which no listener in this
                    // fragment handles, so dismissing it leaves the form open. The message is
                    // non-null, so the retry-later fallback in showAlert is not used.
                    showAlert(
                        ctx,
                        ctx.getString(R.string.password_change_failed),
                        "",
                        "CJAlertComponent_REQUEST_KEY"
                    )
                }
                else -> Unit
            }
        }
    }



    private fun registerSuccessListener() {
        // The listener sits on parentFragmentManager because showAlert shows dialogs there.
        // Registering with viewLifecycleOwner removes it when the view is destroyed.
        parentFragmentManager.setFragmentResultListener(SUCCESS_REQUEST_KEY, viewLifecycleOwner)
        { requestKey, result -> onSuccessResult(requestKey, result) }
    }

    private fun onSuccessResult(requestKey: String, result: Bundle) {
        // Leave the screen when the success alert reports this result (its only button, OK).
        if (CJAlertComponent.isPositiveResult(result)) {
            // Removes the top entry of the parent back stack, which is expected to be this screen.
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Each field starts masked with the visibility-on icon. Tapping the icon checks whether a
     * PasswordTransformationMethod is set, then switches between masked and plain text (a null
     * transformation) and swaps the icon to match.
     */
    private fun setupPasswordFields() {
        binding.oldPasswordTextInputComponent.title = getString(R.string.old_password)
        binding.newPasswordTextInputComponent.title = getString(R.string.new_password)
        binding.passwordConfirmationTextInputComponent.title = getString(R.string.confirm_password)

        binding.oldPasswordTextInputComponent.editTextView.transformationMethod = PasswordTransformationMethod()
        binding.oldPasswordTextInputComponent.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_on_dark_grey)
        // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD tells the keyboard to treat
        // this as a password field.
        binding.oldPasswordTextInputComponent.editTextView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.oldPasswordTextInputComponent.setRightIconClick {
            if (binding.oldPasswordTextInputComponent.editTextView.transformationMethod
                is PasswordTransformationMethod) {
                binding.oldPasswordTextInputComponent.editTextView.transformationMethod = null
                binding.oldPasswordTextInputComponent.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_off_dark_grey)
            } else {
                binding.oldPasswordTextInputComponent.editTextView.transformationMethod = PasswordTransformationMethod()
                binding.oldPasswordTextInputComponent.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_on_dark_grey)
            }
        }

        // The new-password field uses the same show/hide toggle as the old-password field.
        binding.newPasswordTextInputComponent.editTextView.transformationMethod = PasswordTransformationMethod()
        binding.newPasswordTextInputComponent.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_on_dark_grey)
        binding.newPasswordTextInputComponent.editTextView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.newPasswordTextInputComponent.setRightIconClick {
            if (binding.newPasswordTextInputComponent.editTextView.transformationMethod
                is PasswordTransformationMethod) {
                binding.newPasswordTextInputComponent.editTextView.transformationMethod = null
                binding.newPasswordTextInputComponent.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_off_dark_grey)
            } else {
                binding.newPasswordTextInputComponent.editTextView.transformationMethod = PasswordTransformationMethod()
                binding.newPasswordTextInputComponent.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_on_dark_grey)
            }
        }

        // The confirmation field uses the same show/hide toggle.
        binding.passwordConfirmationTextInputComponent.editTextView.transformationMethod = PasswordTransformationMethod()
        binding.passwordConfirmationTextInputComponent.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_on_dark_grey)
        binding.passwordConfirmationTextInputComponent.editTextView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.passwordConfirmationTextInputComponent.setRightIconClick {
            if (binding.passwordConfirmationTextInputComponent.editTextView.transformationMethod
                is PasswordTransformationMethod) {
                binding.passwordConfirmationTextInputComponent.editTextView.transformationMethod = null
                binding.passwordConfirmationTextInputComponent.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_off_dark_grey)
            } else {
                binding.passwordConfirmationTextInputComponent.editTextView.transformationMethod = PasswordTransformationMethod()
                binding.passwordConfirmationTextInputComponent.setRightIcon(pt.soldatro.shared.R.drawable.ic_visibility_on_dark_grey)
            }

        }

    }

    /**
     * With a null message, every other argument is ignored and the retry-later alert from
     * createRetryLaterAlert is shown instead. Either alert is shown on parentFragmentManager with
     * no tag.
     */
    private fun showAlert(
        context: Context,
        message: String?,
        title: String = "",
        requestKey: String,
        negativeText: String? = null,
        neutralText: String? = null,
        positiveText: String? = null
    ) {
        (message?.let {
            CJAlertComponent.newInstance(
                requestKey = requestKey,
                title = title,
                message = it,
                positiveText = positiveText,
                negativeText = negativeText,
                neutralText = neutralText
            )
        } ?: CJAlertComponent.createRetryLaterAlert(context)
                ).show(parentFragmentManager, null)

    }

    /**
     * SUCCESS_REQUEST_KEY links the success alert to registerSuccessListener, so both must use the
     * same string.
     */
    companion object {
        // Keys
        const val ACCOUNT_ID_KEY = "ChangePasswordFragment_ACCOUNT_ID_KEY"

        // Result Keys
        const val SUCCESS_REQUEST_KEY = "ChangePasswordFragment_CHANGE_PASSWORD_SUCCESS"

        /**
         * The account id is stored in the fragment arguments under ACCOUNT_ID_KEY. The framework
         * restores arguments when the fragment is recreated.
         */
        fun newInstance(accountId: String): ChangePasswordFragment {
            return ChangePasswordFragment().apply {
                arguments = Bundle().apply {
                    putString(ACCOUNT_ID_KEY, accountId)
                }
            }
        }
    }
}
