/*
 * Shows a dialog form for sending a message to a partner shop, checks the input, hands the message
 * to the view model and reacts to the outcome. The companion factory stores the partner and shop
 * details on the new instance. On first creation, onViewCreated passes them to the view model. It
 * then binds the inflated button and body layouts, fills fields from a logged-in account and
 * attaches focus and click listeners. Pressing send checks name, message and legal consent,
 * disables the button and calls sendMessage. Results come back through the observed LiveData:
 * success dismisses the dialog, failure restores the button and maps errors onto the form fields.
 */
package app.contactseller

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.config.EnvironmentHolder
import app.dialog.BaseDialogFragment
import app.dialog.ResultCallback
import app.keyboard.Delegates
import app.keyboard.hideKeyboard
import app.keyboard.nullIfBlank
import app.ui.binding.ButtonBinding
import app.ui.binding.ObviNiaBinding
import account.data.ErrorHandler
import com.android.volley.VolleyError
import pt.soldatro.common.R
import pt.soldatro.core.models.ModelPartner
import pt.soldatro.core.models.ModelPartnerMessage
import pt.soldatro.soldatro.base.Pair2
import pt.soldatro.legacy.models.ErrorDescription
import pt.soldatro.legacy.utils.Snacks

class ContactSellerFragment : BaseDialogFragment(), Observer<Pair2<ContactSellerResult>> {

    companion object {

        /**
         * The values go into plain fields, not the arguments bundle, so a recreated fragment
         * starts with them null; onViewCreated copies them into the view model only when there is
         * no saved state.
         */
        fun newInstance(partner: ModelPartner, partnerShopDetails: String): ContactSellerFragment {
            return ContactSellerFragment().apply {
                storePartner(partner, partnerShopDetails)
            }
        }
    }

    /**
     * Scoped to this fragment, so it outlives configuration changes; built by the factory with its
     * default use cases.
     */
    private val viewModel: ContactSellerViewModel by viewModels {
        ContactSellerViewModel.ContactSellerViewModelFactory()
    }

    private var partner: ModelPartner? = null
    private var partnerShopDetails: String? = null

    private var _bodyBinding: ObviNiaBinding? = null
    private var _buttonsBinding: ButtonBinding? = null

    /**
     * These accessors work only between onViewCreated setting the backing fields and onDestroyView
     * clearing them; reading them outside that window throws.
     */
    private val bodyBinding: ObviNiaBinding get() = _bodyBinding!!
    private val buttonsBinding: ButtonBinding get() = _buttonsBinding!!

    /**
     * Told through onComplete after a successful send.
     */
    var listener: ResultCallback? by Delegates.propertyDelegate()

    private fun storePartner(partner: ModelPartner, partnerShopDetails: String) {
        this.partner = partner
        this.partnerShopDetails = partnerShopDetails
    }

    /**
     * The when covers both subclasses of the sealed result, so it needs no else branch.
     */
    private fun handleResult(state: ContactSellerResult) {
        when (state) {
            is ContactSellerResult.ErrorResult -> showError(state.error)
            is ContactSellerResult.SuccessResult -> sendDone()
        }
    }

    /**
     * Dismisses first, then notifies the listener; with no listener set the dialog just closes.
     */
    private fun sendDone() {
        dismiss()
        listener?.onComplete()
    }

    /**
     * Drops the binding references so a destroyed view hierarchy is not kept alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _bodyBinding = null
        _buttonsBinding = null
    }

    /**
     * Undoes the label and disabled state that onSendClicked set, then lets ErrorHandler route the
     * error to the email, phone, body and name error views; a general description goes to
     * showRequestError.
     */
    private fun showError(error: VolleyError) {

        buttonsBinding.button.text = getString(R.string.contact_seller_submit)
        buttonsBinding.button.isEnabled = true

        ErrorHandler(getHostActivity())
                .onFieldView("email", bodyBinding.senderEmailError)
                .onFieldView("phone", bodyBinding.senderPhoneError)
                .onFieldView("body", bodyBinding.senderMessageError)
                .onFieldView("name", bodyBinding.senderNameError)
                .setDescriptionListener { showRequestError(it) }
                .handleError(error)
    }

    /**
     * Shows the same generic technical-error alert whatever the description contains.
     */
    private fun showRequestError(error: ErrorDescription) {
        error.code
        Snacks.show(getHostActivity(), pt.soldatro.core.R.string.generic_technical_error_message, Snacks.ALERT)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // overriding base class methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun getFragmentTag(): String = ContactSellerFragment::class.java.simpleName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with the view lifecycle removes this observer in onDestroyView and adds it
        // again for each new view.
        viewModel.getState().observe(viewLifecycleOwner, this)

        // On recreation the fragment's own fields are null, but the retained view model still
        // holds the partner and shop id, so skipping this avoids overwriting them with null.
        if (savedInstanceState == null) {
            viewModel.setPartner(partner)
            viewModel.setPartnerShopId(partnerShopDetails)
        }

        // Both layouts must be added before binding, because the bindings below take the first
        // child of each container.
        addButtons(com.oblera.scm.nextgenapp.R.layout.dialog_reply_to_ad_buttons)
        inflateBody(com.oblera.scm.nextgenapp.R.layout.dialog_reply_to_ad_body)

        val buttonsBinding = ButtonBinding.bind(buttonsContainer.getChildAt(0))
        this._buttonsBinding = buttonsBinding

        val bodyBinding = ObviNiaBinding.bind(bodyContainer.getChildAt(0))
        this._bodyBinding = bodyBinding

        // Dialog title
        setTitle(getString(R.string.contact_seller_title))

        // Show legal check if required
        if (!EnvironmentHolder.environment.isLegalAgreementRequired()) {
            // When consent is not required the checkbox is hidden, and onSendClicked skips
            // checking it by the same condition.
            bodyBinding.legalCheckWrapper.visibility = View.GONE
        }

        // The name goes into the existing Editable by replacing its whole range, so the EditText
        // keeps its own buffer.
        if (viewModel.isLoggedIn()) {
            viewModel.getAccount()?.let { account ->
                bodyBinding.senderEmail.setText(account.email)
                bodyBinding.senderPhone.setText(account.phone)
                bodyBinding.sellerName.text = account.name

                val text: Editable? = bodyBinding.senderName.text
                text?.replace(0, text.length, account.name)
            }
        }
        // The email field is disabled in every case, so it only shows the filled-in address.
        bodyBinding.senderEmail.isEnabled = false

        // update dialog with seller information

        bodyBinding.sellerName.text = Html.fromHtml(String.format(getString(R.string.contact_seller_seller), viewModel.getPartner()?.shopParams?.name))
        bodyBinding.adDescription.text = viewModel.getPartner()?.shopParams?.shopName

        this.buttonsBinding.button.text = getString(R.string.contact_seller_submit)

        // Each listener clears its field's error once the field has content, or once the box is
        // checked for the legal check. They run on both gaining and losing focus; hasFocus is not
        // used.
        bodyBinding.senderName.setOnFocusChangeListener { v, h -> onNameFocusChanged(v, h) }
        bodyBinding.senderEmail.setOnFocusChangeListener { v, h -> onEmailFocusChanged(v, h) }
        bodyBinding.senderPhone.setOnFocusChangeListener { v, h -> onPhoneFocusChanged(v, h) }
        bodyBinding.senderMessage.setOnFocusChangeListener { v, h -> onBodyFocusChanged(v, h) }
        bodyBinding.legalCheck.setOnFocusChangeListener { v, h -> onLegalFocusChanged(v, h) }

        // The root view is passed on so hideKeyboard has a view to work from after sending.
        this.buttonsBinding.button.setOnClickListener { onSendClicked(view, it) }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Handling validation and form submission
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private fun onNameFocusChanged(view: View, hasFocus: Boolean) {
        if (!TextUtils.isEmpty(bodyBinding.senderName.text)) {
            bodyBinding.senderNameError.clearIfVisible()
        }
    }

    private fun onEmailFocusChanged(view: View, hasFocus: Boolean) {
        if (!TextUtils.isEmpty(bodyBinding.senderEmail.text)) {
            bodyBinding.senderEmailError.clearIfVisible()
        }
    }

    private fun onPhoneFocusChanged(view: View, hasFocus: Boolean) {
        if (!TextUtils.isEmpty(bodyBinding.senderPhone.text)) {
            bodyBinding.senderPhoneError.clearIfVisible()
        }
    }

    private fun onBodyFocusChanged(view: View, hasFocus: Boolean) {
        if (!TextUtils.isEmpty(bodyBinding.senderMessage.text)) {
            bodyBinding.senderMessageError.clearIfVisible()
        }
    }

    private fun onLegalFocusChanged(view: View, hasFocus: Boolean) {
        if (bodyBinding.legalCheck.isChecked) {
            bodyBinding.legalCheckMessageError.clearIfVisible()
        }
    }

    /**
     * All checks run before returning, so every invalid field is marked at once. For example, an
     * empty name and message with consent required but unchecked set three errors and send
     * nothing.
     */
    private fun onSendClicked(view: View, button: View) {

        var formIsValid = true

        // A blank phone becomes null through nullIfBlank, so it is optional. Whitespace-only name
        // or message text is not empty to TextUtils.isEmpty and passes the checks below.
        val message = ModelPartnerMessage(userId = viewModel.userId)
                .setCC(bodyBinding.sendCopy.isChecked)
                .setBody(bodyBinding.senderMessage.text.toString())
                .setPhone(bodyBinding.senderPhone.text.toString().nullIfBlank())
                .setName(bodyBinding.senderName.text.toString())

        if (TextUtils.isEmpty(message.body)) {
            bodyBinding.senderMessageError.setErrorMessage(R.string.error_enter_message)
            formIsValid = false
        }

        if (TextUtils.isEmpty(message.name)) {
            bodyBinding.senderNameError.setErrorMessage(R.string.error_enter_name)
            formIsValid = false
        }

        // The legal agreement must be accepted when the environment requires it
        if (EnvironmentHolder.environment.isLegalAgreementRequired() && !bodyBinding.legalCheck.isChecked) {
            bodyBinding.legalCheckMessageError.setErrorMessage(R.string.error_accept_legal_agreements)
            formIsValid = false
        }

        // Returning here leaves the button enabled and unchanged when validation fails.
        if (!formIsValid) return


        // The button stays disabled while the request runs. showError enables it again, and
        // success dismisses the dialog.
        buttonsBinding.button.text = getString(R.string.button_submitting_application)
        buttonsBinding.button.isEnabled = false

        viewModel.sendMessage(message)
        context?.hideKeyboard(view)
    }

    /**
     * Only the newest result, the pair's second element, is handled; a null second does nothing.
     * LiveData sends its current value to each new observer, so a recreated view handles the last
     * result again.
     */
    override fun onChanged(it: Pair2<ContactSellerResult>) {
        it.second?.let { handleResult(it) }
    }

}
