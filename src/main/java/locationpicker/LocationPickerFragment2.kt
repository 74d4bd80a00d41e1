/*
 * Drives a zip-code form that resolves a region path and lets the user pick its subarea. Each text
 * change clears the selection, checks the zip with ZipCodeFormatter and, for a valid zip, starts a
 * ZipCodeValidator lookup. The result becomes the view model's initialModel and is drawn into the
 * label row. Tapping the row opens LocationSelectorActivity, whose result becomes selectedModel.
 * The submit item combines both models for the listener and is enabled only when the view model's
 * checks pass. The binding exists only between onCreateView and onDestroyView, and any pending
 * lookup is cancelled on teardown.
 */
package locationpicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.oblera.scm.nextgenapp.R
import app.ui.binding.LocationPickerV2Binding
import app.flags.ZipCodeFormatter
import app.ui2.BackToolbar
import pt.soldatro.core.R as CoreR
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.locationselector.LocationSelectorActivity
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.uicomponents.components.row.RowType
import pt.soldatro.uicomponents.components.row.RowUiModel
import regionlookup.ZipCodeValidator
import utils.hideKeyboard
import utils.propertyDelegate
import utils.showKeyboard
import app.zipcode.ui.ZipCodeTextWatcher

class LocationPickerFragment2 : BaseFragment(), ZipCodeTextWatcher.ZipCodeListener {

    /**
     * The factory runs only when the view model is first created, so after recreation the existing
     * models and row are kept rather than re-read from arguments.
     */
    private val viewModel: LocationPickerViewModel by viewModels {
        LocationPickerViewModel.Factory(arguments?.getParcelable(LOCATION_KEY))
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; read through binding, which throws outside
     * that window.
     */
    private var _binding: LocationPickerV2Binding? = null
    /**
     * The lookup in flight, kept so it can be cancelled when a new zip is typed or the view goes
     * away.
     */
    private var zipCodeLookup: ZipCodeValidator? = null
    /**
     * Created in provideNavigationView; until then the `?.` enable calls are no-ops.
     */
    private var submitItem: MenuItem? = null

    var listener by propertyDelegate<LocationPickerListener?>()

    /**
     * Registered at construction because the Activity Result API requires registration before the
     * fragment is created.
     */
    private val locationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onLocationResult(it.resultCode, it.data)
    }

    companion object {
        private const val LOCATION_KEY = "LocationPickerFragment.LOCATION_KEY"
        /**
         * The region path goes into arguments so it survives fragment recreation.
         */
        fun newInstance(regionPath: RegionPathApiModel?) =
            LocationPickerFragment2().apply {
                arguments = Bundle().apply {
                    putParcelable(LOCATION_KEY, regionPath)
                }
            }
    }

    /**
     * With no selected subarea the stored row is returned untouched; otherwise it is retitled with
     * the subarea label and its key cleared, or built fresh if none is stored.
     */
    private fun buildSubAreaRow(): RowUiModel? {
        if (!viewModel.hasSelectedSubArea())
            return viewModel.rowComponent

        // If the subarea level or its label is missing, the row and helper visibility are left as
        // they were.
        viewModel.selectedModel?.findLevel("subarea")?.label?.let { subArea ->
            binding.helperTextView.visibility = View.GONE

            viewModel.rowComponent = (viewModel.rowComponent?.withTitle(SpannableString(getString(
                R.string.label_subarea)))?.withText(SpannableString(subArea))?.withKey(null)
                ?: RowUiModel(R.drawable.ic_geoloc,
                    SpannableString(getString(R.string.label_subarea)),
                    SpannableString(subArea),
                    RowType.Style.DEFAULT))
        }

        return viewModel.rowComponent
    }

    private fun refreshLabelRow() {
        buildSubAreaRow()?.let { uiModel ->
            binding.labelRowComponent.bind(uiModel)

            // A row with secondary text shows the helper again in the error colour, overriding the
            // GONE set while building the row.
            uiModel.secondaryText?.let {
                binding.helperTextView.visibility = View.VISIBLE
                context?.let {
                    binding.helperTextView.setTextColor(ContextCompat.getColor(it, CoreR.color.cj_errors))
                }
            }
        }

        // This path checks only valid input and a selected subarea, not the initial subarea.
        submitItem?.isEnabled = viewModel.hasValidInput() && viewModel.hasSelectedSubArea()
    }

    private fun onLocationResult(resultCode: Int, data: Intent?) {
        // A cancelled or empty result leaves the current selection as it is.
        if (data != null && resultCode == Activity.RESULT_OK) {
            // A missing "RESULT" extra yields null, which disables submit in refreshLabelRow.
            viewModel.selectedModel = data.extras?.getParcelable<RegionPathApiModel>("RESULT")
            refreshLabelRow()
        }
    }

    private val binding
        get() = _binding!!

    /**
     * Each call adds a new watcher, so onViewCreated calls this in exactly one of its two
     * branches.
     */
    private fun attachZipCodeWatcher() {
        ZipCodeTextWatcher(binding.zipCodeTextInputComponent.editTextView).apply {
            listener = this@LocationPickerFragment2
            binding.zipCodeTextInputComponent.editTextView.addTextChangedListener(this)
        }
    }

    override fun onZipCodeChanged(zipCode: String) {
        // Callbacks arriving after the fragment is detached are ignored.
        if (!isAdded) {
            return
        }

        // The previous selection is kept so it can be restored if the lookup lands back on the
        // initial model's zip.
        val initialModel = viewModel.selectedModel
        // Cleared at once, so submit stays disabled while a lookup is pending.
        viewModel.selectedModel = null

        // formatZipCode acts as a Boolean filter: an invalid zip falls to the reset branch below.
        zipCode.takeIf { ZipCodeFormatter.formatZipCode(it) }?.also { zip ->
            zipCodeLookup?.cancel()
            zipCodeLookup = ZipCodeValidator(zip) { pathModel, error ->
                pathModel?.setZipCode(zip)

                // If the initial model's leaf code equals the zip and something was selected
                // before this edit, that selection is restored instead of applying the new result.
                if ((viewModel.initialModel?.leaf?.code == zip) && initialModel != null) {
                    viewModel.selectedModel = initialModel

                    refreshLabelRow()
                    return@ZipCodeValidator
                }

                // Only a successful lookup replaces initialModel; on error the previous model and
                // its leaf label stay in place.
                if (error == null) {
                    viewModel.initialModel = pathModel
                }

                val leafLabel = viewModel.getLeafLabel()
                val currentRow = binding.labelRowComponent.uiModel

                // Success path: it needs a usable leaf label and a subarea level in the looked-up
                // path.
                if (error == null && viewModel.hasValidInput() && viewModel.hasInitialSubArea()) {
                    binding.helperTextView.visibility = View.GONE
                    currentRow?.let {
                        leafLabel?.apply {
                            viewModel.rowComponent = it.withTitle(SpannableString(getString(R.string.label_subarea)))
                                .withText(SpannableString(this))
                                .withKey(if (error != null) getString(R.string.location_select_error) else null)

                            viewModel.rowComponent?.let { rowComponent ->
                                binding.labelRowComponent.bind(rowComponent)
                            }
                        }
                    }

                    // The looked-up path becomes the selection, so refreshLabelRow and submit see
                    // its subarea.
                    viewModel.selectedModel = viewModel.initialModel
                    refreshLabelRow()
                } else {
                    binding.helperTextView.visibility = View.VISIBLE
                    context?.let {
                        binding.helperTextView.setTextColor(ContextCompat.getColor(it, CoreR.color.cj_errors))
                    }

                    // A blank leaf label (null, empty or a single space) shows the generic
                    // location label with no title. Otherwise the leaf label is shown under the
                    // area title.
                    val (spannableLabel, spannableTitle) = if (leafLabel.isNullOrEmpty() || leafLabel == " ")
                        Pair(SpannableString(getString(R.string.location_picker_location_label)), null)
                    else
                        Pair(SpannableString(leafLabel), SpannableString(getString(R.string.label_area)))

                    currentRow?.let {
                        viewModel.rowComponent = it.withTitle(spannableTitle)
                            .withText(spannableLabel)
                            .withKey(getString(R.string.location_select_error))

                        viewModel.rowComponent?.let { rowComponent ->
                            binding.labelRowComponent.bind(rowComponent)
                        }
                    }
                }

                // All three checks are needed here, unlike in refreshLabelRow.
                submitItem?.isEnabled = viewModel.hasValidInput() &&
                    viewModel.hasInitialSubArea() &&
                    viewModel.hasSelectedSubArea()
            }
        } ?: run {
            // reset the row and the button
            viewModel.initialModel = null

            val currentRow = binding.labelRowComponent.uiModel
            currentRow?.let {
                viewModel.rowComponent = it.withTitle(null)
                    .withText(SpannableString(getString(R.string.location_picker_location_label)))
                    .withKey(null)

                viewModel.rowComponent?.let { rowComponent ->
                    binding.labelRowComponent.bind(rowComponent)
                }
            }

            submitItem?.isEnabled = false

            binding.helperTextView.visibility = View.VISIBLE
            context?.let {
                // Grey marks a neutral hint, in contrast to the error colour used after a failed
                // lookup.
                binding.helperTextView.setTextColor(ContextCompat.getColor(it, CoreR.color.cj_grey_dark))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LocationPickerV2Binding.inflate(inflater, container, false).let {
            _binding = it

            binding.root
        }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here as well covers a lookup still held when the fragment itself is
        // destroyed.
        zipCodeLookup?.cancel()
    }

    override fun onDestroyView() {
        // The keyboard is hidden while the view still exists; the binding is dropped last so
        // nothing reads it after teardown.
        context?.hideKeyboard(view)
        zipCodeLookup?.cancel()
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        context?.also {
            it.showKeyboard(binding.zipCodeTextInputComponent.editTextView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the class bits are replaced with TYPE_CLASS_NUMBER, so variation and flag bits
        // already set on the field are kept.
        binding.zipCodeTextInputComponent.editTextView.inputType = (binding.zipCodeTextInputComponent.editTextView.inputType and InputType.TYPE_MASK_CLASS.inv()) or InputType.TYPE_CLASS_NUMBER

        // After recreation the stored row is reused; otherwise one is built from the leaf label.
        binding.labelRowComponent.bind(viewModel.rowComponent ?: RowUiModel(R.drawable.ic_geoloc,
            SpannableString(viewModel.getLeafLabel() ?: ""),
            SpannableString(""),
            RowType.Style.DEFAULT))

        // Without an initial subarea the watcher is attached before prefilling, so the prefilled
        // zip starts a lookup.
        if (!viewModel.hasInitialSubArea()) {
            attachZipCodeWatcher()
        }

        // Prefilling happens only on first creation; restored state keeps whatever text the views
        // restored.
        savedInstanceState ?: run {
            val zipCode = viewModel.initialModel?.zipCode?.code
            binding.zipCodeTextInputComponent.setText(zipCode)

            // temporarily reset the row
            binding.labelRowComponent.uiModel?.let { uiModel ->
                if (zipCode != null && ZipCodeFormatter.formatZipCode(zipCode)) {
                    binding.zipCodeTextInputComponent.editTextView.setText(zipCode)
                } else {
                    viewModel.rowComponent = uiModel
                        .withTitle(null)
                        .withText(SpannableString(getString(R.string.location_picker_location_label)))

                    viewModel.rowComponent?.also {
                        binding.labelRowComponent.bind(it)
                    }
                }
            }
        }

        binding.zipCodeTextInputComponent.requestFocus()

        binding.labelRowComponent.setOnClickListener {
            context?.also {
                // The selector opens on the current selection, falling back to the looked-up path;
                // its answer returns through locationLauncher.
                val model = viewModel.selectedModel ?: viewModel.initialModel
                LocationSelectorActivity.newIntent(it, model, false, false).also {
                    locationLauncher.launch(it)
                }
            }
        }

        // With an initial subarea the watcher is attached only after prefilling, so the prefill
        // does not clear the selection, which starts as initialModel.
        if (viewModel.hasInitialSubArea()) {
            attachZipCodeWatcher()
            viewModel.selectedModel = viewModel.initialModel
        }

        submitItem?.isEnabled = viewModel.hasValidInput() && viewModel.hasInitialSubArea() && viewModel.hasSelectedSubArea()
    }

    override fun provideNavigationView(context: Context): BackToolbar {
        val rootView = super.provideNavigationView(context)

        submitItem = rootView.menu.add(R.string.location_picker_submit_label)
        submitItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        submitItem?.setOnMenuItemClickListener {
            // Submit needs both models; the subarea level of the selection replaces the one in the
            // looked-up path. Without both, the click is consumed and nothing is reported.
            viewModel.initialModel?.also { initialModel ->
                viewModel.selectedModel?.also { selectedModel ->
                    val region = initialModel.replaceSubArea(selectedModel.findLevel("subarea"))
                    listener?.onLocationPicked(region)
                }
            }

            // Returning true marks the click as handled.
            true
        }

        submitItem?.isEnabled = viewModel.hasValidInput() && viewModel.hasInitialSubArea() &&
            viewModel.hasSelectedSubArea()

        return rootView
    }

    override fun provideTitle(context: Context): String =
            context.getString(R.string.insert_ad_pick_location)
}
