/*
 * Shows a form with name and NIF inputs prefilled from a ReceiptInfo. On save it validates them
 * through the ViewModel and passes a valid result to the listener. The ReceiptInfo given to
 * newInstance is held only until the first onViewCreated fills the form, then cleared. After
 * recreation the inputs keep their own restored state instead. The listener is held through the
 * weakOfOrNull delegate and may be null.
 */
package pt.soldatro.soldatro.tordanex.editreceipt

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentEditReceiptBinding
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.core.models.ReceiptInfo
import pt.soldatro.soldatro.base.ViewModelBaseFragment
import pt.soldatro.soldatro.views.NavigationView

class EditReceiptFragment : ViewModelBaseFragment<EditReceiptFragmentViewModel>(EditReceiptFragmentViewModel::class.java) {

    private val binding get() = _binding!!
    private var _binding: FragmentEditReceiptBinding? = null
    private var receiptInfo: ReceiptInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEditReceiptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, since each new view needs its input settings and click
        // listener set again.
        setupInputs()
        if (savedInstanceState == null) {
            // With a null receiptInfo both inputs are set to null text.
            fillForm(receiptInfo)
            receiptInfo = null
        }
    }

    override fun provideTitle(context: Context): String {
        return getString(R.string.edit_receipt_title)
    }

    override fun provideNavigationView(context: Context): NavigationView {
        return super.provideNavigationView(context).apply {
            setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            setNavigationOnClickListener {
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    private fun fillForm(receiptInfo: ReceiptInfo?) {
        binding.nameInput.text = receiptInfo?.name
        // The stored taxId is an Int, so it is shown as its decimal string.
        binding.nifInput.text = receiptInfo?.taxId?.toString()
    }

    private fun setupInputs() {
        (binding.nameInput.editTextView).apply {
            setSingleLine(true)
        }
        (binding.nifInput.editTextView).apply {
            setSingleLine(true)
            // Only the class bits are replaced, so the existing input flags are kept.
            inputType = (inputType and InputType.TYPE_MASK_CLASS.inv()) or InputType.TYPE_CLASS_NUMBER
        }
        binding.saveDataButton.setOnClickListener {
            // The keyboard is hidden before validation, so any error messages are visible.
            context?.let { it.hideSoftInput(view) }
            // A null result means at least one input failed and now shows an error; the listener
            // is then not called.
            viewModel.validateReceipt(binding.nameInput, binding.nifInput)?.let { info ->
                listener?.onReceiptConfirmed(info)
            }
        }
    }

    var listener: EditReceiptListener? by weakOfOrNull()

    companion object {

        fun newInstance(receiptInfo: ReceiptInfo): EditReceiptFragment =
            EditReceiptFragment().apply {
                this.receiptInfo = receiptInfo
            }
    }
}
