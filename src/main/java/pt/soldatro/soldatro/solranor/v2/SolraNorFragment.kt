/*
 * Runs the form for creating or editing an ad: title, description, category, location, images,
 * contact data and the category's parameters. All ad data lives in an AdActionManager, which is
 * read from the enclosing SolraNorNavigationFragment on every access. Each field opens a picker
 * over the form in the navigation container; the picker reports back through one of the listener
 * interfaces, and populateForm then copies the manager's state back into the views. Submitting
 * validates the form, waits for image uploads using the autoSubmitAfterUpload flag and a halting
 * dialog, and gets its answer as a bus message. That answer either maps server errors onto field
 * views or opens the follow-up screen and clears the form. Fragment results from the calendar,
 * success and buy-options screens, plus flows from three view models, feed further actions into
 * the form.
 */
package pt.soldatro.soldatro.solranor.v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.savedstate.SavedStateRegistryOwner
import com.fenlelia.messaging.core.common.data.utils.isNotNull
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentSolraNorBinding
import com.squareup.otto.Subscribe
import java.lang.ref.WeakReference
import java.math.BigInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.SelectionListActivity
import pt.soldatro.adinsertionshared.models.AdInsertionType
import pt.soldatro.adinsertionshared.viewmodel.AdInsertionViewModel
import pt.soldatro.common.extensions.allUris
import app.parameter.ParameterChangeListener
import app.parameter.ParameterBinder
import pt.soldatro.common.legacy.ui.fragments.dialogs.HaltingOperationDialog
import pt.soldatro.common.legacy.ui.fragments.dialogs.InfoDialogFragment
import pt.soldatro.common.legacy.utils.FormValidatorV2
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.models.ParameterValueVerificationType
import pt.soldatro.core.utils.ZipCodeFormatter
import pt.soldatro.soldatro.account.edit.EditAccountFragment
import pt.soldatro.soldatro.account.edit.EditAccountListener
import pt.soldatro.soldatro.account.edit.SharedEditAccountViewModel
import pt.soldatro.soldatro.solranor.v2.imagepicker.ImagePickerFragment
import pt.soldatro.soldatro.solranor.v2.locationpicker.LocationPickerFragment
import pt.soldatro.soldatro.solranor.v2.locationpicker.LocationPickerFragmentV2
import pt.soldatro.soldatro.solranor.v2.locationpicker.LocationPickerListener
import pt.soldatro.soldatro.solranor.v2.textpicker.ParameterValuePickerFragment
import pt.soldatro.soldatro.solranor.v2.textpicker.TextPickerFragment
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationBehavior
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.tordanex.buyoptionsselector.BuyOptionType
import pt.soldatro.soldatro.tordanex.buyoptionsselector.TordaNexSelectorFragment
import pt.soldatro.soldatro.dialogs.ClassifiedDraftDialog
import pt.soldatro.soldatro.extensions.popBackStackToRoot
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.root.NavigationBehaviorAction
import pt.soldatro.soldatro.root.RootFragmentSharedViewModel
import pt.soldatro.soldatro.views.SolraNorPickerView
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.soldatro.views.parameters.ParametersView
import pt.soldatro.global.core.expectations.CJFileManager
import pt.soldatro.global.core.expectations.scope
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.bus.messages.AdInsertionSubmissionMessage
import pt.soldatro.legacy.backend.bus.messages.EventBuilder
import pt.soldatro.legacy.backend.bus.messages.ImageUploadProgressMessage
import pt.soldatro.legacy.backend.managers.AdActionManager
import pt.soldatro.legacy.backend.managers.ErrorDelegate
import pt.soldatro.legacy.config.ConfigContainer
import app.config.CategoryUsage
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import app.model.Category2
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.internal.AdImageData
import pt.soldatro.legacy.models.internal.MediaUploadState
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.legacy.models.submodels.ErrorCode
import pt.soldatro.legacy.tracking.EventType
import pt.soldatro.legacy.utils.Utils
import pt.soldatro.legacy.views.ErrorView
import pt.soldatro.uicomponents.components.adinsertimagepreview.CJSolraNorImagePreviewComponentImageType
import pt.soldatro.uicomponents.components.adinsertimagepreview.CJSolraNorImagePreviewComponentListener
import app.imagepreview.ImagePreviewItem
import pt.soldatro.uicomponents.components.adinsertimagepreview.CJSolraNorImagePreviewComponentSingleImageStatus
import pt.soldatro.uicomponents.components.adinsertimagepreview.SolraNorImagePreviewModel
import pt.soldatro.soldatro.adcalendar.AdCalendarFragment
import pt.soldatro.soldatro.adcalendar.AdCalendarType
import pt.soldatro.legacy.backend.managers.ConfigManager
import pt.soldatro.legacy.models.AccountState
import java.io.File
import pt.soldatro.common.R as CommonR
import pt.soldatro.core.R as CoreR
import pt.soldatro.procore.shared.container.Container as ProcoreContainer

/**
 * Nearly every step goes through adActionManager. When the fragment is not hosted by a
 * SolraNorNavigationFragment, clicks are ignored and the form shows no ad data.
 */
@ExperimentalSerializationApi
@InternalSerializationApi
@ExperimentalCoroutinesApi
class SolraNorFragment : BaseFragmentV2(),
    View.OnClickListener,
    TextPickerFragment.Listener,
    LocationPickerListener,
    ParametersView.Navigator,
    ImagePickerFragment.Listener,
    HaltingOperationDialog.HaltingOperationDialogProvider, HaltingOperationDialog.OnAbortListener,
    ParameterChangeListener,
    ParameterValuePickerFragment.Listener,
    EditAccountListener,
    NavigationBehavior,
    CJSolraNorImagePreviewComponentListener {

    /**
     * Callbacks to the screen that hosts the form. Each one is reached through listener, so
     * nothing is delivered while no listener is set or after the host has been collected.
     */
    interface SolraNorListener {
        fun onBackToListing()
        fun onInsertionCancelled()
        fun onShowMyAds()
    }

    /**
     * Backing field of binding. It is set in onCreateView and cleared in onDestroyView, so code
     * that can run while a picker has replaced the view checks it for null instead of using
     * binding.
     */
    private var _binding: FragmentSolraNorBinding? = null
    /**
     * Saved with the instance state, so a recreated fragment does not read the shared intent's
     * images a second time.
     */
    private var processedSharedImages = false

    // Set when the ad is submitted while images are still uploading.
    private var autoSubmitAfterUpload = false
    /**
     * The additional-information dialog last created. It is kept so showAdditionalInfoDialog can
     * tell whether one is already on screen and its buttons can dismiss it.
     */
    private var infoDialog: InfoDialogFragment? = null
    /**
     * True when the view was rebuilt from saved state. onResume then shows validation errors again
     * if a submit had been tried.
     */
    private var restoredFromState = false
    /**
     * The resume-draft dialog. Any old one is dismissed before a new one is created, and the
     * current one is dismissed when the view is destroyed, since it holds the activity.
     */
    private var draftDialog: AlertDialog? = null
    /**
     * Weak, so this fragment does not keep its host alive. The host must hold its own reference
     * for callbacks to arrive.
     */
    private var listenerRef: WeakReference<SolraNorListener>? = null
    private val zipCodeFormatter: ZipCodeFormatter = ZipCodeFormatter()

    /**
     * The factory reads adActionManager when the view model is first created, so the navigation
     * parent should already be attached at that first access.
     */
    private val fragmentViewModel: SolraNorFragmentViewModel by viewModels {
        SolraNorFragmentViewModel.Factory(adActionManager, owner = this)
    }

    private val sharedEditAccountViewModel: SharedEditAccountViewModel by activityViewModels {
        SharedEditAccountViewModel.Factory(this)
    }

    private val rootSharedViewModel: RootFragmentSharedViewModel by activityViewModels()

    /**
     * Created on first access with the app's files directory. requireNotNull throws if that first
     * access happens while the fragment has no context.
     */
    private val insertionViewModel: AdInsertionViewModel by viewModels {
        SharedViewModelFactory(
            AdInsertionType.Create,
            requireNotNull(context).filesDir.absolutePath,
            scope,
            this,
        )
    }

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires. The
     * category list's result is passed to onSelectCategoryResult.
     */
    private val selectCategoryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSelectCategoryResult(result.resultCode, result.data)
    }

    val listener: SolraNorListener?
        get() = listenerRef?.get()

    /**
     * Passing null drops the reference, which stops all host callbacks.
     */
    fun setListener(listener: SolraNorListener?) {
        this.listenerRef = listener?.let { WeakReference<SolraNorListener>(it) }
    }

    override fun getProgressMessageRes(): Int = R.string.dialog_ad_insertion_submit_after_upload_message

    override fun getProgressTitleRes(): Int = R.string.dialog_ad_insertion_submit_after_upload_title

    override fun getAbortListener(): HaltingOperationDialog.OnAbortListener = this

    /**
     * Cancels the wait for uploads. It clears the pending auto-submit under the same lock that
     * submitAd and the upload handler use, so a finishing upload cannot start a submit after the
     * user aborted; then it closes the dialog.
     */
    override fun onAbort() {
        synchronized(this) {
            autoSubmitAfterUpload = false
            dismissHaltingDialog()
        }
    }

    override fun getAbortButtonRes(): Int = R.string.button_cancel

    /**
     * Gives the child manager that the halting dialog is shown in and looked up from.
     */
    fun getHaltingDialogFragmentManager(): FragmentManager = childFragmentManager

    override fun getTimeout(): Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The flags are restored here because onViewCreated runs later and reads
        // processedSharedImages to decide whether this is the form's first view.
        savedInstanceState?.let {
            autoSubmitAfterUpload = it.getBoolean(AUTOSUBMIT_AFTER_UPLOAD_KEY, false)
        }
        savedInstanceState?.let {
            processedSharedImages = it.getBoolean(PROCCESSED_SHARED_IMAGES_LEY, false)
        }
        _binding = FragmentSolraNorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
        // The draft dialog is bound to the activity, not the view, so it is closed here
        // explicitly.
        draftDialog?.dismiss()
    }

    /**
     * Null unless the navigation parent is an SolraNorNavigationFragment; most methods return
     * early or skip work in that case.
     */
    private val adActionManager: AdActionManager?
        get() = (navigationFragment as? SolraNorNavigationFragment)?.adActionManager

    /**
     * Throws when used outside the span between onCreateView and onDestroyView.
     */
    private val binding: FragmentSolraNorBinding
        get() = _binding!!

    /**
     * Bus subscriptions stop while paused, so submission results and upload progress that arrive
     * in the background do not reach this form.
     */
    override fun onPause() {
        super.onPause()

        ServiceLocator.getMessageBus().unregister(this)
    }

    override fun onResume() {
        super.onResume()

        ServiceLocator.getMessageBus().register(this)
        // Rebuilds the views from the manager. This is how edits made in a picker shown over the
        // form become visible when the user returns.
        populateForm()
        clearStaleFieldError()
        // After recreation, validation errors are shown again only if a submit had been attempted
        // before the state was saved.
        if (restoredFromState) {
            if (adActionManager?.getAfterValidation() == true) {
                validateForm()
                validatePriceAndParameters()
            }
        }
        // The automatic title is recomputed from the category and the labels of the chosen
        // parameters. Nothing happens while no category is set.
        adActionManager?.let { manager ->
            manager.getCategory()?.let { category ->
                fragmentViewModel.updateAutoTitle(
                    category,
                    adActionManager?.getSearchParameterManager()?.getSelectedLabels() ?: emptyMap(),
                )
            }
        }
    }

    /**
     * The keys must match the ones read back in onCreateView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(AUTOSUBMIT_AFTER_UPLOAD_KEY, autoSubmitAfterUpload)
        outState.putBoolean(PROCCESSED_SHARED_IMAGES_LEY, processedSharedImages)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The view comes again, without saved state, each time a picker shown over the form
        // closes; processedSharedImages is set on the form's first view only.
        val firstView = savedInstanceState == null && !processedSharedImages

        // Observers bind to viewLifecycleOwner, so they are attached again for each new view and
        // dropped with the old one.
        setupViewModel()

        binding.pickCategoryView.setOnClickListener(this)
        // The feature toggle picks either the image preview component or the older picker with its
        // thumbnail container. Exactly one of the two sets is made visible.
        if (Container.featureToggles.isEnabled(FeatureKey.SolraNorImageComponent)) {
            binding.pickImagesView.isVisible = false
            binding.pickedImagesContainer.isVisible = false
            binding.newPickImagesView.isVisible = true
            binding.newPickImagesView.bindModel(
                SolraNorImagePreviewModel(
                    getString(R.string.parameter_images_title),
                    getString(R.string.parameter_images_message),
                    false,
                    getString(R.string.parameter_images_button),
                    listOf(),
                ),
            )
            binding.newPickImagesView.setListener(this)
        } else {
            binding.newPickImagesView.isVisible = false
            binding.pickedImagesContainer.isVisible = true
            binding.pickImagesView.isVisible = true
            binding.pickImagesView.setOnClickListener(this)
        }
        binding.pickLocationView.setOnClickListener(this)
        binding.pickTitleView.setOnClickListener(this)
        binding.pickDescriptionView.setOnClickListener(this)
        binding.submitAdButton.setOnClickListener(this)
        binding.filtersList.setParameterChangeListener(this)

        binding.pickContactBusinessView.setOnClickListener(this)
        binding.pickContactNameView.setOnClickListener(this)
        binding.pickContactNifView.setOnClickListener(this)
        binding.pickContactAmiView.setOnClickListener(this)
        binding.pickContactPhoneView.setOnClickListener(this)

        binding.checkboxHidePhone.setOnClickListener(this)

        // A first view in edit mode keeps the ad's own contact data. A null manager also skips
        // this branch, because it requires an explicit false.
        if (firstView && adActionManager?.isEditMode() == false) {
            // New ad: fill the form with the account data and check its required fields.
            loadAccountIntoForm()
            checkRequiredAccountFields(ConfigContainer.getConfig().getAdInsertionRequiredAccountFields())
        } else if (savedInstanceState != null) {
            lifecycleScope.launchWhenStarted {
                fragmentViewModel.accountStates.collectLatest {
                    if (it is AccountState.Loaded) loadRequiredAccountFields()
                }
            }
        }

        // Shows or hides the NIF and AMI rows to match the current company flag and category.
        refreshCategoryState()
        restoredFromState = savedInstanceState != null

        // processSharedIntent sets the flag itself, and only when a manager exists, so without a
        // manager the intent is tried again on the next view.
        if (!processedSharedImages) {
            processSharedIntent(activity?.intent)
        }

        // On the first view the title state starts from the current type parameter: a string value
        // gives Valued, anything else gives Unvalued.
        if (firstView) {
            val value = adActionManager
                ?.getSearchParameterManager()
                ?.getParameterValues()
                ?.get(PARAMETER_TYPE)
                ?.value
                ?.let { it as? String }
            val verification = if (value != null) {
                ParameterValueVerificationType.Valued(value)
            } else {
                ParameterValueVerificationType.Unvalued
            }
            fragmentViewModel.updateTitleState(
                adActionManager?.getCategory(),
                verification,
            )
        }

        // Set on the activity's fragment manager with the view's lifecycle. It is replaced for
        // each new view and removed when the view is destroyed.
        activity
            ?.supportFragmentManager
            ?.setFragmentResultListener(
                "AVAILABILITY_DATA",
                viewLifecycleOwner,
            ) { _, bundle ->
                // Request received from another flow. Available dates from the Availability Calendar are received here
                var availability = bundle.getString("AdCalendarFragment_USER_SEND_AVAILABILITY")
                val currentAvailability = adActionManager
                    ?.getSearchParameterManager()
                    ?.getParameterStates()
                    ?.get(PARAMETER_AVAILABILITY)
                // If the category has no availability parameter, the calendar result is ignored.
                if (currentAvailability != null) {
                    val oldAvailability: String? = currentAvailability.values?.toString()
                        .takeIf { it != null }
                    // Received dates are appended to the string form of the stored value, so
                    // stored A and received B give "A,B". With nothing stored, the received string
                    // is used as it is.
                    availability =
                        if (oldAvailability != null) {
                            "$oldAvailability,$availability"
                        } else {
                            availability ?: oldAvailability
                        }

                    adActionManager
                        ?.getSearchParameterManager()
                        ?.updateParameter(
                            currentAvailability.definition,
                            SingleParameterValue(availability),
                        )
                    // Rebuilds the parameter list so the merged availability is shown.
                    binding.filtersList.rebuild()
                }
            }

        registerListeners()
    }

    /**
     * Called once per view from onViewCreated. It sets the result listeners for the screens opened
     * after a successful submit, the preview component's click and the license plate flow.
     */
    private fun registerListeners() {
        // Listener to get ad insert success fragment result, depending on value received navigate to different screens
        activity
            ?.supportFragmentManager
            ?.setFragmentResultListener(
                "SolraNorSuccessFragment_INSERT_EDIT_REQUEST",
                viewLifecycleOwner,
            ) { _, result ->
                parentFragmentManager.popBackStackToRoot()
                // Both outcomes return to the root of the parent back stack first. An unknown
                // response type only pops.
                when (result.getString("SolraNorSuccessFragment_INSERT_RESPONSE_TYPE_KEY")) {
                    "SolraNorSuccessFragment_INSERT_RESPONSE_TYPE_MY_ADS" -> {
                        listener?.onShowMyAds()
                    }
                    "SolraNorSuccessFragment_INSERT_RESPONSE_TYPE_BACK_TO_LISTING" -> {
                        listener?.onBackToListing()
                    }
                }
            }

        // Listener to get buy options selector result, depending on value received navigate to different screens
        activity
            ?.supportFragmentManager
            ?.setFragmentResultListener(
                "SolraNorFragment_REQUEST_KEY_BUY_OPTIONS_SELECTOR",
                viewLifecycleOwner,
            ) { _, result ->
                activity?.supportFragmentManager?.popBackStackToRoot()
                // A missing key reads as false, so the listing is opened only on an explicit
                // request.
                if (result.getBoolean("TordaNexSelectorFragment_BACK_TO_LISTING_KEY")) {
                    listener?.onBackToListing()
                }
            }

        // Listener to receive the payment success result
        activity
            ?.supportFragmentManager
            ?.setFragmentResultListener(
                "SolraNorFragment_REQUEST_KEY_PAYMENT_SUCCESS",
                viewLifecycleOwner,
            ) { _, _ ->
                activity?.supportFragmentManager?.popBackStackToRoot()
            }

        // A plain tap on the component opens the picker, the same as onPreviewTapped.
        binding.newPickImagesView.setOnClickListener {
            openImagePicker()
        }

        // When plate auto-fill applies to a new ad, every action from the lookup flow resets the
        // vehicle parameters listed in clearSearchParameters.
        if (Container.featureToggles.isEnabled(FeatureKey.AutoFillLicense) &&
            adActionManager?.isEditMode() != true
        ) {
            lifecycleScope.launchWhenStarted {
                insertionViewModel.getLicensePlateActionsFlow().collectLatest {
                    clearSearchParameters()
                }
            }
        }
    }

    /**
     * Does nothing when the dialog reference is null. Otherwise it closes the dialog and shows the
     * account editor in a new navigation container on the activity. The tag used here is the one
     * showAdditionalInfoDialog and reconnectListeners look up.
     */
    private fun openEditAccount(infoDialogFragment: InfoDialogFragment?) {
        val dialogFragment = infoDialogFragment ?: return
        dialogFragment.dismiss()
        val editAccountFragment = EditAccountFragment.newInstance()
        editAccountFragment.listener = this
        val navigationFragment = NavigationFragment.newInstance(editAccountFragment, false)
        activity?.supportFragmentManager?.showFragment(
            navigationFragment,
            tag = EDIT_ACCOUNT_FRAGMENT_TAG,
        )
    }

    /**
     * Called by the account editor. It first pops the editor from the activity back stack. After a
     * change it resets the region, reloads the contact data and checks the required fields again;
     * when the editor closes without a change, the insertion is cancelled through the host.
     */
    override fun onAccountUpdated(didUpdateAccount: Boolean) {
        activity?.supportFragmentManager?.popBackStack()
        if (didUpdateAccount) {
            adActionManager?.getSearchParameterManager()?.setRegionPath(
                defaultRegion,
            )
            loadAccountIntoForm()
            populateForm()
            checkRequiredAccountFields(ConfigContainer.getConfig().getAdInsertionRequiredAccountFields())
        } else {
            listener?.onInsertionCancelled()
        }
    }

    /**
     * Any parameter change marks the ad as changed. The steps below keep the plate lookup, the
     * title state and the automatic title in step with the parameters.
     */
    override fun onParameterChanged(
        definition: FilterParamMapEntity?,
        newValue: ParameterValue<*>?,
        oldValue: ParameterValue<*>?,
    ) {
        adActionManager?.setDirty(true)

        // update licensePlate ParameterValue field with AutoLicensePlate parameter
        if (Container.featureToggles.isEnabled(FeatureKey.AutoFillLicense) &&
            adActionManager?.isEditMode() != true
        ) {
            // Setting auto-fill to "1" turns lookup on and starts it at once for a plate already
            // entered, with dashes removed: "AB-12-CD" becomes "AB12CD". Any other value turns
            // lookup off.
            if (definition?.key == PARAMETER_AUTOLICENSEPLATE) {
                if (newValue?.value.toString() == "1") {
                    adActionManager?.getSearchParameterManager()?.licensePlateAutoFill = true
                    val manager =
                        adActionManager?.getSearchParameterManager()?.getParameterStates()?.get(PARAMETERS_LICENSEPLATE)
                    val licensePlate = manager?.values?.value
                    if (licensePlate.isNotNull() &&
                        licensePlate != ""
                    ) {
                        insertionViewModel.getLicensePlateInfo(licensePlate.toString().replace("-", ""))
                    }
                } else {
                    adActionManager?.getSearchParameterManager()?.licensePlateAutoFill = false
                }
            }
        }

        // A string type value gives Valued with that string. A null or non-string value gives
        // Unvalued.
        if (definition?.key == PARAMETER_TYPE) {
            newValue?.value?.let { it as? String }?.let {
                fragmentViewModel.updateTitleState(
                    adActionManager?.getCategory(),
                    ParameterValueVerificationType.Valued(it),
                )
            } ?: run {
                fragmentViewModel.updateTitleState(
                    adActionManager?.getCategory(),
                    ParameterValueVerificationType.Unvalued,
                )
            }
        }
        adActionManager
            ?.getCategory()
            ?.let { category ->
                fragmentViewModel.updateAutoTitle(
                    category,
                    adActionManager?.getSearchParameterManager()?.getSelectedLabels() ?: mapOf(),
                )
            }
    }

    /**
     * Connects the view model sources to the form. LiveData observers follow the view lifecycle,
     * and the flow collectors run only while the fragment is started.
     */
    private fun setupViewModel() {
        sharedEditAccountViewModel.getAccountDataEvents().observe(
            viewLifecycleOwner,
        ) { action ->
            action?.consumeContent() ?: return@observe

            // Each account event is consumed once. In create mode the form is refilled from the
            // account; in edit mode only the populated flag is cleared, so the ad's own contact
            // data stays.
            if (adActionManager?.isEditMode() == false) {
                loadAccountIntoForm()
                refreshCategoryState()
                populateForm()
                adActionManager
                    ?.setAfterPopulateContactData(true)
            } else {
                adActionManager
                    ?.setAfterPopulateContactData(false)
            }
        }

        // A true draft state opens the resume dialog; false is ignored here.
        lifecycleScope.launchWhenStarted {
            fragmentViewModel.draftDialogState.collectLatest {
                if (it) createClassifiedDraftDialog()
            }
        }

        lifecycleScope.launchWhenStarted {
            // consumeContent gives null for an action that was already handled, and that case is
            // skipped.
            fragmentViewModel.actionsFlow.collectLatest { wrapped ->
                when (val action = wrapped.consumeContent()) {
                    is SolraNorAction.ClearForm -> resetForm()
                    is SolraNorAction.ChangeTitle -> {
                        adActionManager?.setSubject(action.title)
                        // The manager is the source of the shown subject, and an empty subject is
                        // shown as no value.
                        binding.pickTitleView.value = adActionManager?.getSubject()?.ifEmpty { null }
                    }
                    is SolraNorAction.UpdatePhone -> binding.pickContactPhoneView.value = action.phoneNumber
                    is SolraNorAction.OpenCalendar -> parentFragmentManager.showFragment(
                        NavigationFragment.newInstance(
                            AdCalendarFragment.newInstance(
                                action.calendar,
                                action.index,
                                action.userSelection,
                                fragmentViewModel.getNavigationKey(),
                                AdCalendarType.AD_INSERT,
                            ),
                        ),
                        tag = "AD_CALENDAR_FRAGMENT_TAG",
                    )
                    null -> Unit
                }
            }
        }

        // Reselecting the navigation bar item arrives here as a one-shot event.
        rootSharedViewModel.getSolraNor().observe(
            viewLifecycleOwner,
        ) { event ->
            (event?.consumeContent() as? NavigationBehaviorAction)?.let { action ->
                performNavigationBehavior(action)
            }
        }

        lifecycleScope.launchWhenStarted {
            fragmentViewModel.titleEnabled.collectLatest { enabled ->
                // A title built from the parameters is not edited by hand.
                binding.pickTitleView.helperText = if (enabled) null else getString(R.string.insert_title_auto)
                binding.pickTitleView.isEnabled = enabled
            }
        }
    }

    /**
     * Adds images shared to the app through the activity intent, only for a new ad. URIs already
     * in the form and deep links are skipped.
     */
    private fun processSharedIntent(intent: Intent?) {
        val adActionManager = adActionManager ?: return
        // Set before any check, so an intent with nothing to add still counts as processed.
        processedSharedImages = true
        if (intent != null && !adActionManager.isEditMode()) {
            val toBeAdded = intent.allUris.filter {
                val shouldAdd =
                    !adActionManager.getImageStates().containsKey(it.toString()) && !isDeeplink(it.toString())
                return@filter shouldAdd
            }
            if (toBeAdded.isNotEmpty()) {
                // Images over the limit are dropped from the end. With 5 new, 3 present and a
                // limit of 6, the excess is 2 and only the first 3 new ones are added.
                // coerceAtLeast(0) covers a form that is already over the limit.
                val exceedingQuantity =
                    toBeAdded.size + adActionManager.getImageStates().size - getMaxImages()
                val sublist = if (exceedingQuantity <= 0) {
                    toBeAdded
                } else {
                    toBeAdded.subList(0, (toBeAdded.size - exceedingQuantity).coerceAtLeast(0))
                }
                sublist.forEach { adActionManager.addImage(it.toString()) }
                refreshImages()
            }
        }
    }

    /**
     * The account's region is used as a default only when it has a zip code.
     */
    private val defaultRegion: RegionPathApiModel?
        get() {
            val region = ServiceLocator.getAccountManager().getAccount()?.region
            return if (region?.zipCode != null) region else null
        }

    /**
     * Overwrites the manager's contact data and region with the account's values, then marks the
     * contact data as populated. Without an account only the region step runs, and it sets the
     * region to null.
     */
    private fun loadAccountIntoForm() {
        val account = ServiceLocator.getAccountManager()
            .getAccount()
        if (account != null) {
            adActionManager?.setCompanyAd(account.professional)
            adActionManager?.setName(account.name)
            adActionManager?.setNif(account.identifier_number)
            adActionManager?.setAmi(account.ami)
            adActionManager?.setPhone(account.phone)
            adActionManager?.setPhoneHidden(account.phoneHidden)
        }
        adActionManager
            ?.getSearchParameterManager()
            ?.setRegionPath(
                defaultRegion,
            )
        adActionManager
            ?.setAfterPopulateContactData(true)
    }

    private fun scrollToTop() {
        binding.scrollView.fullScroll(
            View.FOCUS_UP,
        )
    }

    override fun onPreviewTapped() {
        openImagePicker()
    }

    /**
     * Refreshes the previews before closing the picker so the form shows the final image set.
     */
    override fun onSubmitRequested() {
        refreshImages()
        navigationFragment?.popChildBackStack()
    }

    private fun openImagePicker() {
        val imagePickerFragment = ImagePickerFragment.newInstance()
        imagePickerFragment.listener = this
        navigationFragment?.showInContent(
            imagePickerFragment,
            "ImagePickerFragment",
        )
    }

    /**
     * Pops the container's child back stack down to and including its first entry.
     * getBackStackEntryAt(0) needs an entry, which is why performNavigationBehavior checks
     * hasNavigation first.
     */
    private fun navigateToRoot() {
        if (isAdded) {
            navigationFragment?.let { navigationFragment ->
                navigationFragment.childFragmentManager.getBackStackEntryAt(0).let {
                    navigationFragment.childFragmentManager.popBackStack(
                        it.id,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE,
                    )
                }
            }
        }
    }

    private fun isTopOfPage(): Boolean {
        if (!isAdded) {
            return false
        }
        return binding.scrollView.scrollY == 0
    }

    /**
     * True when a picker or another screen is stacked in the navigation container's child manager.
     */
    private fun hasNavigation(): Boolean =
        isAdded && navigationFragment?.let { it.childFragmentManager.backStackEntryCount != 0 } == true

    /**
     * Consumes the back press only to scroll the form up when nothing is stacked over it.
     * Otherwise it returns false so the press is handled elsewhere.
     */
    override fun handleBackButton(): Boolean {
        val isInFirstLevel = !hasNavigation()

        return if (isInFirstLevel && !isTopOfPage()) {
            scrollToTop()
            true
        } else {
            false
        }
    }

    /**
     * Every click needs a manager; without one the click is ignored.
     */
    override fun onClick(v: View) {
        val adActionManager = adActionManager ?: return

        when (v) {
            binding.pickImagesView -> {
                val fragment = ImagePickerFragment.newInstance()
                fragment.listener = this
                navigationFragment?.showInContent(fragment, "ImagePickerFragment")
            }

            binding.pickLocationView -> {
                val fragment: BaseFragmentV2
                // The toggle picks the location picker version. Both get the current region and
                // this fragment as listener, and answer through onLocationPicked.
                if (Container.featureToggles.isEnabled(FeatureKey.NewLocationPicker)) {
                    val locationPickerFragmentV2 = LocationPickerFragmentV2.newInstance(adActionManager.getRegion())
                    fragment = locationPickerFragmentV2
                    locationPickerFragmentV2.listener = this
                } else {
                    val locationPickerFragment = LocationPickerFragment.newInstance(adActionManager.getRegion())
                    fragment = locationPickerFragment
                    locationPickerFragment.listener = this
                }
                navigationFragment?.showInContent(fragment, "LocationPickerFragment")
            }

            // All text fields open the same picker with a different mode. onTextPicked uses the
            // mode to decide which manager field to write.
            binding.pickTitleView -> {
                val textPickerFragment =
                    TextPickerFragment.newInstance(
                        getString(R.string.insert_ad_pick_title),
                        TextPickerFragment.Mode.TITLE,
                        adActionManager.getSubject(),
                        99,
                        InputType.TYPE_CLASS_TEXT,
                    )
                textPickerFragment.listener = this
                navigationFragment?.showInContent(textPickerFragment, "TextPickerFragment")
            }

            binding.pickDescriptionView -> {
                val textPickerFragment =
                    TextPickerFragment.newInstance(
                        getString(R.string.insert_ad_pick_description),
                        TextPickerFragment.Mode.DESCRIPTION,
                        adActionManager.getBody(),
                        2000,
                        InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                    )
                textPickerFragment.listener = this
                navigationFragment?.showInContent(textPickerFragment, "TextPickerFragment")
            }

            // The category list runs as a separate activity, and its result comes back through
            // selectCategoryLauncher.
            binding.pickCategoryView -> {
                val intent = SelectionListActivity.createInsertCategoriesIntent(activity, null)
                selectCategoryLauncher.launch(intent)
            }

            // Offers the toggle_values entries. Entry 1 marks a company ad and entry 0 a private
            // one; the professional rows are then shown or hidden.
            binding.pickContactBusinessView -> {
                val items = context?.resources?.getStringArray(R.array.toggle_values) ?: return
                val itemsCopy = items.copyOf()
                // indexOf gives -1 when the shown value is not in the list, which leaves no item
                // checked.
                val checkedItem = itemsCopy.indexOf(binding.pickContactBusinessView.value)
                val selected = intArrayOf(checkedItem)
                val dialog = AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.insert_ad_pick_contact_business))
                    .setSingleChoiceItems(itemsCopy, checkedItem) { dialogInterface, index ->
                        selected[0] = index
                        dialogInterface.cancel()
                        binding.pickContactBusinessView.value = itemsCopy[selected[0]]

                        if (binding.pickContactBusinessView.value == context?.resources?.getStringArray(
                                R.array.toggle_values,
                            )?.get(1)
                        ) {
                            adActionManager.setCompanyAd(
                                true,
                            )
                        } else if (binding.pickContactBusinessView.value == context?.resources?.getStringArray(
                                R.array.toggle_values,
                            )?.get(0)
                        ) {
                            adActionManager.setCompanyAd(
                                false,
                            )
                        }
                        refreshCategoryState()
                    }
                    .setCancelable(true)
                    .create()
                dialog.show()
            }

            binding.pickContactNameView -> {
                val textPickerFragment =
                    TextPickerFragment.newInstance(
                        getString(R.string.insert_ad_pick_contact_name),
                        TextPickerFragment.Mode.NAME,
                        adActionManager.getName(),
                        50,
                        InputType.TYPE_CLASS_TEXT,
                    )
                textPickerFragment.listener = this
                navigationFragment?.showInContent(textPickerFragment, "TextPickerFragment")
            }

            binding.pickContactNifView -> {
                val textPickerFragment =
                    TextPickerFragment.newInstance(
                        getString(R.string.insert_ad_pick_contact_nif),
                        TextPickerFragment.Mode.NIF,
                        adActionManager.getNif(),
                        9,
                        InputType.TYPE_CLASS_NUMBER,
                    )
                textPickerFragment.listener = this
                navigationFragment?.showInContent(textPickerFragment, "TextPickerFragment")
            }

            binding.pickContactAmiView -> {
                val textPickerFragment =
                    TextPickerFragment.newInstance(
                        getString(R.string.insert_ad_pick_contact_ami),
                        TextPickerFragment.Mode.AMI,
                        adActionManager.getAmi(),
                        20,
                        InputType.TYPE_CLASS_NUMBER,
                    )
                textPickerFragment.listener = this
                navigationFragment?.showInContent(textPickerFragment, "TextPickerFragment")
            }

            binding.pickContactPhoneView -> {
                val textPickerFragment =
                    TextPickerFragment.newInstance(
                        getString(R.string.insert_ad_pick_contact_phone),
                        TextPickerFragment.Mode.PHONE,
                        adActionManager.getPhone(),
                        20,
                        InputType.TYPE_CLASS_PHONE,
                    )
                textPickerFragment.listener = this
                navigationFragment?.showInContent(textPickerFragment, "TextPickerFragment")
            }

            // The manager takes the checkbox state after the click has already toggled it.
            binding.checkboxHidePhone -> {
                adActionManager.setPhoneHidden(binding.checkboxHidePhone.isChecked)
            }

            binding.submitAdButton -> {
                validateAndSubmit()
            }
        }
    }

    /**
     * A null text, as from a cancelled picker, leaves the manager unchanged. In every case the
     * picker is popped afterwards, and modes not listed are ignored.
     */
    override fun onTextPicked(
        fragment: TextPickerFragment,
        text: String?,
    ) {
        when {
            text != null -> {
                val adActionManager = adActionManager
                when (fragment.mode) {
                    TextPickerFragment.Mode.TITLE -> {
                        adActionManager?.setSubject(text)
                    }

                    TextPickerFragment.Mode.DESCRIPTION -> {
                        adActionManager?.setBody(text)
                    }

                    TextPickerFragment.Mode.NAME -> {
                        adActionManager?.setName(text)
                    }

                    TextPickerFragment.Mode.NIF -> {
                        adActionManager?.setNif(text)
                    }

                    TextPickerFragment.Mode.AMI -> {
                        adActionManager?.setAmi(text)
                    }

                    TextPickerFragment.Mode.PHONE -> {
                        adActionManager?.setPhone(text)
                    }

                    else -> {
                        // Do nothing
                    }
                }

                populateForm()
            }
        }
        navigationFragment?.popChildBackStack()
    }

    /**
     * Stores the picked region, marks the ad as changed, refreshes the form and closes the picker.
     */
    override fun onLocationPicked(location: RegionPathApiModel) {
        adActionManager
            ?.getSearchParameterManager()
            ?.setRegionPath(location)
        adActionManager
            ?.setDirty(true)
        populateForm()
        navigationFragment?.popChildBackStack()
    }

    /**
     * The availability parameter opens the calendar through the view model, passing the string
     * form of the current value, which is "null" when none is set. The calendar's dates return
     * through the AVAILABILITY_DATA listener. Every other parameter opens the value picker.
     */
    override fun openParameter(state: ParameterState, parameterChangeListener: ParameterChangeListener?) {
        if (state.definition.key == PARAMETER_AVAILABILITY) {
            val oldAvailability: ParameterState? =
                adActionManager?.getSearchParameterManager()?.getParameterStates()?.get(PARAMETER_AVAILABILITY)
            fragmentViewModel.onShowCalendar(
                oldAvailability?.values?.value.toString(),
            )
        } else {
            val fragment = ParameterValuePickerFragment.newInstance(state)
            fragment.listener = this
            navigationFragment?.showInContent(fragment, "ParameterValuePickerFragment")
        }
    }

    /**
     * A reselect pops any stacked screens; if there are none, it scrolls the form to the top.
     */
    private fun performNavigationBehavior(action: NavigationBehaviorAction) {
        when (action) {
            is NavigationBehaviorAction.ReselectNavigationBar -> {
                if (hasNavigation()) {
                    navigateToRoot()
                } else {
                    scrollToTop()
                }
            }
        }
    }

    /**
     * True only when the manager has no images, category or region and the title and description
     * views are empty. False without a manager. Used to skip the clear and category-change
     * confirmations.
     */
    private val isFormEmpty: Boolean
        get() {
            return adActionManager?.let { adActionManager ->
                adActionManager.getImageStates().isEmpty() &&
                    binding.pickTitleView.value.isNullOrEmpty() &&
                    binding.pickDescriptionView.value.isNullOrEmpty() &&
                    adActionManager.getCategory() == null &&
                    adActionManager.getRegion() == null
            } ?: false
        }

    // Status 2 means the image has been uploaded.
    private val isAnyImageUploading: Boolean
        get() {
            // Any image whose status is not uploaded counts, so a failed one keeps this true too.
            // False when there are no images or no manager.
            return adActionManager?.let { adActionManager ->
                return adActionManager
                    .getImageStates()
                    .any {
                        it.value.status != MediaUploadState.IMAGE_STATUS_UPLOADED
                    }
            } ?: false
        }

    /**
     * Adds a validator for each always-required field plus the professional ones that apply;
     * isValid then gives the combined result. Errors are written to each field's error view.
     */
    private fun validateForm(): Boolean {
        val validator = FormValidatorV2()
        validator.addTitleValidator(
            binding.pickTitleView.value,
            binding.pickTitleView.errorView,
        )
        validator.addDescriptionValidator(
            binding.pickDescriptionView.value,
            binding.pickDescriptionView.errorView,
        )
        validator.addCategoryValidator(
            adActionManager?.getCategory(),
            binding.pickCategoryView.errorView,
        )
        validator.addRegionValidator(
            adActionManager?.getRegion(),
            binding.pickLocationView.errorView,
        )

        if (adActionManager?.isCompanyAd() == true) {
            validator.addNifValidator(
                binding.pickContactNifView.value,
                binding.pickContactNifView.errorView,
            )
            // AMI is checked only for a company ad whose category parent is the same code
            // refreshCategoryState uses to show that row.
            if (adActionManager?.getCategory()?.parent == "insert_category_data1000") {
                validator.addAmiValidator(
                    binding.pickContactAmiView.value,
                    binding.pickContactAmiView.errorView,
                )
            }
        }

        return validator.isValid()
    }

    /**
     * Checks the price for promoted or hidden verticals, then every required parameter. It returns
     * false at once when the manager, category, code, values or view handles are missing. It also
     * returns at the first price error, so required-parameter errors are not marked in that pass.
     */
    private fun validatePriceAndParameters(): Boolean {
        val manager = adActionManager?.getSearchParameterManager() ?: return false
        val parameters = manager.getParameterValues()
        val views = binding.filtersList.getViewHandles()
        val category = adActionManager?.getCategory()
        category ?: return false
        val code = category.code
        if (code == null || parameters == null || views == null) {
            return false
        }
        val verticals = ConfigContainer.getConfig().getVerticals()
        var isValid = true
        // The price rule applies only when the vertical is promoted or hidden and the form has a
        // price view.
        if (verticals.isPromoted(code) || verticals.isHidden(code)) {
            if (views.containsKey(
                    PARAMETER_PRICE,
                )
            ) {
                val errorView: ParameterBinder =
                    views[PARAMETER_PRICE]!!
                if (!parameters.containsKey(PARAMETER_PRICE)) {
                    errorView.getErrorView().setVisibility(View.VISIBLE)
                    errorView.getErrorView().setErrorMessage(
                        CommonR.string.ad_insert_category_inmo_price_required,
                    )
                    // The message is also stored in the parameter's state, so a later rebuild of
                    // the list shows it again.
                    errorView.state.setErrorMessage(errorView.getErrorView().errorMessage)
                    return false
                }

                val parameter: ParameterValue<*>? =
                    parameters[PARAMETER_PRICE]
                val price = parameter?.value?.toString()
                if (price == null || price.isEmpty()) {
                    errorView.getErrorView().setVisibility(View.VISIBLE)
                    errorView.getErrorView().setErrorMessage(
                        CommonR.string.ad_insert_category_inmo_price_required,
                    )
                    errorView.state.setErrorMessage(errorView.getErrorView().errorMessage)
                    return false
                }
                // BigInteger keeps large prices exact. compareTo returns -1 below the minimum and
                // 1 above the maximum, so a price equal to either bound passes.
                val priceInt = BigInteger(price)
                if (priceInt.compareTo(verticals.getMinValue()) == -1) {
                    errorView.getErrorView().setVisibility(View.VISIBLE)
                    errorView.getErrorView().setErrorMessage(
                        CommonR.string.ad_insert_category_inmo_price_min_feedback,
                    )
                    errorView.state.setErrorMessage(errorView.getErrorView().errorMessage)
                    return false
                }
                if (priceInt.compareTo(verticals.getMaxValue()) == 1) {
                    errorView.getErrorView().setVisibility(View.VISIBLE)
                    errorView.getErrorView().setErrorMessage(
                        CommonR.string.ad_insert_category_inmo_price_min_feedback,
                    )
                    errorView.state.setErrorMessage(errorView.getErrorView().errorMessage)
                    return false
                }
            }
        }

        // A required parameter with no value is flagged only when its view is a visible picker
        // view with an error view. Views of other kinds are logged and do not fail validation.
        for ((key, parameter) in manager.getParameterStates()) {
            val definition = parameter.definition
            if (definition.required == true) {
                if (!manager.getParameterValues().containsKey(key)) {
                    val errorView = views[key]
                    if (errorView?.getView() is SolraNorPickerView) {
                        if (errorView.getErrorView() != null) {
                            if (errorView.getView().visibility == View.VISIBLE) {
                                errorView.getErrorView()?.visibility = View.VISIBLE
                                errorView.getErrorView()?.setErrorMessage(
                                    R.string.error_insert_ad_mandatory_field,
                                )
                                errorView.state?.setErrorMessage(errorView.getErrorView()?.errorMessage)
                                isValid = false
                            }
                        }
                    } else {
                        Container.logger.log(
                            Throwable(
                                "[AdInsertion] View is not SolraNorPickerView, it is: ${errorView?.getView()} from $errorView. Generic View is used in the EmptyParameterViewFactory. In this case everything is fine.",
                            ),
                        )
                    }
                }
            }
        }

        return isValid
    }

    /**
     * Runs both validations so that every field shows its error, and records that a submit was
     * tried for use after recreation. On success it clears stored parameter errors and submits; on
     * failure it scrolls to the topmost error.
     */
    private fun validateAndSubmit() {
        val isValid = validateForm()
        val isValidParameters = validatePriceAndParameters()
        adActionManager?.setAfterValidation(true)
        if (isValid && isValidParameters) {
            // Stored error messages are removed before the rebuild, so the rebuilt list shows no
            // old errors.
            binding.filtersList.getViewHandles().values.forEach {
                it.state.setErrorMessage(null)
            }
            binding.filtersList.rebuild()
            submitAd()
        } else {
            // Let's scroll to the first field with error
            val errorViews: MutableList<ErrorView?> =
                binding.filtersList.getViewHandles().values.map {
                    // Only visible picker views that hold an error message count toward the scroll
                    // target.
                    var view: ErrorView? = null
                    if (it.getView() is SolraNorPickerView) {
                        if (it.getErrorView() != null) {
                            if (it.getView().visibility == View.VISIBLE) {
                                if (it.getErrorView().errorMessage != null) {
                                    view = it.getErrorView()
                                }
                            }
                        }
                    } else {
                        Container.logger.log(
                            Throwable(
                                "[AdInsertion] View is not SolraNorPickerView, it is: ${it.getView()} from $it. Generic View is used in the EmptyParameterViewFactory. In this case everything is fine.",
                            ),
                        )
                    }
                    view
                }
                    .filterNotNull()
                    .toMutableList()
            // The fixed fields are added after the parameters. Their order here does not matter,
            // because the topmost error is chosen by position.
            if (binding.pickLocationView.errorView.isVisible) {
                errorViews.add(binding.pickLocationView.errorView)
            }
            if (binding.pickCategoryView.errorView.isVisible) {
                errorViews.add(binding.pickCategoryView.errorView)
            }
            if (binding.pickDescriptionView.errorView.isVisible) {
                errorViews.add(binding.pickDescriptionView.errorView)
            }
            if (binding.pickTitleView.errorView.isVisible) {
                errorViews.add(binding.pickTitleView.errorView)
            }
            if (binding.pickContactPhoneView
                    .errorView
                    .isVisible
            ) {
                errorViews.add(binding.pickContactPhoneView.errorView)
            }

            // The parent of each error view is the target, so the scroll shows the whole field
            // row.
            val errorViewsParentViews: List<View> =
                errorViews.mapNotNull { it?.parent }.mapNotNull { it as? View }

            // Find the view with smallest y position
            var firstErrorView: View? = null
            var smallestY = Int.MAX_VALUE
            for (errorView in errorViewsParentViews) {
                val location = IntArray(2)
                errorView.getLocationInWindow(location)
                if (location[1] < smallestY) {
                    smallestY = location[1]
                    firstErrorView = errorView
                }
            }
            if (firstErrorView != null) {
                val location = IntArray(2)
                binding.scrollView.getLocationInWindow(location)
                // The target's distance below the scroll view's top is added to the current
                // scroll. A scroll view top at 200, a field at 650 and scrollY 100 give a target
                // of 550.
                val y = smallestY - location[1]
                binding.scrollView.smoothScrollTo(
                    0,
                    binding.scrollView.scrollY + y,
                )
            }
        }
    }

    /**
     * Holds the fragment lock shared with onAbort and the upload handler. While images are
     * uploading it only sets the auto-submit flag. Otherwise it posts the click event and submits
     * when a category is set. In both cases the halting dialog is shown, covering the wait and the
     * request.
     */
    private fun submitAd() =
        synchronized(this) {
            // Don't submit ad while uploading
            if (isAnyImageUploading) {
                autoSubmitAfterUpload = true
            } else {
                adActionManager?.apply {
                    if (getCategory() != null) {
                        ServiceLocator.getMessageBus()
                            .post(
                                EventBuilder()
                                    .setEventType(EventType.CLICK_INSERT_AD_SUBMIT)
                                    .setCategoryNode(getCategory())
                                    .build(),
                            )
                        // Inside apply the manager is the innermost receiver, so this calls the
                        // manager's submitAd, not this fragment's.
                        submitAd()
                    }
                }
            }
            showHaltingDialogIfNeeded()
        }

    /**
     * Applies a category choice, also null. It updates the title state, the picker text and its
     * error, posts a change event and sets the manager's category, then refreshes the parameter
     * list, the images and the professional rows.
     */
    private fun selectCategory(category: Category2?) {
        fragmentViewModel.updateTitleState(
            category,
            ParameterValueVerificationType.Valued("s"),
        )
        binding.pickCategoryView.value = category?.label
        binding.pickCategoryView.errorView.errorMessage = null
        ServiceLocator.getMessageBus().post(
            EventBuilder().setEventType(EventType.INSERT_AD_CATEGORY_CHANGED).setCategoryNode(category).build(),
        )
        val postManager = adActionManager?.getSearchParameterManager()
        if (postManager != null) {
            // Read before setCategory. Parameters are cleared only when a category was already
            // set, so a first choice keeps values already entered.
            val changes = adActionManager?.getCategory() != null
            postManager.setCategory(category)
            if (changes) {
                postManager.clearParameters()
            }
        }
        adActionManager
            ?.setDirty(true)
        applyCategoryCode(category)
        binding.filtersList.rebuild()
        refreshImages()
        refreshCategoryState()
    }

    // Get category code and set categoryCode in parametersView
    private fun applyCategoryCode(category: Category2?) {
        if (category != null) {
            binding.filtersList.setCategoryCode(
                category.code,
            )
        } else {
            binding.filtersList.setCategoryCode(
                null,
            )
        }
    }

    /**
     * Shows the professional fields only for professional advertisers.
     */
    private fun refreshCategoryState() {
        val category = adActionManager?.getCategory()
        // AMI needs both a company ad and a category whose parent is this code. NIF needs only a
        // company ad, and the second block hides AMI again for private ads.
        if (category?.parent == "insert_category_data1000") {
            if (adActionManager?.isCompanyAd() == true) {
                binding.pickContactAmiView.isVisible = true
            } else {
                binding.pickContactAmiView.isVisible = false
            }
        } else {
            binding.pickContactAmiView.isVisible = false
        }
        if (adActionManager?.isCompanyAd() == true) {
            binding.pickContactNifView.isVisible = true
        } else {
            binding.pickContactNifView.isVisible = false
            binding.pickContactAmiView.isVisible = false
        }
    }

    /**
     * Resets the listed vehicle parameters to an empty value, skipping those the category lacks,
     * then rebuilds the list. It runs for each action from the license plate flow.
     */
    private fun clearSearchParameters() {
        val manager =
            adActionManager?.getSearchParameterManager()?.getParameterStates()?.get(PARAMETER_FUEL)
        if (manager != null) {
            adActionManager?.getSearchParameterManager()?.updateParameter(
                manager.definition,
                SingleParameterValue(""),
            )
        }

        clearParameterIfPresent(PARAMETER_BRAND)
        clearParameterIfPresent(PARAMETER_COLOR)
        clearParameterIfPresent(PARAMETER_REGMONTH)
        clearParameterIfPresent(PARAMETER_POWER)
        clearParameterIfPresent(PARAMETER_VARIANT)
        clearParameterIfPresent(PARAMETER_REGDATE)
        clearParameterIfPresent(PARAMETER_MODEL)

        binding.filtersList.rebuild()
    }

    /**
     * The state is looked up only to reuse its definition for the update; a missing key does
     * nothing.
     */
    private fun clearParameterIfPresent(parameterName: String) {
        adActionManager?.getSearchParameterManager()?.getParameterStates()?.let { list ->
            val manager = list[parameterName] ?: return
            adActionManager?.getSearchParameterManager()?.updateParameter(
                manager.definition,
                SingleParameterValue(""),
            )
        }
    }

    /**
     * URIs with this scheme are left out of the shared images.
     */
    private fun isDeeplink(path: String): Boolean = path.startsWith("cjdeeplink://")

    /**
     * Rebuilds the image section from the manager's image states in their stored order. For each
     * image it uses the URI that bestSuitedUri picks for the last configured size.
     */
    private fun refreshImages() {
        // The photo picker shown over the form has taken its view; populateForm refreshes it on return.
        if (_binding == null) return
        // The last configured image size must be a pair whose second element is a string; any
        // other shape fails the casts.
        val baseUrl = (
            ConfigContainer
                .getConfig()
                .getImageSizes()
                .last as Pair<*, *>
            ).second as String

        val images = adActionManager
            ?.getImageStates()
            ?.entries
            ?.map { AdImageData(it.key, it.value) }

        if (Container.featureToggles.isEnabled(FeatureKey.SolraNorImageComponent)) {
            val imageUrls: List<ImagePreviewItem> = if (images != null) {
                images.mapNotNull {
                    // Upload status: 0 and 1 in progress, 2 uploaded, 3 failed.
                    val status: CJSolraNorImagePreviewComponentSingleImageStatus = when (it.state.status) {
                        0 -> CJSolraNorImagePreviewComponentSingleImageStatus.Loading
                        1 -> CJSolraNorImagePreviewComponentSingleImageStatus.Loading
                        2 -> CJSolraNorImagePreviewComponentSingleImageStatus.Loaded
                        3 -> CJSolraNorImagePreviewComponentSingleImageStatus.Failed
                        else -> return
                    }
                    it.bestSuitedUri(baseUrl)?.let {
                        if (it.contains(
                                "https://",
                                ignoreCase = true,
                            )
                        ) {
                            ImagePreviewItem(
                                it,
                                CJSolraNorImagePreviewComponentImageType.Remote,
                                status,
                            )
                        } else {
                            ImagePreviewItem(
                                it.removePrefix("file://"),
                                CJSolraNorImagePreviewComponentImageType.Local,
                                status,
                            )
                        }
                    }
                }
            } else {
                emptyList()
            }
            binding.newPickImagesView.bindModel(
                SolraNorImagePreviewModel(
                    getString(R.string.parameter_images_title),
                    getString(R.string.parameter_images_message),
                    images?.isNotEmpty() == true,
                    getString(R.string.parameter_images_button),
                    imageUrls,
                ),
            )
        } else {
            val imageUrls: List<String> = if (images != null) {
                images.mapNotNull { it.bestSuitedUri(baseUrl) }
            } else {
                emptyList()
            }
            // The older container gets the URIs and the limit first, then each slot gets its
            // status by the same index.
            binding.pickedImagesContainer.showImages(
                imageUrls,
                getMaxImages(),
            )

            images?.let {
                images.forEachIndexed { index, image ->
                    val status = image.state.status
                    binding.pickedImagesContainer.setItemState(index, status)
                }
            }
        }

        // Show an error to the user if the image has failed to upload.
        if (!Container.featureToggles.isEnabled(FeatureKey.SolraNorImageComponent)) {
            // Only the older picker shows a failed-upload marker; the component shows failure on
            // each image.
            val errorImage: AdImageData? = images?.firstOrNull {
                it.state.status == MediaUploadState.IMAGE_STATUS_FAILED
            }
            binding.pickImagesView.errorImageView.isVisible = errorImage != null
        }
    }

    private fun populateForm() {
        // This does nothing while signed out, so every caller depends on an account being signed
        // in. A picker shown over the form has taken its view; onResume populates it on return.
        if (!ServiceLocator.getAccountManager().isLoggedIn() || _binding == null) {
            return
        }

        binding.pickTitleView.value = adActionManager
            ?.getSubject()?.ifEmpty { null }

        binding.pickDescriptionView.value = adActionManager
            ?.getBody()

        // The parameter list is set up again on each call (navigator, purpose, manager and
        // category code) and then rebuilt.
        binding.filtersList.setNavigator(
            this,
        )
        binding.filtersList.setPurpose(
            CategoryUsage.AD_INSERTION,
        )
        binding.filtersList.setManager(
            adActionManager?.getSearchParameterManager(),
        )
        applyCategoryCode(
            adActionManager?.getCategory(),
        )
        binding.filtersList.rebuild()

        binding.pickCategoryView.value = adActionManager?.getCategory()?.label

        // A missing region falls back to the account's region, which may itself be null.
        if (adActionManager?.getRegion() == null) {
            adActionManager
                ?.getSearchParameterManager()
                ?.setRegionPath(
                    defaultRegion,
                )
        }

        val zipCode = adActionManager?.getRegion()?.zipCode
        // Shows the formatted zip code, followed by the parent label when there is one, separated
        // by a space. Without a zip code the row is empty.
        val regionText = if (zipCode != null) {
            val formattedZipCode =
                zipCodeFormatter.format(
                    zipCode.code,
                )
            listOf(formattedZipCode, zipCode.parent?.label)
                .filterNotNull()
                .joinToString(
                    " ",
                )
        } else {
            null
        }
        binding.pickLocationView.value = regionText
        // Entry 1 of toggle_values stands for a company ad and entry 0 for a private one, the same
        // indices onClick reads.
        binding.pickContactBusinessView.value =
            if (adActionManager?.isCompanyAd() == true
            ) {
                context?.resources?.getStringArray(R.array.toggle_values)?.get(1)
            } else {
                context?.resources?.getStringArray(R.array.toggle_values)?.get(0)
            }
        binding.pickContactNameView.value = adActionManager?.getName()
        binding.pickContactNifView.value = adActionManager?.getNif()
        binding.pickContactAmiView.value = adActionManager?.getAmi()
        binding.pickContactPhoneView.value = adActionManager?.getPhone()
        binding.checkboxHidePhone.isChecked = adActionManager?.isPhoneHidden() ?: false

        refreshImages()
    }

    // Removes the error of the parameter that was marked as failing, once it has a value.
    private fun clearStaleFieldError() {
        // Handles one pending key per call. The key is cleared at the end whether or not the
        // parameter has a value yet.
        val errorKey = adActionManager?.getPendingValue() ?: return
        if (adActionManager?.getSearchParameterManager()?.getParameterValues()?.containsKey(errorKey) == true) {
            val handle = binding.filtersList.getViewHandles()[errorKey]
            handle?.getErrorView()?.visibility = View.GONE
            handle?.state?.setErrorMessage(null)
            handle?.getErrorView()?.errorMessage = null
        }
        adActionManager?.setPendingValue(null)
    }

    /**
     * Replaces any open draft dialog. Restoring keeps the data and only hides the dialog;
     * declining clears the form through the view model, which sends ClearForm back.
     */
    private fun createClassifiedDraftDialog() {
        activity?.let { activity ->
            draftDialog?.dismiss()
            draftDialog = ClassifiedDraftDialog.createResumeDraftDialog(activity) { restore ->
                if (restore) {
                    fragmentViewModel.hideDraftDialog()
                } else {
                    fragmentViewModel.clearForm()
                }
            }
            draftDialog?.show()
        }
    }

    /**
     * Asks before clearing. When the form is empty nothing is shown.
     */
    private fun showClearDialog() {
        if (!isFormEmpty) {
            val clearDialog = InfoDialogFragment.newInstance(
                resources
                    .getString(
                        R.string.insert_ad_clear_dialog_title,
                    ),
                resources
                    .getString(
                        R.string.insert_ad_clear_dialog_message,
                    ),
                3,
            )
            clearDialog.setOkLabel(R.string.button_ok)
            clearDialog.setCancelLabel(R.string.button_cancel)
            clearDialog.setOkListener { confirmClear(clearDialog) }
            showInfoDialog(clearDialog)
        }
    }

    /**
     * A dialog whose one button only closes it. Without a title, the generic error title is used.
     */
    private fun showErrorDialog(
        description: String,
        title: String? = null,
    ) {
        val errorDialog = InfoDialogFragment.newInstance(
            title ?: getString(R.string.insert_ad_error_dialog_title),
            description,
            1,
        )
        errorDialog.setOkLabel(R.string.button_ok)
        errorDialog.setOkListener { errorDialog.dismiss() }
        showInfoDialog(errorDialog)
    }

    /**
     * Retry submits again through onRetryConfirm; cancel only closes the dialog.
     */
    private fun showSubmitFailedDialog() {
        val fragment = InfoDialogFragment.newInstance(
            getString(
                R.string.dialog_ad_insertion_failed_title,
            ),
            getString(
                R.string.dialog_ad_insertion_failed,
            ),
            3,
        )
        fragment.setOkLabel(CommonR.string.button_retry)
        fragment.setOkListener { onRetryConfirm(fragment) }
        fragment.setCancelListener { fragment.dismiss() }
        showInfoDialog(fragment)
    }

    /**
     * Removes the instance before adding it in the same transaction, so a dialog shown again is
     * not added twice. commit only schedules the transaction.
     */
    private fun showInfoDialog(dialogFragment: InfoDialogFragment) {
        this.childFragmentManager.beginTransaction().let {
            it.remove(
                dialogFragment,
            )
            it.add(
                dialogFragment,
                dialogFragment.tag,
            )
            it.commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Clears the whole form
    private fun resetForm() {
        binding.pickTitleView.value = null
        binding.pickTitleView.errorView.errorMessage = null
        binding.pickDescriptionView.value = null
        binding.pickDescriptionView.errorView.errorMessage = null

        binding.pickCategoryView.value = null
        binding.pickCategoryView.errorView.errorMessage = null
        binding.pickLocationView.value = null
        binding.pickLocationView.errorView.errorMessage = null

        if (Container.featureToggles.isEnabled(FeatureKey.SolraNorImageComponent)) {
            binding.newPickImagesView.bindModel(
                SolraNorImagePreviewModel(
                    getString(R.string.parameter_images_title),
                    getString(R.string.parameter_images_message),
                    false,
                    getString(R.string.parameter_images_button),
                    listOf(),
                ),
            )
            binding.newPickImagesView.isVisible = true
        } else {
            binding.pickImagesView.value = null
            binding.pickImagesView.isVisible = true
            binding.pickImagesView.errorView.errorMessage = null
        }
        // selectCategory(null) clears the category, its parameters and the professional rows by
        // the same path as a user's choice.
        selectCategory(
            null,
        )
        binding.pickedImagesContainer.showRemainingCount(
            getMaxImages(),
        )

        // Drops the manager's stored session; the parameter list is then pointed at the manager
        // again.
        adActionManager?.clearStoredSession()

        binding.filtersList.setManager(
            adActionManager?.getSearchParameterManager(),
        )
        binding.filtersList.rebuild()

        // Clears the queued jobs kept for the current mode.
        ServiceLocator.getJobQueueManager()
            .getJobMap(
                adActionManager?.isEditMode() ?: false,
            )
            .clear()

        // In edit mode the ad stays marked as changed after clearing.
        if (adActionManager?.isEditMode() == true) {
            adActionManager?.setDirty(true)
        }

        // The contact data and region are reloaded from the account, so the cleared form is ready
        // for a new ad.
        loadAccountIntoForm()
        populateForm()
    }

    private fun confirmClear(clearDialog: InfoDialogFragment) {
        resetForm()
        clearDialog.dismiss()
    }

    private fun showHaltingDialogIfNeeded() {
        val currentFragment = childFragmentManager.findFragmentByTag(
            HaltingOperationDialog.TAG,
        )

        // A halting dialog that is already shown is reused, so repeated submits do not stack
        // dialogs. It is added at once, so an answer that arrives before the next frame finds it
        // to dismiss.
        if (currentFragment as? HaltingOperationDialog == null) {
            HaltingOperationDialog
                .newInstance()
                .showNow(
                    childFragmentManager,
                    HaltingOperationDialog.TAG,
                )
        }
    }

    /**
     * dismissNow removes the dialog at once, so a later showHaltingDialogIfNeeded does not find
     * the old one.
     */
    private fun dismissHaltingDialog() {
        val currentFragment = childFragmentManager.findFragmentByTag(
            HaltingOperationDialog.TAG,
        )
        (currentFragment as? HaltingOperationDialog)?.dismissNow()
    }

    /**
     * Shows the halting dialog, then submits again straight through the manager, without
     * validating again.
     */
    private fun onRetryConfirm(retryDialog: InfoDialogFragment) {
        showHaltingDialogIfNeeded()
        adActionManager?.submitAd()
        retryDialog.dismiss()
    }

    /**
     * Gets the answer to a submit, only while resumed. The halting dialog is closed first. With no
     * activity nothing is handled and the failed dialog is shown instead.
     */
    @Subscribe
    fun onAdInsertionSubmissionMessage(msg: AdInsertionSubmissionMessage) {
        dismissHaltingDialog()
        var eventConsumed = false
        activity?.let { activity ->
            if (msg.hasError()) {
                // Map views to make it easier to find them
                val views = binding.filtersList.getViewHandles()
                val fieldsErrorViews = mutableListOf<ErrorView>()
                // ErrorDelegate gets one handler per error kind plus the error views of the known
                // fields; handleError then passes the error to them.
                ErrorDelegate(
                    activity,
                )
                    .setDefaultObserver {
                        // Communication, validation, unauthorized and unlisted codes all offer a
                        // retry. Categories that only allow private ads get their own message.
                        when (it.code) {
                            ErrorCode.COMMUNICATION_ERROR,
                            ErrorCode.VALIDATION_FAILED,
                            ErrorCode.UNAUTHORIZED,
                            -> showSubmitFailedDialog()
                            ErrorCode.ERROR_CATEGORY_ONLY_ALLOWS_PRIVATE -> {
                                val message = getString(R.string.insert_ad_error_category_only_allows_private)
                                showErrorDialog(message)
                            }
                            else -> showSubmitFailedDialog()
                        }
                    }.setValidationObserver {
                        Utils.fixZipCodeError(
                            this@SolraNorFragment.activity,
                            it,
                        )
                    }.setCauseObserver(
                        "parameter_etag",
                    ) {
                        // An etag cause drops the loaded filter metadata from the config manager
                        // before offering a retry.
                        ServiceLocator.getConfigManager().removeLoadedType(ConfigManager.MetaDataType.FILTERS)
                        showSubmitFailedDialog()
                    }.setFieldView(
                        "locations",
                        binding.pickLocationView.errorView,
                    ).setFieldView(
                        "category",
                        binding.pickCategoryView.errorView,
                    ).setFieldView(
                        "body",
                        binding.pickDescriptionView.errorView,
                    ).setFieldView(
                        "subject",
                        binding.pickTitleView.errorView,
                    ).setFieldView(
                        "phone",
                        binding.pickContactPhoneView.errorView,
                    ).setGeneralCauseObserver {
                        // A cause whose field names a visible parameter view is stored as an error
                        // on the parameter manager, and its error view is kept for scrolling. Any
                        // other cause may open a dialog by its code; unknown codes are ignored.
                        if (views.containsKey(it.field)) {
                            if (views[it.field]?.getView() != null) {
                                val isVisible = views[it.field]
                                    ?.getView()
                                    ?.visibility == View.VISIBLE
                                if (isVisible) {
                                    adActionManager
                                        ?.getSearchParameterManager()
                                        ?.setError(it)
                                    views[it.field]?.getErrorView()?.let { view ->
                                        fieldsErrorViews.add(view)
                                    }
                                    return@setGeneralCauseObserver
                                }
                            }
                        }

                        when (it.code) {
                            "ERROR_TOO_MANY_PRIVATE_ADS",
                            "ERROR_TOO_MANY_PROFESSIONAL_ADS",
                            -> {
                                val title = getString(R.string.insert_ad_error_too_many_private_ads_title)
                                showErrorDialog(it.label!!, title)
                            }

                            "ERROR_TRY_AGAIN_LATER" -> {
                                val title = getString(R.string.insert_ad_error_try_again_later)
                                showErrorDialog(it.label!!, title)
                            }
                        }
                    }.setErrorViewObserver {
                        // Merges the delegate's field error views with those gathered above,
                        // scrolls to the topmost the same way validateAndSubmit does, and rebuilds
                        // the list so the parameter errors show.
                        fieldsErrorViews.addAll(
                            it.values.filterIsInstance<ErrorView>(),
                        )
                        val list: List<View> =
                            fieldsErrorViews.mapNotNull { it.parent }.mapNotNull { it as? View }

                        // Find the view with smallest y position
                        var firstView: View? = null
                        var smallestY = Int.MAX_VALUE
                        for (view in list) {
                            val location = IntArray(2)
                            view.getLocationInWindow(location)
                            if (location[1] < smallestY) {
                                smallestY = location[1]
                                firstView = view
                            }
                        }
                        if (firstView != null) {
                            val location = IntArray(2)
                            binding.scrollView.getLocationInWindow(location)
                            val y = smallestY - location[1]
                            binding.scrollView.smoothScrollTo(
                                0,
                                binding.scrollView.scrollY + y,
                            )
                        }
                        binding.filtersList.rebuild()
                    }.handleError(msg.getError())
            } else {
                // On success, a new ad goes to the buy-options selector when that feature is on.
                // Otherwise, and always in edit mode, it goes to the success screen. Both answer
                // through the listeners in registerListeners.
                fragmentViewModel.notifyAdInserted()
                if (adActionManager?.isEditMode() != true &&
                    Container.featureToggles.isEnabled(FeatureKey.AdInsertionTordaNex)
                ) {
                    val fragment = TordaNexSelectorFragment.newInstance(
                        BuyOptionType.AdInsertion(msg.getReply().ad, msg.getRequest()),
                        "SolraNorFragment_REQUEST_KEY_BUY_OPTIONS_SELECTOR",
                        "SolraNorFragment_REQUEST_KEY_PAYMENT_SUCCESS",
                    )
                    val navigationFragment = NavigationFragment.newInstance(fragment, false)
                    parentFragmentManager.showFragment(
                        navigationFragment,
                        tag = "TordaNexSelectorFragment_TAG",
                    )
                } else {
                    val fragment = SolraNorSuccessFragment.newInstance(
                        adActionManager?.isEditMode() ?: false,
                    )
                    parentFragmentManager.showFragment(
                        fragment,
                        tag = "SolraNorSuccessFragment_TAG",
                        addToBackStack = false,
                    )
                }
                // An edited ad is also updated through the view model, and only when a clean
                // private id exists.
                if (adActionManager?.isEditMode() == true
                ) {
                    adActionManager?.getCleanPrivateId()?.let { adId ->
                        fragmentViewModel.updateAd(
                            msg.getRequest().toAd(),
                            adId,
                            adActionManager?.getOldAdType(),
                        )
                    }
                }
                // The form is cleared after the follow-up screen has been shown.
                resetForm()
            }
            // Set only when an activity was present; otherwise the fallback below shows the failed
            // dialog.
            eventConsumed = true
        }

        if (!eventConsumed) {
            showSubmitFailedDialog()
        }
    }

    /**
     * Updates one image's status from an upload progress message. A missing activity, manager or
     * returned state ends it early.
     */
    @Subscribe
    fun onImageUploadProgressMessage(msg: ImageUploadProgressMessage) {
        val activity = activity ?: return

        val state = adActionManager?.run {
            onImageUploadProgress(
                activity,
                msg,
            )
        } ?: return

        // The position is the image's index among the manager's image keys, the same order
        // refreshImages shows. -1 means the tag is unknown.
        val position =
            adActionManager
                ?.getImageStates()
                ?.keys
                ?.indexOf(
                    msg.getTag(),
                )
                ?: return

        if (position == -1) {
            // Non-existent image
            return
        }

        // Only the older container is updated per item here; the component is rebuilt by
        // refreshImages.
        binding.pickedImagesContainer.setItemState(position, state.status)

        // Status 3 means failed, 2 means uploaded.
        if (state.status == MediaUploadState.IMAGE_STATUS_FAILED) {
            refreshImages()
        } else if (state.status == MediaUploadState.IMAGE_STATUS_UPLOADED
        ) {
            // The last finished upload resumes a waiting submit. The flag is cleared under the
            // lock first, so the new validateAndSubmit and its submitAd do not loop.
            synchronized(this) {
                if (autoSubmitAfterUpload) {
                    if (!isAnyImageUploading) {
                        autoSubmitAfterUpload = false
                        validateAndSubmit()
                    }
                }
            }
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled category list changes nothing.
     */
    private fun onSelectCategoryResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                val categoryCode = data?.getStringExtra("RESULT")
                // The RESULT extra holds the category code, which is looked up among the insertion
                // categories.
                var category = ServiceLocator.getDaoManager().getCategoryDao().findByCode(
                    categoryCode,
                    "insert_category_data",
                )

                val currentCategory = adActionManager?.getCategory()
                // A category without a parent counts as no category, so picking a top-level entry
                // clears the choice.
                if (category != null) {
                    if (TextUtils.isEmpty(
                            category.parent,
                        )
                    ) {
                        category = null
                    }
                }

                // Picking the current category again does nothing. A non-empty form asks before
                // changing, since selectCategory may clear parameters; an empty form changes at
                // once.
                if (category != currentCategory
                ) {
                    if (!isFormEmpty
                    ) {
                        val categorySelectionChangeDialog = InfoDialogFragment.newInstance(
                            getString(
                                CommonR.string.ad_insert_change_category_dialog_title,
                            ),
                            getString(
                                CommonR.string.ad_insert_change_category_dialog_message,
                            ),
                            3,
                        )
                        categorySelectionChangeDialog.setOkLabel(
                            CommonR.string.button_yes,
                        )
                        categorySelectionChangeDialog
                            .setCancelLabel(
                                R.string.button_cancel,
                            )
                        categorySelectionChangeDialog.setOkListener {
                            selectCategory(category)

                            categorySelectionChangeDialog.dismiss()
                        }
                        showInfoDialog(
                            categorySelectionChangeDialog,
                        )
                    } else {
                        selectCategory(category)
                    }
                    // The image section's visibility follows the picked code here, outside the
                    // dialog's OK handler.
                    if (categoryCode == CV_VEHICLE_CATEGORY) {
                        if (Container.featureToggles.isEnabled(FeatureKey.SolraNorImageComponent)) {
                            binding.newPickImagesView.isVisible = false
                        } else {
                            binding.pickImagesView.isVisible = false
                            binding.pickedImagesContainer.isVisible = false
                        }
                    } else {
                        if (Container.featureToggles.isEnabled(FeatureKey.SolraNorImageComponent)) {
                            binding.newPickImagesView.isVisible = true
                        } else {
                            binding.pickImagesView.isVisible = true
                            binding.pickedImagesContainer.isVisible = true
                        }
                    }
                }
            }
        }
    }

    /**
     * The category's image limit; when there is no manager, category or limit, the configured
     * default is used.
     */
    private fun getMaxImages(): Int {
        return adActionManager
            ?.run {
                getCategory()?.maxImages
            }
            ?: ConfigContainer
                .getConfig()
                .getMaxAdImages()
    }

    private fun showAdditionalInfoDialog() {
        // Avoid opening the dialog twice or while the account is being edited
        val interactiveInfoDialogVisible: Boolean =
            infoDialog?.dialog?.isShowing ?: false
        if (!interactiveInfoDialogVisible &&
            activity?.supportFragmentManager
                ?.findFragmentByTag(EDIT_ACCOUNT_FRAGMENT_TAG) == null
        ) {
            // OK opens the account editor and cancel ends the insertion. Both read the infoDialog
            // field, so they act on the latest dialog.
            infoDialog = createAdditionalInfoDialog()
            infoDialog?.let { infoDialog ->
                infoDialog.setOkListener {
                    openEditAccount(this.infoDialog)
                }
                infoDialog.setCancelListener {
                    closeAccountDialog(this.infoDialog)
                }
                showInfoDialog(infoDialog)
            }
        }
    }

    /**
     * Warns the user about missing account fields and fills the form with the account data.
     */
    private fun loadRequiredAccountFields() {
        val requiredFields =
            ConfigContainer
                .getConfig()
                .getAdInsertionRequiredAccountFields()
        checkRequiredAccountFields(requiredFields)
        // The check only opens a dialog. The form is filled whether or not fields are missing.
        loadAccountIntoForm()
        refreshCategoryState()
        populateForm()
    }

    /**
     * Public entry to the same check that runs on a first view; it shows the dialog only when
     * fields are missing.
     */
    fun verifyRequiredAccountFields() {
        val requiredFields =
            ConfigContainer
                .getConfig()
                .getAdInsertionRequiredAccountFields()
        checkRequiredAccountFields(requiredFields)
    }

    /**
     * Runs the account field check again, as when the form is shown; the root screen calls it when
     * the form becomes visible after a back press.
     */
    fun _validateAccountFields() =
        checkRequiredAccountFields(ConfigContainer.getConfig().getAdInsertionRequiredAccountFields())

    /**
     * hasRequiredFields decides. A false result opens the additional-information dialog, which
     * showAdditionalInfoDialog keeps from stacking.
     */
    private fun checkRequiredAccountFields(requiredFields: Array<String>) {
        val validationResult = ServiceLocator.getAccountManager().hasRequiredFields(requiredFields)
        if (!validationResult) {
            showAdditionalInfoDialog()
        }
    }

    /**
     * Null does nothing. Otherwise, closing the dialog also ends the insertion through the host.
     */
    private fun closeAccountDialog(infoDialogFragment: InfoDialogFragment?) {
        if (infoDialogFragment == null) {
            return
        }
        infoDialogFragment.dismiss()
        listener?.onInsertionCancelled()
    }

    private fun createAdditionalInfoDialog() =
        InfoDialogFragment.newInstance(
            getString(
                R.string.dialog_additional_information_title,
            ),
            getString(
                R.string.dialog_additional_information,
            ),
            3,
        ).apply {
            setOkLabel(
                R.string.button_ok,
            )
            setCancelLabel(
                R.string.button_cancel,
            )
            // The user must pick a button, because back presses and outside taps do not close it.
            isCancelable = false
        }

    // ParameterValuePickerFragment listener implementation

    override fun onParameterValueChanged(
        fragment: ParameterValuePickerFragment,
        newValue: ParameterValue<*>?,
    ) {
        // update licensePlate ParameterValue field with AutoLicensePlate parameter
        if (Container.featureToggles.isEnabled(FeatureKey.AutoFillLicense)) {
            if (adActionManager?.isEditMode() != true) {
                // A new plate starts a lookup only when auto-fill was turned on through the
                // autolicenseplate parameter. Dashes are removed as in onParameterChanged.
                if (fragment.state.definition.key == PARAMETERS_LICENSEPLATE) {
                    if (newValue?.value != "") {
                        if (adActionManager?.getSearchParameterManager()?.licensePlateAutoFill == true) {
                            (newValue?.value as? String)?.let {
                                insertionViewModel.getLicensePlateInfo(it.replace("-", ""))
                            }
                        }
                    }
                }
            }
        }

        // The picker is popped first: the form's view, which forwards the change, is back.
        navigationFragment?.popChildBackStack()
        // Runs the pop now, so the form's view exists for filtersList below.
        navigationFragment?.childFragmentManager?.executePendingTransactions()
        // The picker's state still holds the value it opened with, so that value serves as the old
        // one.
        val oldValue = SingleParameterValue(
            fragment.state.values?.value as? String,
        )
        // The change goes to the list and the form is refreshed only when the new value differs by
        // equality.
        if (newValue != oldValue) {
            binding.filtersList.onParameterChanged(
                fragment.state.definition,
                newValue,
                oldValue,
            )
            populateForm()
        }
        adActionManager?.let { manager ->
            manager.getCategory()?.let { category ->
                fragmentViewModel.updateAutoTitle(
                    category,
                    adActionManager?.getSearchParameterManager()?.getSelectedLabels() ?: emptyMap(),
                )
            }
        }
    }

    /**
     * Returns true to mark the menu click as handled.
     */
    private fun onClearMenuClick(item: MenuItem): Boolean {
        showClearDialog()
        return true
    }

    /**
     * Without a manager, the create title is used.
     */
    override fun provideTitle(context: Context): String {
        return adActionManager?.let {
            if (it.isEditMode()) {
                context.getString(R.string.title_edit_ad)
            } else {
                context.getString(R.string.main_menu_insert_ad)
            }
        } ?: context.getString(R.string.main_menu_insert_ad)
    }

    override fun provideNavigationView(context: Context): NavigationView {
        val navigationView = super.provideNavigationView(context)
        // Create mode gets a clear action. Edit mode, and a missing manager, get a close icon that
        // returns to the listing.
        if (adActionManager?.isEditMode() == false) {
            navigationView.menu.add(
                R.string.label_clear,
            )
                .let { item ->
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    item.setOnMenuItemClickListener { item -> onClearMenuClick(item) }
                }
        } else {
            navigationView.setNavigationIcon(CoreR.drawable.ic_close)
            navigationView.setNavigationOnClickListener { _ -> listener?.onBackToListing() }
        }
        return navigationView
    }

    /**
     * Listeners are plain fields and are not restored with fragments. After recreation, the picker
     * on top of the container and the account editor's root fragment are pointed back at this
     * fragment.
     */
    override fun reconnectListeners() {
        navigationFragment?.let { fragment ->
            fragment.contentFragment?.let { fragment ->
                if (fragment is TextPickerFragment) {
                    fragment.listener = this
                } else if (fragment is LocationPickerFragment) {
                    fragment.listener = this
                } else if (fragment is LocationPickerFragmentV2) {
                    fragment.listener = this
                } else if (fragment is ImagePickerFragment) {
                    fragment.listener = this
                } else if (fragment is ParameterValuePickerFragment) {
                    fragment.listener = this
                }
            }
        }
        activity
            ?.supportFragmentManager
            ?.findFragmentByTag(
                EDIT_ACCOUNT_FRAGMENT_TAG,
            )
            ?.childFragmentManager
            ?.fragments
            ?.firstOrNull()
            ?.let { it as? NavigationFragment }
            ?.rootFragment
            ?.let { it as? EditAccountFragment }
            ?.run {
                listener = this@SolraNorFragment
            }
    }

    companion object {
        private const val AUTOSUBMIT_AFTER_UPLOAD_KEY =
            "SolraNorFragment.AUTOSUBMIT_AFTER_UPLOAD_KEY"
        private const val PROCCESSED_SHARED_IMAGES_LEY =
            "SolraNorFragment.PROCCESSED_SHARED_IMAGES_LEY"
        private const val EDIT_ACCOUNT_FRAGMENT_TAG = "EDIT_ACCOUNT_FRAGMENT_TAG"
        /**
         * Category code for which onSelectCategoryResult hides the image section.
         */
        private const val CV_VEHICLE_CATEGORY = "7040"

        /**
         * Parameter keys as used by the parameter manager and the list's view handles.
         */
        private const val PARAMETER_TYPE = "type"
        private const val PARAMETER_AVAILABILITY = "availability"
        private const val PARAMETER_PRICE = "price"
        private const val PARAMETER_AUTOLICENSEPLATE = "autolicenseplate"
        private const val PARAMETERS_LICENSEPLATE = "licenseplate"
        private const val PARAMETER_FUEL = "fuel"
        private const val PARAMETER_BRAND = "brand"
        private const val PARAMETER_COLOR = "color"
        private const val PARAMETER_REGMONTH = "regmonth"
        private const val PARAMETER_POWER = "power"
        private const val PARAMETER_VARIANT = "variant"
        private const val PARAMETER_REGDATE = "regdate"
        private const val PARAMETER_MODEL = "model"

        fun newInstance(): SolraNorFragment {
            return SolraNorFragment()
        }
    }

    /**
     * Builds the AdInsertionViewModel for insertionViewModel. The key, class and saved state
     * handle are ignored, so the unchecked cast holds only when the requested class is
     * AdInsertionViewModel.
     */
    @ExperimentalSerializationApi
    @InternalSerializationApi
    class SharedViewModelFactory(
        private val adInsertionType: AdInsertionType,
        private val filesDir: String,
        private val externalScope: CoroutineScope,
        owner: SavedStateRegistryOwner,
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * Each creation gets a file manager rooted at the files directory, the external scope, the
         * insertion type, the processor count and the shared ktor client.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T = AdInsertionViewModel.Factory
            .create(
                CJFileManager(File(filesDir)),
                externalScope,
                adInsertionType,
                Runtime.getRuntime().availableProcessors(),
                ProcoreContainer.getInstance().ktor,
            ) as T
    }
}
