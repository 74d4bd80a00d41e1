/*
 * Runs a phone-number verification code screen. Its view model is built from the account id and
 * phone number stored in the arguments by newInstance. Edits to the field, the keyboard's Done key
 * and the two buttons are forwarded to the view model. Its LiveData is drawn back into the view as
 * the code text, the submit button's enabled state, a loading overlay and the verification
 * outcome. onCreateView creates the binding, onViewCreated wires listeners and then observers, and
 * onDestroyView clears the binding, so binding is usable only between those calls.
 */
package pt.soldatro.soldatro.phoneverification.code

import android.content.Context
import android.os.Build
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
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentPhoneVerificationCodeBinding
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.common.extensions.nullIfBlank
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.loading.LoadingFragment
import input.NumericInputFilter as InputFilterOnlyDigits
import pt.soldatro.uicomponents.components.alert.CJAlertComponent

public class PhoneVerificationCodeFragment : BaseFragmentV2() {

  override fun provideTitle(context: Context): String {
    return getString(R.string.phone_verification_code_title)
  }

  private var _binding: FragmentPhoneVerificationCodeBinding? = null
  /**
   * Throws IllegalStateException if read before onCreateView or after onDestroyView.
   */
  private val binding: FragmentPhoneVerificationCodeBinding
    get() = checkNotNull(_binding)

  /**
   * The factory reads both arguments with requireNotNull, so a fragment not made through
   * newInstance fails with IllegalArgumentException when the view model is first accessed in
   * onViewCreated.
   */
  private val viewModel: PhoneVerificationCodeViewModel by viewModels {
    PhoneVerificationCodeViewModel.Factory(
      requireNotNull(arguments?.getString(PhoneVerificationCodeFragment_ACCOUNT_ID_KEY)),
      requireNotNull(arguments?.getString(PhoneVerificationCodeFragment_PHONE_NUMBER_KEY)),
      this
    )
  }

  /**
   * Checks the navigation fragment's parent manager for the loading tag first and pops that back
   * stack. Otherwise it checks the activity's manager, and does nothing if neither manager is
   * reachable or the tag is absent.
   */
  private fun hideLoadingFragment() {
    val navigationFragment = navigationFragment ?: return

    if (navigationFragment.parentFragmentManager.findFragmentByTag("LOADING_FRAGMENT_TAG") != null) {
      navigationFragment.parentFragmentManager.popBackStack()
    } else {
      val parentFragmentManager = activity?.supportFragmentManager ?: return
      if (parentFragmentManager.findFragmentByTag("LOADING_FRAGMENT_TAG") != null) {
        activity?.supportFragmentManager?.popBackStack()
      }
    }
  }

  private fun setupListeners() {
    binding.validationCodeInput.editTextView.run {
      addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, index: Int, drop: Int, add: Int) {
        }

        override fun onTextChanged(text: CharSequence?, index: Int, drop: Int, add: Int) {
          // Every change pushes the whole current text, and a null text becomes an empty string.
          viewModel.setValidationCode(text?.toString().orEmpty())
        }

        override fun afterTextChanged(text: Editable?) {
        }
      })

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // setAutofillHints exists only from API 26, hence the version check.
        setAutofillHints("smsOTPCode")
      }
      // Replaces any filters the field already had.
      filters = arrayOf(InputFilterOnlyDigits())
      imeOptions = EditorInfo.IME_ACTION_DONE
      // Only the class bits are replaced, so flags the field already has are kept.
      inputType = (this.inputType and InputType.TYPE_MASK_CLASS.inv()) or InputType.TYPE_CLASS_NUMBER
      // Returns true only for Done, so other editor actions keep their default handling.
      setOnEditorActionListener { text, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          text.context.hideSoftInput(text)
          viewModel.onConfirm()
        }
        return@setOnEditorActionListener (actionId == EditorInfo.IME_ACTION_DONE)
      }
    }

    binding.resendButton.setOnClickListener {
      it.context.hideSoftInput(it)
      viewModel.resendCode()
    }

    binding.submitButton.setOnClickListener {
      it.context.hideSoftInput(it)
      viewModel.onConfirm()
    }
  }

  private fun setupViewModel() {
    viewModel.validationCode.observe(viewLifecycleOwner) {
      // Writes back only when the value differs from what the field shows. Text that came from
      // typing and returned through setValidationCode is therefore not set again, which would move
      // the cursor and re-fire the watcher.
      if (binding.validationCodeInput.text != it.nullIfBlank()) {
        binding.validationCodeInput.text = it
      }
    }

    viewModel.canConfirm.observe(viewLifecycleOwner) {
      binding.submitButton.isEnabled = it
    }

    // true pushes the loading overlay and false pops it.
    viewModel.loading.observe(viewLifecycleOwner) {
      if (it) {
        showLoadingFragment()
      } else {
        hideLoadingFragment()
      }
    }

    viewModel.verificationResult.observe(viewLifecycleOwner) {
      // If consumeContent yields null, nothing is shown. Actions other than the three handled ones
      // are ignored.
      when (val action = it?.consumeContent() ?: return@observe) {
        PhoneVerificationCodeAction.VerificationSucceeded ->
          setFragmentResult("PHONE_VERIFICATION_FRAGMENT_TAG", bundleOf())

        is PhoneVerificationCodeAction.VerificationFailed -> {
          // context is null once the fragment is detached, and then no dialog is shown.
          val context = context ?: return@observe
          showErrorDialog(context, message = action.message)
        }
        is PhoneVerificationCodeAction.ResendCodeFailed -> {
          val context = context ?: return@observe
          showErrorDialog(context, message = action.message)
        }
        else -> Unit
      }
    }
  }

  private fun showLoadingFragment() {
    val fm = navigationFragment ?: return
    // The tag check keeps repeated true values, such as a replay when the view is recreated, from
    // stacking several overlays.
    if (fm.parentFragmentManager.findFragmentByTag("LOADING_FRAGMENT_TAG") == null) {
      fm.pushFragmentToParent(LoadingFragment.newInstance(null), "LOADING_FRAGMENT_TAG")
    }
  }

  private fun showErrorDialog(context: Context, message: String?) {
    // A null message, or a null from newInstance, falls back to the generic retry-later alert.
    val dialog = when {
      message != null -> {
        val title = getString(R.string.phone_verification_code_error_dialog_title)
        CJAlertComponent.newInstance(
          "CJAlertComponent_REQUEST_KEY",
          title,
          message,
          getString(pt.soldatro.core.R.string.cj_alert_positive_button_text)
        ) ?: CJAlertComponent.createRetryLaterAlert(context)
      }
      else -> CJAlertComponent.createRetryLaterAlert(context)
    }

    dialog.show(parentFragmentManager, null)
  }

  //region Fragment lifecycle
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToParent is false because the fragment manager attaches the returned view itself.
    _binding = FragmentPhoneVerificationCodeBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding stops the fragment from holding the destroyed view hierarchy while it
    // stays on the back stack.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupListeners()
    setupViewModel()
  }
  //endregion

  public companion object {
    private const val PhoneVerificationCodeFragment_ACCOUNT_ID_KEY =
      "PhoneVerificationCodeFragment_ACCOUNT_ID_KEY"
    private const val PhoneVerificationCodeFragment_PHONE_NUMBER_KEY =
      "PhoneVerificationCodeFragment_PHONE_NUMBER_KEY"

    /**
     * Stores both values under the keys the view model factory reads.
     */
    public fun newInstance(accountId: String, phoneNumber: String): PhoneVerificationCodeFragment {
      return PhoneVerificationCodeFragment().apply {
        arguments = Bundle().apply {
          putString(PhoneVerificationCodeFragment_ACCOUNT_ID_KEY, accountId)
          putString(PhoneVerificationCodeFragment_PHONE_NUMBER_KEY, phoneNumber)
        }
      }
    }
  }
}
