/*
 * Shows a dialog for sending a message to a partner shop and reports the outcome. newInstance
 * stores the partner data in fields, and onViewCreated copies it into the view model on first
 * creation, adds the body and button layouts, pre-fills the sender fields from the account and
 * wires the listeners. Submitting validates the form, disables the button and calls
 * viewModel.sendMessage. The fragment observes viewModel.state: Success dismisses and notifies the
 * listener, while Error re-enables the button and shows the errors. The bindings are usable only
 * between onViewCreated and onDestroyView.
 */
package pt.soldatro.soldatro.dialogs.replypartner

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.volley.VolleyError
import com.oblera.scm.nextgenapp.databinding.DialogReplyToAdBodyBinding
import com.oblera.scm.nextgenapp.databinding.DialogReplyToAdButtonsBinding
import pt.soldatro.common.R
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.common.extensions.nullIfBlank
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.common.legacy.ui.fragments.dialogs.ContactListener
import pt.soldatro.common.legacy.ui.fragments.dialogs.CustomDialogFragment
import pt.soldatro.core.models.ModelPartner
import pt.soldatro.core.models.ModelPartnerMessage
import pt.soldatro.soldatro.base.States
import pt.soldatro.legacy.backend.managers.ErrorDelegate
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.models.ErrorDescription
import pt.soldatro.legacy.models.submodels.ErrorCode
import pt.soldatro.legacy.utils.Snacks

class ReplyToPartnerDialogFragment : CustomDialogFragment(), Observer<States<ReplyToPartnerState>> {

    private var _bodyBinding: DialogReplyToAdBodyBinding? = null
    private var _buttonsBinding: DialogReplyToAdButtonsBinding? = null
    /**
     * The view model is scoped to this fragment through viewModels, so it outlives configuration
     * changes; that is why partner data is copied into it only once.
     */
    private val viewModel: ReplyToPartnerDialogFragmentViewModel by viewModels { ReplyToPartnerDialogFragmentViewModel.Factory() }

    /**
     * Set only by newInstance and never saved to a Bundle, so these are null after the fragment is
     * recreated and the view model's copies are the ones used.
     */
    private var partner: ModelPartner? = null
    private var partnerShopDetails: String? = null
    /**
     * Notified through onContactSelected only after a successful send, right after the dialog is
     * dismissed.
     */
    var listener: ContactListener? by weakOfOrNull()

    override val fragmentTag: String
        get() = ReplyToPartnerDialogFragment::class.java.simpleName

    private fun setPartnerData(partner: ModelPartner?, partnerShopDetails: String?) {
        this.partner = partner
        this.partnerShopDetails = partnerShopDetails
    }

    private fun dismissAndNotify() {
        dismiss()
        listener?.onContactSelected()
    }

    /**
     * States other than Error and Success leave the UI as it is, so the submit button stays
     * disabled with its submitting label while a request is pending.
     */
    private fun handleState(state: ReplyToPartnerState) {
        when (state) {
            is ReplyToPartnerState.Error -> showError(state.error)
            is ReplyToPartnerState.Success -> dismissAndNotify()
            else -> {}
        }
    }

    /**
     * Restores the submit button that onSubmitClicked disabled, so the user can retry.
     * ErrorDelegate is given the error views for the "email", "phone", "body" and "name" keys. Its
     * default observer shows a generic technical-error snackbar.
     */
    private fun showError(volleyError: VolleyError) {
        buttonsBinding.submitButton.text = getString(R.string.contact_seller_submit)
        buttonsBinding.submitButton.isEnabled = true
        ErrorDelegate(activity)
            .setFieldView("email", bodyBinding.senderEmailError)
            .setFieldView("phone", bodyBinding.senderPhoneError)
            .setFieldView("body", bodyBinding.senderMessageError)
            .setFieldView("name", bodyBinding.senderNameError)
            .setDefaultObserver { description: ErrorDescription ->
                val code: ErrorCode = description.code
                Snacks.show(
                    activity,
                    pt.soldatro.core.R.string.generic_technical_error_message,
                    0
                )
            }
            .handleError(volleyError)
    }

    /**
     * Non-null accessors throw if read before onViewCreated binds the views or after onDestroyView
     * clears them.
     */
    private val buttonsBinding
        get() = _buttonsBinding!!

    private val bodyBinding
        get() = _bodyBinding!!

    override fun onChanged(value: States<ReplyToPartnerState>) {
        value.current?.let { handleState(it) }
    }

    /**
     * Dropping the bindings keeps the destroyed view hierarchy from being held by the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _bodyBinding = null
        _buttonsBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so
        // handleState never reaches the nulled bindings.
        viewModel.state.observe(viewLifecycleOwner, this)

        // On a restore the partner fields are null, so skipping the copy keeps the view model's
        // values.
        if (savedInstanceState == null) {
            viewModel.partner = partner
            viewModel.partnerId = partnerShopDetails
        }

        addButtons(com.oblera.scm.nextgenapp.R.layout.dialog_reply_to_ad_buttons)
        addBody(com.oblera.scm.nextgenapp.R.layout.dialog_reply_to_ad_body)

        // Each binding wraps the first child of its container, which is the layout added by
        // addButtons or addBody just above.
        _buttonsBinding = DialogReplyToAdButtonsBinding.bind(buttonsContainer.getChildAt(0))
        _bodyBinding = DialogReplyToAdBodyBinding.bind(bodyContainer.getChildAt(0))

        title = getString(R.string.contact_seller_title)

        // The same config flag gates the legal-check validation in onSubmitClicked, so a hidden
        // checkbox is never required.
        if (!ConfigContainer.getConfig().isLegalAgreementEnabled()) {
            bodyBinding.legalCheckWrapper.visibility = View.GONE
        }

        // Pre-fills the sender details only for a logged-in user with a non-null account. A guest
        // sees empty fields.
        if (viewModel.isLoggedIn) {
            viewModel.account?.let { account ->
                bodyBinding.senderEmail.setText(account.email)
                bodyBinding.senderPhone.setText(account.phone)
                bodyBinding.sellerName.setText(account.name)
                bodyBinding.senderName.text?.let { it.replace(0, it.length, account.name) }
            }
        }

        // The email field stays disabled in every case, and its text is never put into the
        // message.
        bodyBinding.senderEmail.isEnabled = false
        // A null shop name is formatted as the text "null". Html.fromHtml then renders any markup
        // in the resource string.
        val stringSt = String.format(getString(R.string.contact_seller_seller), viewModel.partner?.shopParams?.name)

        bodyBinding.sellerName.text = Html.fromHtml(stringSt)
        bodyBinding.adDescription.text = viewModel.partner?.shopParams?.shopName
        buttonsBinding.submitButton.text = getString(R.string.contact_seller_submit)

        // Each focus listener runs on both gaining and losing focus. It clears the field's error
        // only when the field is now non-empty, or for the legal checkbox when it is checked.
        bodyBinding.senderName.setOnFocusChangeListener { _, hasFocus: Boolean -> onNameFocusChanged(hasFocus) }
        bodyBinding.senderEmail.setOnFocusChangeListener { _, hasFocus: Boolean -> onEmailFocusChanged(hasFocus) }
        bodyBinding.senderPhone.setOnFocusChangeListener { _, hasFocus: Boolean -> onPhoneFocusChanged(hasFocus) }
        bodyBinding.senderMessage.setOnFocusChangeListener { _, hasFocus: Boolean -> onBodyFocusChanged(hasFocus) }
        bodyBinding.legalCheck.setOnFocusChangeListener { _, hasFocus: Boolean -> onAgreementFocusChanged(hasFocus) }
        buttonsBinding.submitButton.setOnClickListener { onSubmitClicked(view) }
    }

    private fun onNameFocusChanged(hasFocus: Boolean) {
        if (!TextUtils.isEmpty(bodyBinding.senderName.text))
            bodyBinding.senderNameError.clearErrorMessage()
    }

    private fun onEmailFocusChanged(hasFocus: Boolean) {
        if (!TextUtils.isEmpty(bodyBinding.senderEmail.text))
            bodyBinding.senderEmailError.clearErrorMessage()
    }

    private fun onPhoneFocusChanged(hasFocus: Boolean) {
        if (!TextUtils.isEmpty(bodyBinding.senderPhone.text))
            bodyBinding.senderPhoneError.clearErrorMessage()
    }

    private fun onBodyFocusChanged(hasFocus: Boolean) {
        if (!TextUtils.isEmpty(bodyBinding.senderMessage.text))
            bodyBinding.senderMessageError.clearErrorMessage()
    }

    private fun onAgreementFocusChanged(hasFocus: Boolean) {
        if (bodyBinding.legalCheck.isChecked)
            bodyBinding.legalCheckMessageError.clearErrorMessage()
    }

    /**
     * Every check runs before returning, so all invalid fields show errors together. For example,
     * an empty message and an empty name set both errors and send nothing. A blank phone is passed
     * through nullIfBlank.
     */
    private fun onSubmitClicked(rootView: View) {
        var cancel = false

        val message = ModelPartnerMessage(mOwner = viewModel.currentUserId)
            .setCC(bodyBinding.sendCopyCheck.isChecked)
            .setBody(bodyBinding.senderMessage.text.toString())
            .setPhone(bodyBinding.senderPhone.text.toString().nullIfBlank())
            .setName(bodyBinding.senderName.text.toString())

        if (TextUtils.isEmpty(message.body)) {
            bodyBinding.senderMessageError.setErrorMessage(R.string.error_enter_message)
            cancel = true
        }

        if (TextUtils.isEmpty(message.name)) {
            bodyBinding.senderNameError.setErrorMessage(R.string.error_enter_name)
            cancel = true
        }

        if (ConfigContainer.getConfig().isLegalAgreementEnabled() && !bodyBinding.legalCheck.isChecked) {
            bodyBinding.legalCheckMessageError.setErrorMessage(R.string.error_accept_legal_agreements)
            cancel = true
        }

        if (cancel)
            return

        // Disabling the button blocks a second send while one is pending. showError restores it,
        // and Success dismisses the dialog.
        buttonsBinding.submitButton.text = getString(R.string.button_submitting_application)
        buttonsBinding.submitButton.isEnabled = false

        viewModel.sendMessage(message)

        // The keyboard is hidden only if the fragment is still attached to a context.
        context?.let { it.hideSoftInput(rootView) }
    }

    companion object {

        /**
         * The partner data goes into plain fields rather than fragment arguments, so it exists
         * only until onViewCreated hands it to the view model.
         */
        fun newInstance(partner: ModelPartner, partnerShopDetails: String): ReplyToPartnerDialogFragment {
            return ReplyToPartnerDialogFragment().apply {
                setPartnerData(partner, partnerShopDetails)
            }
        }
    }

}
