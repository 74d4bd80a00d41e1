/*
 * Shows a form for a receipt's name and nine-digit tax number, pre-filled from the receipt given
 * to newInstance, and hands a validated ReceiptInfo to the listener on save. The view binding
 * exists only between onCreateView and onDestroyView, and all view access goes through
 * requireBinding within that span. On save the keyboard is hidden and ReceiptFormValidator checks
 * both inputs and marks errors on them; only a non-null result reaches the listener.
 */
package editreceipt

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pt.soldatro.common.extensions.weakOf
import app.keyboard.hideKeyboard
import app.ui.binding.EditReceiptBinding
import app.ui2.BackToolbar
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.models.ReceiptInfo
import pt.soldatro.soldatro.base.BaseViewModelFragment

class EditReceiptFragment : BaseViewModelFragment<ReceiptFormValidator>(ReceiptFormValidator::class.java) {

    /**
     * Null outside the view's lifetime, and cleared in onDestroyView so the fragment holds no
     * destroyed views.
     */
    private var binding: EditReceiptBinding? = null

    // Receipt passed through newInstance, shown only on the first creation of the view
    private var pendingReceipt: ReceiptInfo? = null

    var listener: EditReceiptListener? by weakOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = EditReceiptBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // On a restore this step is skipped, so the saved field contents are kept; pendingReceipt
        // is then cleared so it is applied only once.
        if (savedInstanceState == null) {
            fillForm(pendingReceipt)
            pendingReceipt = null
        }
    }

    override fun provideTitle(context: Context): String {
        return getString(R.string.edit_receipt_title)
    }

    override fun provideNavigationView(context: Context): BackToolbar = super.provideNavigationView(context).apply {
        setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
        setNavigationOnClickListener { navigateBack(it) }
    }

    private fun navigateBack(view: View?) {
        // Pops the activity's fragment back stack, which closes this form without saving.
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun setupViews() {
        requireBinding().nameInputComponent.apply {
            editTextView.isSingleLine = true
        }
        requireBinding().nifInputComponent.apply {
            editTextView.isSingleLine = true
            // Only the class bits are replaced, so flags already set on the input type are kept.
            editTextView.inputType = (editTextView.inputType and InputType.TYPE_MASK_CLASS.inv()) or InputType.TYPE_CLASS_NUMBER
        }
        requireBinding().saveDataButton.setOnClickListener {
            onSaveClicked(it)
        }
    }

    private fun onSaveClicked(view: View) {
        context?.let { safeContext -> hideKeyboard(safeContext, this.view) }
        // A null result means at least one field failed and already shows its error, so the
        // listener is not called.
        viewModel.validate(requireBinding().nameInputComponent, requireBinding().nifInputComponent)
            ?.let { receipt -> listener?.onReceiptSaved(receipt) }
    }

    private fun fillForm(receipt: ReceiptInfo?) {
        requireBinding().nameInputComponent.text = receipt?.name
        // taxId is an Int, so it is shown as text; a null receipt or field leaves the input empty.
        requireBinding().nifInputComponent.text = receipt?.taxId?.toString()
    }

    private fun requireBinding(): EditReceiptBinding {
        // Throws if called before onCreateView or after onDestroyView.
        return binding!!
    }

    companion object {
        fun newInstance(receiptInfo: ReceiptInfo): EditReceiptFragment {
            return EditReceiptFragment().apply {
                pendingReceipt = receiptInfo
            }
        }
    }
}
