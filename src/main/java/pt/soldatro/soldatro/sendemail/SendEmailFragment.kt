/*
 * Runs a form screen that gathers a message, a name, an email, a phone number and a "send copy"
 * checkbox. Every edit is forwarded to SendEmailViewModel, and the view model's flows are written
 * back into the same views. newInstance packs the arguments that the view model factory and the
 * request key read later. Tapping the floating button calls submit. The resulting events then show
 * or hide a loading overlay, mark fields or show a snackbar, or post a success flag under the
 * request key. The close icon posts the same key with false. The binding only exists between
 * onCreateView and onDestroyView, so every view access must happen in that window.
 */
package pt.soldatro.soldatro.sendemail

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentSendEmailBinding
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.loading.LoadingFragment
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.models.submodels.Ad
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.legacy.utils.Utils
import app.ui.ButtonType
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentListener
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentUIModel
import pt.soldatro.uicomponents.components.messagesection.CJMessageSectionComponentListener
import pt.soldatro.uicomponents.components.messagesection.CJMessageSectionComponentState
import pt.soldatro.uicomponents.components.messagesection.CJMessageSectionComponentUIModel
import pt.soldatro.uicomponents.components.row.CJRowComponentListener
import pt.soldatro.uicomponents.components.row.CJRowComponentType
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel

class SendEmailFragment : BaseFragmentV2(), CJMessageSectionComponentListener, CJRowComponentListener,
        CJFloatingActionsComponentListener {

    companion object {

        /**
         * Builds the fragment with all inputs stored in its arguments bundle. The bundle keys must
         * match the ones read by the viewModel factory and by requestKey. The ad is read back with
         * getParcelable, and a missing isForPartner falls back to false.
         */
        fun newInstance(
            requestKey: String,
            ad: Ad? = null,
            partnerShoppingDetails: String? = null,
            isForPartner: Boolean = false
        ) = SendEmailFragment().apply {
            arguments = bundleOf(
                "SendEmailFragment_AD_KEY" to ad,
                "SendEmailFragment_REQUEST_KEY" to requestKey,
                "SendEmailFragment_PARTNER_SHOP_DETAILS" to partnerShoppingDetails,
                "SendEmailFragment_IS_FOR_PARTNER" to isForPartner
            )
        }
    }

    private var binding: FragmentSendEmailBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView. The
     * collectors below avoid this only because they run on the view lifecycle.
     */
    private val getBinding get() = binding!!

    val viewModel by viewModels<SendEmailViewModel> {
        // Built lazily on first access to viewModel, from the arguments set by newInstance. The
        // elvis operator on the boolean covers the case where arguments is null.
        SendEmailViewModel.Factory(
            arguments?.getParcelable("SendEmailFragment_AD_KEY"),
            arguments?.getString("SendEmailFragment_PARTNER_SHOP_DETAILS"),
            arguments?.getBoolean("SendEmailFragment_IS_FOR_PARTNER", false) ?: false,
            this
        )
    }

    private val requestKey by lazy {
        // Read on first use, which is either the close tap or a Success event. It throws
        // IllegalArgumentException if the fragment was created without a request key.
        requireNotNull(arguments?.getString("SendEmailFragment_REQUEST_KEY"))
    }

    override fun provideTitle(context: Context) = context.getString(
        R.string.send_email_page_title
    )

    override fun provideNavigationView(context: Context): NavigationView =
        super.provideNavigationView(context).apply {
            setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            // Closing hides the keyboard and reports failure (false) to whoever listens on
            // requestKey; no view model call is made.
            setNavigationOnClickListener {
                Utils.hideSoftKeyboard(activity)
                setFragmentResult(
                    requestKey,
                    Bundle().apply { putBoolean("SendEmailFragment_SUCCESS_KEY", false) }
                )
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSendEmailBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the views. Later use of getBinding would throw, which
        // the view-lifecycle-scoped collectors rely on not happening.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and their listeners are set up before the collectors start, so the first values
        // emitted by the view model land on fully configured views.
        setupViews()
        setupViewModel()
    }

    private fun setupViews() {
        // Setup is skipped entirely when there is no context. Inside run, this is the Context,
        // which is why the listeners are passed as this@SendEmailFragment.
        context?.run {
            val title = this.getString(R.string.send_email_page_message_hint)
            val notice = this.getString(R.string.send_email_page_message_notice)

            // Message
            getBinding.messageSection.setUiModel(
                CJMessageSectionComponentUIModel(
                    title,
                    3000,
                    notice,
                    CJMessageSectionComponentState.Enabled
                )
            )

            getBinding.messageSection.binding.messageEditText.setTextColor(
                ContextCompat.getColor(
                    this@run,
                    pt.soldatro.core.R.color.cj_black_base
                )
            )

            // From here the message section reports text changes and the 3000-character limit
            // state through onMessageChanged and onMaxCharactersReached.
            getBinding.messageSection.setListener(this@SendEmailFragment)

            // Name
            getBinding.nameTextInput.title = this.getString(R.string.send_email_page_name_title)
            // Email
            getBinding.emailTextInput.title = this.getString(R.string.send_email_page_email_title)
            getBinding.emailTextInput.editTextView.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            // Phone
            getBinding.phoneTextInput.title = this.getString(R.string.send_email_page_phone_title)
            getBinding.phoneTextInput.editTextView.inputType = InputType.TYPE_CLASS_PHONE
            // Listeners
            getBinding.nameTextInput.editTextView.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    getBinding.nameTextInput.setError(null)
                    // Each keystroke clears the field's error shown from a previous Fields failure
                    // and pushes the full current text to the view model.
                    viewModel.setName(s.toString())
                }

            })
            getBinding.emailTextInput.editTextView.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    getBinding.emailTextInput.setError(null)
                    viewModel.setEmail(s.toString())
                }

            })
            // The email edit text is disabled, so its content comes only from the viewModel.email
            // collector and not from typing.
            getBinding.emailTextInput.editTextView.setEnabled(false)

            getBinding.phoneTextInput.editTextView.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    getBinding.phoneTextInput.setError(null)
                    viewModel.setPhone(s.toString())
                }

            })

            // Send copy row
            val title2 = this@run.getString(R.string.send_email_page_sendCopy_title)
            // Starts unchecked. The sendCopy collector rebinds this row with the view model's real
            // value once collection begins.
            getBinding.sendCopyRow.bind(
                CJRowComponentUIModel(
                    null,
                    SpannableString(title2),
                    SpannableString(""),
                    CJRowComponentType.Checkbox(false),
                    ContextCompat.getColor(this@run, pt.soldatro.core.R.color.cj_black_base)
                ),
                this@SendEmailFragment
            )
            // The same key is set again after each rebind in the sendCopy collector.
            getBinding.sendCopyRow.key = "SendEmailFragment_SEND_COPY_KEY"
            val button = CJButtonComponentUIModel(
                ButtonType.Primary,
                this@run.getString(
                    R.string.send_email_page_button_title
                ),
                null
            )
            getBinding.floatingActions.setModel(
                CJFloatingActionsComponentUIModel(
                    button,
                    null
                )
            )

            // The main button's click reaches onConfirmClicked, which calls viewModel.submit.
            getBinding.floatingActions.setListener(this@SendEmailFragment)

        }
    }

    private fun setupViewModel() {
        // Events
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // collectLatest cancels handling of an earlier event if a newer one arrives.
            // Collection pauses while the fragment is not resumed and stops when the view is
            // destroyed.
            viewModel.events.collectLatest { state ->
                when (state) {
                    is SendEmailState.Failed -> {
                        // Failure always removes the loading overlay first, then reports either a
                        // global snackbar or per-field errors.
                        hideLoadingFragment()
                        when (val error = state.error) {
                            // Global error
                            is SendEmailError.Generic -> {
                                Snacks.show(
                                    activity,
                                    pt.soldatro.core.R.string.generic_technical_error_message,
                                    Snacks.ALERT
                                )
                            }
                            // Global error
                            is SendEmailError.NotFound -> {
                                Snacks.show(
                                    activity,
                                    pt.soldatro.common.R.string.message_error_does_not_exist,
                                    Snacks.ALERT
                                )
                            }
                            // Field error
                            is SendEmailError.Fields -> {
                                // The message section is rebuilt with the same title, limit and
                                // notice, but in the Error state.
                                if (error.fields.contains(SendEmailFields.Message)) {
                                    context?.run {
                                        val title = this.getString(R.string.send_email_page_message_hint)
                                        val notice = this.getString(R.string.send_email_page_message_notice)

                                        getBinding.messageSection.setUiModel(
                                            CJMessageSectionComponentUIModel(
                                                title,
                                                3000,
                                                notice,
                                                CJMessageSectionComponentState.Error
                                            )
                                        )
                                    }
                                }

                                if (error.fields.contains(SendEmailFields.Name)) {
                                    getBinding.nameTextInput.setError(
                                        context?.getString(pt.soldatro.common.R.string.error_enter_name)
                                    )
                                }
                                // Name and phone errors are cleared by their TextWatchers on the
                                // next change. For example, a failure with fields {Name, Phone}
                                // marks both inputs, and typing in the name clears only the name
                                // error.
                                if (error.fields.contains(SendEmailFields.Phone)) {
                                    getBinding.phoneTextInput.setError(
                                        context?.getString(R.string.send_email_invalid_phone)
                                    )
                                }

                            }
                        }
                    }

                    is SendEmailState.Loading -> {
                        // showLoadingFragment checks the tag, so repeated Loading events add at
                        // most one overlay.
                        showLoadingFragment()
                    }

                    is SendEmailState.Success -> {
                        hideLoadingFragment()
                        Utils.hideSoftKeyboard(activity)
                        // Success hides the overlay and the keyboard, then reports true under
                        // requestKey. This fragment does not navigate away by itself.
                        setFragmentResult(
                            requestKey,
                            Bundle().apply { putBoolean("SendEmailFragment_SUCCESS_KEY", true) }
                        )
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.canSubmit.collectLatest {
                // The submit button's enabled state follows the view model directly; this code
                // computes nothing for it.
                getBinding.floatingActions.binding.mainButton.isEnabled = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.message.collectLatest {
                getBinding.messageSection.setMessageText(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.name.collectLatest {
                // Skips the write when the field already shows the value. Text typed by the user
                // comes back here through setName, and this check stops it from being written into
                // the field again.
                if (it != getBinding.nameTextInput.text) {
                    getBinding.nameTextInput.text = it
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.email.collectLatest {
                if (it != getBinding.emailTextInput.text) {
                    getBinding.emailTextInput.text = it
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.phone.collectLatest {
                if (it != getBinding.phoneTextInput.text) {
                    getBinding.phoneTextInput.text = it
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.sendCopy.collectLatest {
                // Each emission rebuilds the whole row model with Checkbox(it), so the checkbox
                // mirrors the view model after a toggle or a restore.
                context?.let { context ->
                    getBinding.sendCopyRow.bind(
                        CJRowComponentUIModel(
                            null,
                            SpannableString(context.getString(R.string.send_email_page_sendCopy_title)),
                            SpannableString(""),
                            CJRowComponentType.Checkbox(it),
                            ContextCompat.getColor(context, pt.soldatro.core.R.color.cj_black_base)
                        ),
                        this@SendEmailFragment
                    )
                    getBinding.sendCopyRow.key = "SendEmailFragment_SEND_COPY_KEY"
                }
            }
        }
    }

    private fun showLoadingFragment() {
        // Does nothing when there is no navigation fragment. The overlay is pushed into the
        // parent's fragment manager under a fixed tag, which hideLoadingFragment looks up.
        navigationFragment?.let {
            if (it.parentFragmentManager.findFragmentByTag("LOADING_FRAGMENT_TAG") == null) {
                it.pushFragmentToParent(
                    LoadingFragment.newInstance(null),
                    "LOADING_FRAGMENT_TAG"
                )
            }
        }
    }

    private fun hideLoadingFragment() {
        navigationFragment?.let {
            // When the tagged overlay is present, one back stack entry of the parent manager is
            // popped. With no overlay, nothing is popped.
            if (it.parentFragmentManager.findFragmentByTag("LOADING_FRAGMENT_TAG") != null) {
                it.parentFragmentManager.popBackStack()
            }
        }
    }

    override fun onItemClick(key: String) {
    }

    override fun onMaxCharactersReached(reachedMaxCharacters: Boolean) {
        // Passes the message section's limit flag on to the view model.
        viewModel.onChangeReachMaxCharactersState(reachedMaxCharacters)
    }

    override fun onConfirmClicked() {
        viewModel.submit()
    }

    override fun onDismissed() {
    }

    override fun onMessageChanged(message: String) {
        // The message text goes to the view model, and its message flow writes it back through
        // setMessageText.
        viewModel.setMessage(message)
    }

    override fun onItemSelectionChanged(key: String, isSelected: Boolean) {
        // The row key is ignored because sendCopyRow is the only row bound to this listener.
        viewModel.setSendCopy(isSelected)
    }

    override fun onRowAction() {
    }
}
