/*
 * Lets the user pick a region by typing a zip code. A ZipCodeTextWatcher formats the field and
 * calls onZipCodeChanged, which starts a ZipCodeValidator lookup for valid codes and stores the
 * region it returns. That result sets the location label and whether the toolbar's submit item is
 * enabled, and submitting hands the stored region to the listener. The region is taken first from
 * saved state, then from the arguments set by newInstance, and is saved again in
 * onSaveInstanceState. The view binding exists only between onCreateView and onDestroyView.
 */
package locationpicker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.flags.ZipCodeFormatter
import app.keyboard.hideKeyboard
import app.keyboard.showKeyboard
import pt.soldatro.common.extensions.weakOf
import app.ui.binding.LocationPickerFragmentBinding
import app.ui2.BackToolbar
import app.zipcode.ZipCodeValidator
import app.zipcode.ui.ZipCodeTextWatcher
import com.oblera.scm.nextgenapp.R
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.legacy.models.RegionPathApiModel

class LocationPickerFragment : BaseFragment(), ZipCodeTextWatcher.ZipCodeListener {
    private var _binding: LocationPickerFragmentBinding? = null
    private var submitMenuItem: MenuItem? = null
    private var selectedRegion: RegionPathApiModel? = null
    var listener: LocationPickerListener? by weakOf()
    private var zipCodeLookupTask: ZipCodeValidator? = null

    /**
     * When the leaf is a zip code node, its parent's label is shown instead. A null region or leaf
     * gives null.
     */
    private val zipCodeLabel: String?
        get() = selectedRegion?.leaf?.let {
            if (it.isZipcodeNode) it.parent
            else it
        }?.label

    /**
     * Throws if read outside the onCreateView to onDestroyView window.
     */
    private val binding: LocationPickerFragmentBinding
        get() = _binding!!

    override fun onZipCodeChanged(zipCode: String) {
        if (ZipCodeFormatter.isValid(zipCode)) {
            // The stored task is cancelled before being replaced, so only the lookup for the
            // newest valid code is kept.
            zipCodeLookupTask?.cancel()
            zipCodeLookupTask = ZipCodeValidator(zipCode) { regionPath, _ ->
                regionPath?.setZipCode(zipCode)
                selectedRegion = regionPath
                val label = zipCodeLabel
                // An empty or single-space label counts as no location found
                binding.locationTextView.text = if (label == null || label == "" || label == " ") {
                    getString(R.string.location_picker_not_found)
                } else {
                    label
                }
                // Submit is enabled only when the lookup gave a region whose label is usable,
                // matching the "not found" rule above.
                submitMenuItem?.isEnabled = selectedRegion != null && label != null && label != "" && label != " "
            }
        } else {
            // An invalid or partial code clears the selection, so submitting cannot send a region
            // left over from an earlier code.
            zipCodeLookupTask?.cancel()
            selectedRegion = null
            binding.locationTextView.text = getString(R.string.location_picker_not_found)
            submitMenuItem?.isEnabled = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val location = arguments?.getParcelable<RegionPathApiModel>(LOCATION_KEY)
        // A region restored from saved state takes precedence over the one passed in arguments.
        selectedRegion = savedInstanceState?.getParcelable(LOCATION_KEY) ?: location
        _binding = LocationPickerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The lookup callback writes through binding, which is nulled at the end of this method,
        // so the pending task is cancelled first.
        zipCodeLookupTask?.cancel()
        context?.hideKeyboard(view = view)
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is shown on every resume, not only on first display.
        context?.showKeyboard(binding.zipCode)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(LOCATION_KEY, selectedRegion)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.zipCode.apply {
            ZipCodeTextWatcher(this).apply {
                zipCodeListener = this@LocationPickerFragment
                addTextChangedListener(this)
            }
        }
        // Shows the label of the starting region before any typing, and is null when there is no
        // region.
        binding.locationTextView.text = zipCodeLabel
        // The zip code field is prefilled only on first creation. Setting the text runs the
        // watcher, which can start a lookup.
        if (savedInstanceState == null) {
            val text = selectedRegion?.zipCode?.code?.let {
                if (ZipCodeFormatter.isValid(it)) it else null
            }
            if (text != null) {
                binding.zipCode.setText(text)
            } else {
                binding.locationTextView.text = getString(R.string.location_picker_not_found)
            }
        }
        binding.zipCode.requestFocus()
    }

    override fun provideNavigationView(context: Context): BackToolbar {
        return super.provideNavigationView(context).apply {
            // The submit item starts disabled and is enabled only by a successful lookup in
            // onZipCodeChanged.
            submitMenuItem = menu.add(R.string.location_picker_submit_label).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    // Clicking with no selected region does nothing but still reports the click as
                    // handled.
                    selectedRegion?.let { listener?.onRegionSelected(it) }
                    true
                }
                isEnabled = false
            }
        }
    }

    override fun provideTitle(context: Context): String {
        return context.getString(R.string.insert_ad_pick_location)
    }

    companion object {
        private const val LOCATION_KEY = "LocationPickerFragment.LOCATION_KEY"

        /**
         * The location may be null. It is stored under LOCATION_KEY and read back in onCreateView.
         */
        fun newInstance(location: RegionPathApiModel?): LocationPickerFragment {
            return LocationPickerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(LOCATION_KEY, location)
                }
            }
        }
    }
}
