/*
 * Builds a sender form from a view model's value streams and reports to a parent when the confirm
 * button is pressed. newInstance passes the view model to the constructor and stores the caller's
 * request key in the arguments. The binding exists only between onCreateView and onDestroyView.
 * setupUI runs from onViewCreated, sets the field titles and input types, then starts one
 * collector per field plus one for the button state. Each collector writes into the binding, and a
 * click sends an empty result under the stored key.
 */
package pt.soldatro.soldatro.shippingwizzard

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentSenderBinding
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.deliverywizard.StepsViewModels.SenderViewModel
import pt.soldatro.uicomponents.components.button.CJButtonComponentType
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentUIModel

/**
 * The view model is nullable; when it is null, each safe call in setupUI ends at viewModel, so no
 * flow is collected and the fields keep their current text.
 */
class SenderFragment(private val viewModel: SenderViewModel?) : BaseFragmentV2() {

    companion object {
        private const val REQUEST_KEY = "SenderFragment_REQUEST_KEY"

        fun newInstance(requestKey: String, senderViewModel: SenderViewModel) =
            SenderFragment(senderViewModel).apply {
                // The parent must listen for results on this same key, because sendResult reads it
                // back from the arguments.
                arguments = bundleOf(REQUEST_KEY to requestKey)
            }
    }

    private var binding: FragmentSenderBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every use must fall inside the
     * view's lifetime.
     */
    private val requireBinding get() = binding!!

    /**
     * Evaluated on first access, which is the first confirm click, and cached after that;
     * requireNotNull throws if the fragment was created without newInstance.
     */
    private val requestKey by lazy { requireNotNull(arguments?.getString(REQUEST_KEY)) }

    private fun navigateBack(@Suppress("UNUSED_PARAMETER") v: View?) {

        // Pops the top entry of the activity's back stack; nothing happens when the fragment has
        // no activity.
        activity?.supportFragmentManager?.popBackStack()
    }


    private fun setupUI() {

        // Configuração da UI
        requireBinding.emailTextInput.editTextView.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        requireBinding.phoneTextInput.editTextView.inputType = InputType.TYPE_CLASS_PHONE
        requireBinding.emailTextInput.setEnabled(false)

        requireBinding.emailTextInput.title = getString(R.string.label_email)

        requireBinding.emailTextInput.setEnabled(false)
        requireBinding.nameTextInput.title = getString(R.string.label_name)
        requireBinding.phoneTextInput.title = getString(R.string.label_phone)
        requireBinding.addressTextInput.title = getString(R.string.label_address)
        requireBinding.postalCodeTextInput.title =
            getString(R.string.label_postal_code)
        requireBinding.districtTextInput.title = getString(R.string.label_region)
        requireBinding.countyCodeTextInput.title = getString(R.string.label_area)
        requireBinding.parishCodeTextInput.title = getString(R.string.label_subarea)

        // Renders one primary button and leaves the second slot null; its enabled state is later
        // driven by buttonState.
        requireBinding.confirmFloatingActions.render(
            CJFloatingActionsComponentUIModel(
                CJButtonComponentUIModel(
                    CJButtonComponentType.Primary,
                    getString(R.string.info_modal_button),
                    null
                ),
                null
            )
        )

        // Coleta dos dados
        viewLifecycleOwner.lifecycleScope.g {
            // Calls setText only when the shown text differs, so a value that matches the field is
            // not written again. collectLatest abandons a pending update when a newer value
            // arrives.
            viewModel?.email?.collectLatest { email ->
                if (requireBinding.emailTextInput.text != email) {
                    requireBinding.emailTextInput.setText(email)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.g {
            viewModel?.name?.collectLatest { name ->
                if (requireBinding.nameTextInput.text != name) {
                    requireBinding.nameTextInput.setText(name)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.g {
            viewModel?.phone?.collectLatest { phone ->
                if (requireBinding.phoneTextInput.text != phone) {
                    requireBinding.phoneTextInput.setText(phone)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.g {
            viewModel?.address?.collectLatest { address ->
                if (requireBinding.addressTextInput.text != address) {
                    requireBinding.addressTextInput.setText(address)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.g {
            viewModel?.postalCode?.collectLatest { postalCode ->
                if (requireBinding.postalCodeTextInput.text != postalCode) {
                    requireBinding.postalCodeTextInput.setText(postalCode)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.g {
            viewModel?.district?.collectLatest { district ->
                if (requireBinding.districtTextInput.text != district) {
                    requireBinding.districtTextInput.setText(district)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.g {
            // The county stream feeds countyCodeTextInput, and below the parish stream feeds
            // parishCodeTextInput, although the field names differ from the stream names.
            viewModel?.county?.collectLatest { countyCode ->
                if (requireBinding.countyCodeTextInput.text != countyCode) {
                    requireBinding.countyCodeTextInput.setText(countyCode)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.g {
            viewModel?.parish?.collectLatest { parishCode ->
                if (requireBinding.parishCodeTextInput.text != parishCode) {
                    requireBinding.parishCodeTextInput.setText(parishCode)
                }
            }
        }


        viewLifecycleOwner.lifecycleScope.g {
            viewModel?.buttonState?.collectLatest {
                // Each emitted Boolean toggles the confirm button, so it only becomes clickable
                // once the view model allows it.
                requireBinding.confirmFloatingActions.setEnabled(it)
            }
        }

        // This listener is the only path into sendResult.
        requireBinding.confirmFloatingActions.setOnClickListener(::sendResult)
    }

    private fun sendResult(@Suppress("UNUSED_PARAMETER") v: View) {


        // The bundle is empty, so the listener learns only that the step was confirmed and
        // receives none of the field values.
        setFragmentResult(requestKey, bundleOf())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSenderBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {

        super.onDestroyView()
        // Dropping the reference means the fragment no longer holds the destroyed view hierarchy;
        // any later requireBinding access throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupUI needs the binding, so it must run after onCreateView, and it runs again each
        // time a new view is created.
        setupUI()
    }

    override fun provideTitle(context: Context): String = getString(R.string.shippingwizzard_page_title)

    override fun provideNavigationView(context: Context): NavigationView {
        return super.provideNavigationView(context).apply {
            setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            // The close icon leads to navigateBack, which pops the back stack.
            setNavigationOnClickListener(::navigateBack)
        }
    }
}
