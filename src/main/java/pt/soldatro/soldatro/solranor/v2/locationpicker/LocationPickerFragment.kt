/*
 * Lets the user type a zip code and resolves it into a region path through
 * LocationByZipCodeOperation. Each edit reaches onZipCodeChanged through the ZipCodeTextWatcher. A
 * valid code starts a new lookup, and its callback stores the result, shows its leaf label and
 * enables the submit menu item. Submitting passes the stored location to the listener. The
 * location is kept in the fragment arguments and the saved state, while the binding exists only
 * between onCreateView and onDestroyView.
 */
package pt.soldatro.soldatro.solranor.v2.locationpicker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.LocationPickerFragmentBinding
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.common.extensions.showSoftInput
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.common.utils.ZipCodeTextWatcher
import pt.soldatro.core.location.LocationByZipCodeOperation
import pt.soldatro.core.utils.ZipCodeFormatter
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.models.RegionPathApiModel

class LocationPickerFragment : BaseFragmentV2(), ZipCodeTextWatcher.Listener {

    private var binding: LocationPickerFragmentBinding? = null
    /**
     * Throws when read while binding is null, which is before onCreateView and after
     * onDestroyView.
     */
    private val requireBinding: LocationPickerFragmentBinding
        get() = binding!!

    /**
     * The previous lookup is cancelled before it is replaced, so only the latest one stays
     * referenced.
     */
    private var zipCodeOperation: LocationByZipCodeOperation? = null
    private var submitItem: MenuItem? = null

    /**
     * Latest lookup result, or the initial location. It is cleared when the typed code is invalid.
     */
    private var location: RegionPathApiModel? = null

    // Label of the leaf region, using the parent when the leaf is a zip code node
    private val leafLabel: String?
        get() = location?.leaf?.let { if (it.isZipcodeNode) it.parent else it }?.label

    /**
     * Set by the host. Submit does nothing while it is null.
     */
    var listener: LocationPickerListener? by weakOfOrNull()

    companion object {
        private const val LOCATION_KEY = "LocationPickerFragment.LOCATION_KEY"
        fun newInstance(initialLocation: RegionPathApiModel?) = LocationPickerFragment().apply {
            arguments = Bundle().apply {
                putParcelable(LOCATION_KEY, initialLocation)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.location = arguments?.getParcelable(LOCATION_KEY)
        // A saved value wins over the arguments, so a recreated fragment keeps the last lookup
        // result instead of the initial location.
        this.location = savedInstanceState?.getParcelable(LOCATION_KEY) ?: this.location
        binding = LocationPickerFragmentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        zipCodeOperation?.cancel()
        context?.hideSoftInput(view)
        super.onDestroyView()
        // Cleared after super so the binding is not held once the view is gone.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        context?.showSoftInput(requireBinding.zipCode)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(LOCATION_KEY, location)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val watcher = ZipCodeTextWatcher(requireBinding.zipCode)
        watcher.listener = this
        requireBinding.zipCode.addTextChangedListener(watcher)
        requireBinding.locationTextView.text = leafLabel
        // Only on first creation. Prefilled text goes through the watcher added above. On restore,
        // the label comes from the saved location.
        if (savedInstanceState == null) {
            val zipCode = location?.zipCode?.code
            if (zipCode != null && ZipCodeFormatter.isValid(zipCode)) {
                requireBinding.zipCode.setText(zipCode)
            } else {
                requireBinding.locationTextView.text = getString(R.string.location_picker_not_found)
            }
        }
        requireBinding.zipCode.requestFocus()
    }

    override fun provideNavigationView(context: Context): NavigationView = super.provideNavigationView(context).also { navigationView ->
        submitItem = navigationView.menu.add(R.string.location_picker_submit_label)?.apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        // Returns true to consume the click. Nothing is sent while location is null.
        submitItem?.setOnMenuItemClickListener {
            location?.let { listener?.onLocationPicked(it) }
            true
        }
        // Stays disabled until a lookup yields a usable label.
        submitItem?.isEnabled = false
    }

    override fun provideTitle(context: Context) = context.getString(R.string.insert_ad_pick_location)

    /**
     * Works in two branches. A valid code cancels any running lookup and starts a new one. An
     * invalid code cancels, clears location, shows the not-found text and disables submit.
     */
    override fun onZipCodeChanged(zipCode: String) {
        if (ZipCodeFormatter.isValid(zipCode)) {
            zipCodeOperation?.cancel()
            zipCodeOperation = LocationByZipCodeOperation(zipCode) { location, _ ->
                location?.setZipCode(zipCode)
                this.location = location

                val locationName = leafLabel

                // An empty label or a single space counts as not found. For example, a leaf
                // labelled " " shows the not-found text and leaves submit disabled.
                requireBinding.locationTextView.text = if (locationName.isNullOrEmpty() || locationName == " ") {
                    getString(R.string.location_picker_not_found)
                } else {
                    locationName
                }

                // Uses the same blank-label test as above, plus a non-null result.
                submitItem?.isEnabled = this.location != null && locationName.isNullOrEmpty().not() && locationName != " "
            }
        } else {
            zipCodeOperation?.cancel()
            location = null
            requireBinding.locationTextView.text = getString(R.string.location_picker_not_found)
            submitItem?.isEnabled = false
        }
    }

}
