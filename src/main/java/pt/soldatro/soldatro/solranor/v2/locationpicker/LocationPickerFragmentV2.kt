/*
 * A fragment where the user picks a location by typing a zip code and choosing a subarea in a
 * separate selector activity, then hands the result to a listener from a submit menu item. Zip
 * code edits go from ZipCodeTextWatcher to onZipCodeChanged, which starts a
 * LocationByZipCodeOperation whose callback updates pickedLocation, the row model and the helper
 * text. Tapping the row launches LocationSelectorActivity, and its result becomes regionOverride,
 * which refreshUi turns into the subarea row. The view model holds pickedLocation, regionOverride
 * and rowModel, and the submit item's enabled state is recomputed from its flags. The binding
 * exists only from onCreateView to onDestroyView.
 */
package pt.soldatro.soldatro.solranor.v2.locationpicker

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
import com.oblera.scm.nextgenapp.databinding.FragmentLocationPickerV2Binding

import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.common.extensions.showSoftInput
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.common.utils.ZipCodeTextWatcher
import pt.soldatro.core.location.LocationByZipCodeOperation
import pt.soldatro.core.utils.ZipCodeFormatter
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.locationselector.LocationSelectorActivity
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.legacy.models.submodels.RegionNode
import pt.soldatro.uicomponents.components.row.CJRowComponentType
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel

/**
 * Implements the watcher's listener so that the watchers added in attachZipCodeWatcher report each
 * edit to onZipCodeChanged.
 */
class LocationPickerFragmentV2 : BaseFragmentV2(), ZipCodeTextWatcher.Listener {

    /**
     * Nullable so the view hierarchy is released in onDestroyView; every access goes through
     * getBinding.
     */
    private var binding: FragmentLocationPickerV2Binding? = null

    /**
     * The factory reads the initial location that newInstance stored in the arguments; with no
     * argument or a null one, it passes null.
     */
    private val viewModel: LocationPickerFragmentV2ViewModel by viewModels {
        val location = arguments?.getParcelable<RegionPathApiModel>(LOCATION_KEY)
        LocationPickerFragmentV2ViewModel.Factory(location)
    }

    /**
     * Throws a NullPointerException while binding is null, which is before onCreateView and after
     * onDestroyView.
     */
    private fun getBinding() = binding!!

    /**
     * Accessed through the weakOfOrNull delegate, so it can read null; the submit handler calls it
     * with ?.
     */
    var listener: LocationPickerListener? by weakOfOrNull()
    /**
     * Keeps the lookup in flight so that a newer valid zip code, onDestroyView or onDestroy can
     * cancel it.
     */
    private var zipCodeOperation: LocationByZipCodeOperation? = null
    /**
     * Assigned only in provideNavigationView; until then every ?. call on it does nothing.
     */
    private var menuItem: MenuItem? = null

    /**
     * Each call builds and adds a new watcher. The two calls in onViewCreated sit under opposite
     * tests of hasPickedSubarea.
     */
    private fun attachZipCodeWatcher() {
        val zipCodeTextWatcher = ZipCodeTextWatcher(getBinding().zipCodeTextInput.editTextView)
        zipCodeTextWatcher.listener = this
        getBinding().zipCodeTextInput.editTextView.addTextChangedListener(zipCodeTextWatcher)
    }

    //region Activity Result
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleLocationResult(result.resultCode, result.data) }

    /**
     * Without an override subarea, returns rowModel unchanged. If regionOverride has a "subarea"
     * level with label X, it hides the helper and sets the row's title to the subarea label, its
     * text to X and its error to null. It creates a button row if none exists, then stores the row
     * back so later edits start from it.
     */
    private fun buildSubAreaModel(): CJRowComponentUIModel? {
        if (!viewModel.hasOverrideSubarea) return viewModel.rowModel

        val model = viewModel.regionOverride
        val leaf: RegionNode? = model?.findLevel("subarea")
        val sub = leaf?.label
        if (sub != null) {
            getBinding().helperTextView.visibility = View.GONE

            viewModel.rowModel = viewModel.rowModel
                ?.withTitle(SpannableString(getString(R.string.label_subarea)))
                ?.withText(SpannableString(sub))
                ?.withError(null)
                ?: CJRowComponentUIModel(
                    icon = R.drawable.ic_geoloc,
                    title = SpannableString(getString(R.string.label_subarea)),
                    text = SpannableString(sub),
                    type = CJRowComponentType.Button
                )
        }
        return viewModel.rowModel
    }

    /**
     * Shows the helper in the error colour only when the row carries an error and never hides it
     * here. Submit depends on isLocationValid and hasOverrideSubarea only.
     */
    private fun refreshUi() {
        buildSubAreaModel()?.let {
            getBinding().labelRowComponent.bind(it)
            val text = it.error
            if (text != null) {
                getBinding().helperTextView.visibility = View.VISIBLE
                context?.let { context ->
                    getBinding().helperTextView.setTextColor(
                        ContextCompat.getColor(context, pt.soldatro.core.R.color.cj_errors)
                    )
                }
            }
        }

        menuItem?.isEnabled = viewModel.isLocationValid && viewModel.hasOverrideSubarea
    }

    /**
     * A cancelled result or one without data leaves regionOverride and the UI untouched. The new
     * override is read from the "RESULT" extra.
     */
    private fun handleLocationResult(resultCode: Int, data: Intent?) {
        if (data != null && resultCode == Activity.RESULT_OK) {
            viewModel.regionOverride = data.extras?.getParcelable("RESULT")
            refreshUi()
        }
    }

    //endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container; the fragment manager adds the returned root.
        binding = FragmentLocationPickerV2Binding.inflate(
            inflater,
            container,
            false
        )

        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels again in case a lookup was started or kept after the view went away.
        zipCodeOperation?.cancel()
    }

    override fun onDestroyView() {
        // Runs before super and before binding is cleared, while this.view is still available for
        // hiding the keyboard.
        context?.hideSoftInput(this.view)
        zipCodeOperation?.cancel()
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the keyboard reappears after returning from the selector
        // activity.
        context?.showSoftInput(getBinding().zipCodeTextInput.editTextView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the class bits are replaced, so the existing input flags are kept.
        getBinding().zipCodeTextInput.editTextView.inputType =
            (getBinding().zipCodeTextInput.editTextView.inputType and InputType.TYPE_MASK_CLASS.inv()) or InputType.TYPE_CLASS_NUMBER

        // After this call rowModel is never null. The placeholder takes leafLabel as its title, or
        // an empty string.
        getBinding().labelRowComponent.bind(
        // Rebuild or initialize the row component with the last known selected location.
        (viewModel.rowModel ?: CJRowComponentUIModel(
            icon = R.drawable.ic_geoloc,
            title = SpannableString(viewModel.leafLabel ?: ""),
            text = SpannableString(""),
            type = CJRowComponentType.Button
        )).also { viewModel.rowModel = it }
    )


        // Add zip code listener only if subarea is missing
        if (!viewModel.hasPickedSubarea) {
            attachZipCodeWatcher()
        }

        // Runs only on first creation; a recreated fragment skips this initial fill.
        if (savedInstanceState == null) {

            // Initialize zip code input to the value of the last zip code or empty if none.
            val selectedLocation = viewModel.pickedLocation
            val zipCode = selectedLocation?.zipCode?.code
            // Sets the input component's text to the last zip code, or null when there is none.
            getBinding().zipCodeTextInput.text = zipCode

            val rowModel = viewModel.rowModel;
            if (rowModel != null ) {
                // Calling setText on the EditText reaches the watcher if one was attached above,
                // which starts a lookup through onZipCodeChanged.
                if (zipCode != null && ZipCodeFormatter.isValid(zipCode)) {
                    getBinding().zipCodeTextInput.editTextView.setText(zipCode)
                } else {
                    // With a missing or invalid code, the title is cleared and the generic
                    // location label is shown instead.
                    viewModel.rowModel = rowModel
                        .withTitle(null)
                        ?.withText(SpannableString(getString(R.string.location_picker_location_label)))

                viewModel.rowModel?.let{ model ->
                    getBinding().labelRowComponent.bind(model);
                }
                }
            }
        }

        getBinding().zipCodeTextInput.requestFocus()

        // Opens the selector seeded with the override, or else the picked location; the two false
        // flags are passed through unchanged.
        getBinding().labelRowComponent.setOnClickListener {
            context?.also { ctx ->

                // Prefer the region override over the picked location.
                val model = viewModel.regionOverride ?: viewModel.pickedLocation
                val intent = LocationSelectorActivity.newIntent(
                    ctx,
                    model,
                    false,
                    false
                )

                // The result returns through activityLauncher to handleLocationResult.
                activityLauncher.launch(intent)
            }
        }

        // With a subarea already picked, watch the zip code and start from the picked location.
        if (viewModel.hasPickedSubarea) {
            attachZipCodeWatcher()
            // Seeding the override from the picked location lets hasOverrideSubarea hold without
            // opening the selector.
            viewModel.regionOverride = viewModel.pickedLocation
        }

        menuItem?.isEnabled = viewModel.isLocationValid && viewModel.hasPickedSubarea && viewModel.hasOverrideSubarea

    }

    override fun provideNavigationView(context: Context): NavigationView {
        val navigationView = super.provideNavigationView(context)

        // Stored in a field so that onViewCreated, refreshUi and the zip callbacks can toggle it
        // later.
        menuItem = navigationView.menu.add(R.string.location_picker_submit_label)
        menuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Sends something only when both pickedLocation and regionOverride exist: the picked
        // location with its subarea replaced by the override's "subarea" level. Returns true in
        // every case, so the click counts as handled.
        menuItem?.setOnMenuItemClickListener {
            viewModel.pickedLocation?.also { startModel ->
                viewModel.regionOverride?.also { overrideModel ->
                    listener?.onLocationPicked(
                        startModel.replaceSubArea(overrideModel.findLevel("subarea"))
                    )
                }
            }
            true
        }

        menuItem?.isEnabled = viewModel.isLocationValid && viewModel.hasPickedSubarea && viewModel.hasOverrideSubarea

        return navigationView
    }

    override fun provideTitle(context: Context): String =
        context.getString(R.string.insert_ad_pick_location)

    //region ZipCodeCallback

    override fun onZipCodeChanged(zipCode: String) {
        // Watcher events can arrive while the fragment is detached; they are then ignored.
        if (!isAdded) return

        // The override is cleared at once so submit stays off during the lookup; the saved copy
        // lets the callback put it back.
        val preservedSubarea = viewModel.regionOverride
        viewModel.regionOverride = null

        if (ZipCodeFormatter.isValid(zipCode)) {
            // Cancelling the earlier lookup means only the newest valid code's result is applied.
            zipCodeOperation?.cancel()
            zipCodeOperation = LocationByZipCodeOperation(zipCode) { location, error ->

                if (location != null) location.setZipCode(zipCode)

                // In this restore case, the callback returns before pickedLocation or the row text
                // change.
                if (viewModel.pickedLocation?.leaf?.code == zipCode && preservedSubarea != null) {
                    // restore subarea
                    viewModel.regionOverride = preservedSubarea
                    refreshUi()
                    return@LocationByZipCodeOperation
                }

                // A failed lookup keeps the previous pickedLocation, so the flags below still
                // reflect the older location.
                if (error == null) {
                    viewModel.pickedLocation = location
                }

                val leafLabel = viewModel.leafLabel
                val rowModel = viewModel.rowModel

                // Both flags are read after the update above, so they describe the newly looked-up
                // location when the lookup succeeded.
                if (viewModel.isLocationValid && viewModel.hasPickedSubarea) {
                    // Valid location with a picked subarea
                    getBinding().helperTextView.visibility = View.GONE

                    if (rowModel != null) {
                        val errorMessage =
                            if (error != null) getString(R.string.location_select_error) else null

                        // A null leafLabel leaves the row as it was. A failed lookup adds the
                        // select error to the row.
                        if (leafLabel != null) {
                            viewModel.rowModel = rowModel
                                .withTitle(SpannableString(getString(R.string.label_subarea)))
                                ?.withText(SpannableString(leafLabel))
                                ?.withError(errorMessage)

                            viewModel.rowModel?.let { model ->
                                getBinding().labelRowComponent.bind(model)
                            }
                        }
                    }

                    // The new location becomes the override, so the subarea follows the looked-up
                    // location. A failed lookup sets none: its error stays on the row and submit
                    // stays disabled.
                    if (error == null) {
                        viewModel.regionOverride = viewModel.pickedLocation
                        refreshUi()
                    }

                } else {
                    // Subarea required or location invalid.
                    getBinding().helperTextView.visibility = View.VISIBLE
                    context?.let { context ->
                        getBinding().helperTextView.setTextColor(
                            ContextCompat.getColor(context, pt.soldatro.core.R.color.cj_errors)
                        )
                    }

                    var mainText: SpannableString? = null
                    var topText: SpannableString? = null

                    // Null, "" and " " all count as no label. For example, leafLabel " " gives the
                    // generic location label with no title.
                    if (leafLabel != null && leafLabel != "" && leafLabel != " ") {
                        mainText = SpannableString(leafLabel)
                        topText = SpannableString(getString(R.string.label_area))
                    } else {
                        // Fallback generic area label
                        mainText = SpannableString(getString(R.string.location_picker_location_label))
                    }

                    if(rowModel != null){

                        // In this branch the row always carries the select error.
                        viewModel.rowModel = rowModel
                        .withTitle(topText)
                        ?.withText(mainText)
                        ?.withError(getString(R.string.location_select_error))

                        viewModel.rowModel?.let{ model ->
                            getBinding().labelRowComponent.bind(model)
                        }
                    }

                }

                // Enable submit only when the location is valid, subarea is picked, and override exists.
                menuItem?.isEnabled = viewModel.isLocationValid &&
                    viewModel.hasPickedSubarea &&
                    viewModel.hasOverrideSubarea
            }

        } else {
            // An incomplete or invalid code clears the picked location. The row falls back to the
            // generic label with no error, and the helper turns grey instead of the error colour.
            viewModel.pickedLocation = null
            val rowModel = viewModel.rowModel
            if (rowModel != null) {
                viewModel.rowModel = rowModel
                .withTitle(null)
                ?.withText(SpannableString(getString(R.string.location_picker_location_label)))
                ?.withError(null)

                viewModel.rowModel?.let{ model ->
                    getBinding().labelRowComponent.bind(model)
                }
            }

            // Set directly to false instead of from the flags, since there is no picked location.
            menuItem?.isEnabled = false

            getBinding().helperTextView.visibility = View.VISIBLE
            context?.let { context ->
                getBinding().helperTextView.setTextColor(
                    ContextCompat.getColor(context, pt.soldatro.core.R.color.cj_grey_dark)
                )
            }
        }
    }

    //endregion

    companion object {
        /**
         * Written by newInstance and read by the view model factory.
         */
        private const val LOCATION_KEY = "LocationPickerFragment.LOCATION_KEY"

        /**
         * A null initialLocation is still stored, so the factory receives null.
         */
        fun newInstance(initialLocation: RegionPathApiModel?): LocationPickerFragmentV2 =
            LocationPickerFragmentV2().also { fragment ->
                fragment.arguments = Bundle().also { args ->
                    args.putParcelable(LOCATION_KEY, initialLocation)
                }
            }
    }
}
