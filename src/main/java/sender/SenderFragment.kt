/*
 * A form screen that shows sender details pulled from a view model and tells its caller when the
 * user confirms. The create factory puts the request key in the arguments and passes the view
 * model to the constructor. Once the view exists, populateForm sets keyboard types and titles,
 * then starts one collector per field, tied to the view's lifecycle. A tap on confirm posts an
 * empty result under the request key. The binding may be used only between onCreateView and
 * onDestroyView.
 */
package sender

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.ui.ButtonType
import app.ui.binding.SenderBinding
import app.ui2.BackToolbar
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentUIModel
import obvinia.ObviNiaViewModel

/**
 * The view model is nullable with a null default, so the fragment can be built without one; each
 * collector below then skips collection, and the fields stay blank.
 */
internal class SenderFragment(
    private val senderViewModel: ObviNiaViewModel? = null,
) : BaseFragment() {

    private var _binding: SenderBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView clears the
     * backing field.
     */
    private val binding get() = _binding!!

    /**
     * Read lazily on the first submit; requireNotNull throws IllegalArgumentException if the
     * arguments lack the key, as happens when the fragment is not built through create.
     */
    private val requestKey by lazy {
        requireNotNull(arguments?.getString(REQUEST_KEY))
    }

    private fun navigateBack(view: View) {
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun populateForm() {
        with(binding) {
            // These flags only pick the soft keyboard layout for each input; they do not check
            // what is typed.
            emailTextInput.editTextView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            phoneTextInput.editTextView.inputType = InputType.TYPE_CLASS_PHONE

            // The email input shows the model's value but is not editable.
            emailTextInput.isEnabled = false

            emailTextInput.title = getString(R.string.label_email)
            emailTextInput.isEnabled = false

            nameTextInput.title = getString(R.string.label_name)
            phoneTextInput.title = getString(R.string.label_phone)
            addressTextInput.title = getString(R.string.label_address)
            postalCodeTextInput.title = getString(R.string.label_postal_code)
            districtTextInput.title = getString(R.string.label_region)
            countyCodeTextInput.title = getString(R.string.label_area)
            parishCodeTextInput.title = getString(R.string.label_subarea)
            // Confirm has one primary button and no secondary one; its enabled state is driven
            // later by the valid flow.
            confirmFloatingActions.setModel(
                CJFloatingActionsComponentUIModel(
                    button = CJButtonComponentUIModel(
                        type = ButtonType.Primary,
                        text = getString(R.string.info_modal_button),
                        null
                    ),
                    secondaryButton = null,
                )
            )

            // Keep every field in sync with the view model, only rewriting text that changed
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // launchWhenStarted pauses collection while the view is below STARTED and ends it
                // when the view is destroyed. collectLatest drops an unfinished handler when a
                // newer value arrives. The equality check leaves the input alone when the emitted
                // text matches what it already shows.
                senderViewModel?.email?.collectLatest { currentEmail ->
                    if (binding.emailTextInput.text != currentEmail) binding.emailTextInput.text = currentEmail
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                senderViewModel?.name?.collectLatest { currentName ->
                    if (binding.nameTextInput.text != currentName) binding.nameTextInput.text = currentName
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                senderViewModel?.phone?.collectLatest { currentPhone ->
                    if (binding.phoneTextInput.text != currentPhone) binding.phoneTextInput.text = currentPhone
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                senderViewModel?.address?.collectLatest { currentAddress ->
                    if (binding.addressTextInput.text != currentAddress) binding.addressTextInput.text = currentAddress
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Flows and inputs do not pair up by name here: zipCode feeds postalCode, region
                // feeds district, locality feeds countyCode, and nif feeds parishCode.
                senderViewModel?.zipCode?.collectLatest { currentPostalCode ->
                    if (binding.postalCodeTextInput.text != currentPostalCode) binding.postalCodeTextInput.text = currentPostalCode
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                senderViewModel?.region?.collectLatest { currentDistrict ->
                    if (binding.districtTextInput.text != currentDistrict) binding.districtTextInput.text = currentDistrict
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                senderViewModel?.locality?.collectLatest { currentCountyCode ->
                    if (binding.countyCodeTextInput.text != currentCountyCode) binding.countyCodeTextInput.text = currentCountyCode
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                senderViewModel?.nif?.collectLatest { currentParishCode ->
                    if (binding.parishCodeTextInput.text != currentParishCode) binding.parishCodeTextInput.text = currentParishCode
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // When valid emits false, confirm is disabled; it stays in its default state until
                // the first emission.
                senderViewModel?.valid?.collectLatest { isAcceptButtonEnabled ->
                    binding.confirmFloatingActions.isEnabled = isAcceptButtonEnabled
                }
            }
            confirmFloatingActions.setOnClickListener { v -> submitResult(v) }
        }
    }

    private fun submitResult(view: View) {
        // The result goes through the parent fragment manager to whatever listener is registered
        // under this key; the bundle is empty, so it carries only the signal and no field values.
        setFragmentResult(requestKey, bundleOf())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = SenderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field keeps the destroyed view hierarchy from being held by the fragment.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateForm()
    }

    override fun provideNavigationView(context: Context): BackToolbar =
        super.provideNavigationView(context).apply {
            // The close icon pops the activity's back stack and posts no result.
            setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            setNavigationOnClickListener { navigateBack(it) }
        }

    override fun provideTitle(context: Context): String = getString(R.string.shippingwizzard_page_title)

    companion object Factory {
        private const val REQUEST_KEY = "SenderFragment_REQUEST_KEY"
        fun create(
            requestKey: String,
            senderViewModel: ObviNiaViewModel,
        ): SenderFragment {
            return SenderFragment(senderViewModel).apply {
                // Putting the key in arguments keeps it in the fragment's saved state, unlike the
                // constructor parameter.
                arguments = bundleOf(Pair(REQUEST_KEY, requestKey))
            }
        }
    }
}
