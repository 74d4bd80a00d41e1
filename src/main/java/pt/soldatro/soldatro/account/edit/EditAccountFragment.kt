/*
 * Lets the signed-in user view and edit their account: the view model loads the account and emits
 * one-shot actions, and handleAction binds the account into input components and row components,
 * shows loading and errors, and navigates. Typed field values live only in the views until
 * syncFieldsToViewModel copies them into the view model, which happens before every save and when
 * the view is destroyed. Row taps and zip code edits go to the view model at once, and the zip
 * code also starts a region lookup. Profile photo changes run from the permission check through a
 * chooser, an optional editor and an upload. Confirmation alerts, info modals and sub-screens
 * answer through fragment result keys declared in the companion.
 */
package pt.soldatro.soldatro.account.edit

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentEditAccountBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.common.extensions.weakOf
import pt.soldatro.common.utils.ZipCodeTextWatcher
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.location.LocationByZipCodeOperation
import pt.soldatro.core.models.ImageType
import pt.soldatro.core.models.ModelAccount
import pt.soldatro.core.models.UserNotificationType
import pt.soldatro.core.utils.ImageLoader
import pt.soldatro.core.utils.ZipCodeFormatter
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.changePassword.ChangePasswordFragment
import pt.soldatro.soldatro.editphoto.EditPhotoFragment
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.infomodal.InfoModalFragment
import pt.soldatro.soldatro.loading.LoadingFragment
import pt.soldatro.soldatro.phoneverification.code.PhoneVerificationCodeFragment
import pt.soldatro.soldatro.phoneverification.success.PhoneVerificationSuccessFragment
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.models.AccountState
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.legacy.tracking.EventType
import pt.soldatro.legacy.backend.bus.messages.EventBuilder
import pt.soldatro.legacy.utils.GraphicsUtils
import pt.soldatro.legacy.utils.IntentsCreator
import pt.soldatro.legacy.utils.PermissionsUtils
import pt.soldatro.legacy.utils.Snacks
import pt.soldatro.uicomponents.components.alert.CJAlertComponent
import pt.soldatro.uicomponents.components.row.CJRowComponentListener
import pt.soldatro.uicomponents.components.row.CJRowComponentType
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel
import pt.soldatro.uicomponents.models.image.ImageNetworkCallback
import java.io.File

@ExperimentalCoroutinesApi
class EditAccountFragment : BaseFragmentV2(), CJRowComponentListener, ZipCodeTextWatcher.Listener {

    companion object {
        fun newInstance(): EditAccountFragment = EditAccountFragment()
        
        /**
         * Request keys and tags are matched by the fragment result listeners and the fragment
         * lookups below, so each must stay the same string at both ends; the *_SEND_NOTIFS and
         * HIDE_PHONE_NUMBER_KEY values are row keys that onItemSelectionChanged dispatches on.
         */
        private const val DELETE_ACCOUNT_REQUEST_KEY = "DELETE_ACCOUNT_REQUEST_KEY"
        private const val ALERT_DELETE_ACCOUNT_REQUEST_KEY = "ALERT_DELETE_ACCOUNT_REQUEST_KEY"
        private const val DOWNLOAD_DATA_REQUEST_KEY = "DOWNLOAD_DATA_REQUEST_KEY"
        private const val ALERT_DOWNLOAD_DATA_REQUEST_KEY = "ALERT_DOWNLOAD_DATA_REQUEST_KEY"
        private const val ALERT_DELETE_ERROR_REQUEST_KEY = "ALERT_DELETE_ERROR_REQUEST_KEY"
        private const val ALERT_DOWNLOAD_DATA_ERROR_REQUEST_KEY = "ALERT_DOWNLOAD_DATA_ERROR_REQUEST_KEY"
        private const val PHONE_VERIFICATION_FRAGMENT_TAG = "PHONE_VERIFICATION_FRAGMENT_TAG"
        private const val PHONE_VERIFICATION_SUCCESS_FRAGMENT_TAG = "PHONE_VERIFICATION_SUCCESS_FRAGMENT_TAG"
        private const val CHANGE_PASSWORD_FRAGMENT_TAG = "CHANGE_PASSWORD_FRAGMENT_TAG"
        private const val LOADING_FRAGMENT_TAG = "LOADING_FRAGMENT_TAG"
        private const val INFO_MODAL_FRAGMENT_TAG = "InfoModalFragment_TAG"
        private const val EDIT_PHOTO_RESULT_TAG = "EditPhotoFragment_TAG"
        /**
         * Serves as the request code for the image permission request and is checked again in
         * onActivityResult.
         */
        private const val REQUEST_CODE_ACTIVITY_SETTINGS = 2000
        private const val AL_SEND_NOTIFS = "ACTIVE_ADS_NOTIF_KEY"
        private const val PRO_SEND_NOTIFS = "PARTNER_PROMO_NOTIF_KEY"
        private const val SA_SEND_NOTIFS = "SAVE_ADS_NOTIF_KEY"
        private const val HIDE_PHONE_NUMBER_KEY = "hide_number"
        private const val WS_SEND_NOTIFS = "NEWSLETTER_NOTIF_KEY"
        private const val PL_SEND_NOTIFS = "PROMO_NOTIF_KEY"

        /**
         * Same value as the platform EditorInfo.IME_ACTION_NEXT, so the keyboard shows a "next"
         * action on each text field.
         */
        private const val IME_ACTION_NEXT = 5
    }

    /**
     * Set in onCreateView and set back to null in onDestroyView; getBinding() throws outside that
     * window.
     */
    private var binding: FragmentEditAccountBinding? = null

    /**
     * Scoped to this fragment, so it survives configuration changes and keeps the edited values,
     * the pending image Uri and the region while the view is rebuilt.
     */
    private val viewModel: EditAccountFragmentViewModel by viewModels {
        EditAccountFragmentViewModel.Factory()
    }

    /**
     * Scoped to the activity; this screen only signals it through requestAccountDataUpdate and
     * requestAccountImageUpdate after a save that closes the screen or a new photo.
     */
    private val sharedViewModel: SharedEditAccountViewModel by activityViewModels {
        SharedEditAccountViewModel.Factory(this)
    }

    /**
     * The latest zip code lookup; it is replaced on every valid zip code and cancelled when the
     * view or fragment is destroyed, so its callback, which writes to the binding, does not
     * outlive the view.
     */
    private var locationOperation: LocationByZipCodeOperation? = null

    /**
     * Told through onAccountUpdated whether the account changed, on Failed with false and on Close
     * with the action's refresh flag.
     */
    var listener: EditAccountListener? by weakOf()

    private var deleteDialog: AlertDialog? = null
    private var downloadDialog: AlertDialog? = null
    private var errorDialog: AlertDialog? = null
    private var confirmDialog: AlertDialog? = null

    /**
     * Registered as a field initializer because an activity result launcher has to be registered
     * before the fragment reaches STARTED; every result is routed to handleImagePickerResult.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleImagePickerResult(result.resultCode, result.data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditAccountBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a non-null consumeContent() result is handled, so an action whose content returns
        // null is skipped.
        viewModel.actionLiveData.observe(viewLifecycleOwner) { action ->
            action?.consumeContent()?.let(::handleAction)
        }

        // Input setup runs before the account is bound, so the text and titles from bindAccount
        // land on fields whose IME options and input types are already configured.
        configureImeActions()
        setupZipCodeWatcher()
        applyPhoneVerificationFeatureVisibility()
        setupAccountActions()
        
        if (savedInstanceState != null) {
            // After recreation, reload the account once the account state is loaded
            lifecycleScope.launchWhenStarted {
                // collectLatest keeps collecting while the fragment is started, so every Loaded
                // emission calls loadAccount again, not only the first one.
                viewModel.getAccountFlow().collectLatest { state ->
                    if (state is AccountState.Loaded) {
                        viewModel.loadAccount()
                    }
                }
            }
        } else {
            viewModel.loadAccount()
        }

        // Registered last, once the view exists, because most listeners are bound to
        // viewLifecycleOwner.
        registerFragmentResultListeners()
    }

    override fun provideTitle(context: Context): String = getString(R.string.edit_account_title)

    override fun onRowAction() = Unit

    override fun provideNavigationView(context: Context): NavigationView {
        return super.provideNavigationView(context).apply {
            // A save item that always shows in the toolbar; the close icon below only asks the
            // view model to close and leaves the outcome to the actions it emits.
            menu.add(R.string.edit_account_save)?.apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    onSaveClick()
                    true
                }
            }
            setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            setNavigationOnClickListener {
                viewModel.close()
            }
        }
    }

    /**
     * Order matters: the typed text must reach the view model before save() validates it, and old
     * errors are cleared first so only the errors of this attempt are shown when ValidationFailed
     * or APIValidationFailed arrives.
     */
    private fun onSaveClick() {
        context?.hideSoftInput(view)
        syncFieldsToViewModel()
        clearFieldErrors()
        viewModel.save()
        // Posts the tracking event on every click, whether or not the save later succeeds.
        ServiceLocator.getMessageBus().post(EventBuilder().setEventType(EventType.CLICK_UPDATE_ACCOUNT).build())
    }

    private fun handleAction(action: EditAccountAction) {
        when (action) {
            is EditAccountAction.Success -> {
                hideLoadingFragment()
                bindAccount(action.account)
                if (action.shouldClose) {
                    sharedViewModel.requestAccountDataUpdate()
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
            is EditAccountAction.Loading -> {
                showLoadingFragment()
            }
            is EditAccountAction.HideLoading -> {
                hideLoadingFragment()
            }
            is EditAccountAction.Failed -> {
                hideLoadingFragment()
                Snacks.show(activity, getString(R.string.message_account_updated_failed), Snacks.ALERT)
                Container.logger.log(Throwable("[AccountEdit] Edit Account Failed${action.error}"))
                // Shows a snackbar, logs the error text and reports failure to the listener.
                listener?.onAccountUpdated(false)
            }
            is EditAccountAction.ValidationFailed -> {
                // Client validation: every field in the map gets its own error, unlike the server
                // path below.
                action.errors.forEach { (field, messageRes) ->
                    when (field) {
                        "name" -> {
                            getBinding().nameTextInputComponent.setError(
                                getString(messageRes).let { message ->
                                    if (message.contains("%1\$s")) {
                                        String.format(message, 2)
                                    } else {
                                        message
                                    }
                                }
                            )
                        }
                        "phone" -> getBinding().phoneTextInputComponent.setError(getString(messageRes))
                        "tax_identifier" -> getBinding().nifTextInputComponent.setError(getString(messageRes))
                        "ami" -> getBinding().amiTextInputComponent.setError(getString(messageRes))
                        "locations" -> getBinding().zipCodeTextInputComponent.setError(getString(messageRes))
                    }
                }
            }
            is EditAccountAction.APIValidationFailed -> {
                hideLoadingFragment()
                // Only the first field error found is shown
                val errors = action.errors
                // Checked in a fixed priority, name, phone, tax_identifier, ami, then locations; a
                // map with none of these keys is logged instead of shown.
                when {
                    errors.containsKey("name") -> getBinding().nameTextInputComponent.setError(errors["name"])
                    errors.containsKey("phone") -> getBinding().phoneTextInputComponent.setError(errors["phone"])
                    errors.containsKey("tax_identifier") -> getBinding().nifTextInputComponent.setError(errors["tax_identifier"])
                    errors.containsKey("ami") -> getBinding().amiTextInputComponent.setError(errors["ami"])
                    errors.containsKey("locations") -> getBinding().zipCodeTextInputComponent.setError(errors["locations"])
                    else -> Container.logger.log(Throwable("[AccountEdit] Edit Account API Failed$errors"))
                }
                // The optional code is a string resource shown as a snackbar in addition to the
                // field error.
                action.code?.let { messageRes ->
                    Snacks.show(this, getString(messageRes), Snacks.ALERT)
                }
            }
            is EditAccountAction.Close -> {
                hideLoadingFragment()
                context?.hideSoftInput(view)
                listener?.onAccountUpdated(action.refresh)
            }
            is EditAccountAction.NavigatePhoneVerification -> {
                // Shown inside the navigation container; its result comes back through
                // PHONE_VERIFICATION_FRAGMENT_TAG in registerFragmentResultListeners.
                navigationFragment?.showInContent(
                    PhoneVerificationCodeFragment.newInstance(action.accountId, action.phoneNumber),
                    PHONE_VERIFICATION_FRAGMENT_TAG
                )
            }
            is EditAccountAction.ChangeAccountPassword -> {
                navigationFragment?.showInContent(
                    ChangePasswordFragment.newInstance(action.accountId),
                    CHANGE_PASSWORD_FRAGMENT_TAG
                )
            }
            is EditAccountAction.ShowMessage -> {
                hideLoadingFragment()
                // The snackbar is shown only while the fragment is attached to an activity.
                activity?.takeIf { isAdded }?.let { safeContext ->
                    Snacks.show(safeContext, action.titleResId, action.messageResId)
                }
            }
            is EditAccountAction.ImageChanged -> {
                hideLoadingFragment()
                // Loads the new URL right away and lets the shared view model tell other screens
                // that the image changed.
                loadProfileImage(action.url)
                sharedViewModel.requestAccountImageUpdate()
            }
            is EditAccountAction.DeleteSuccess -> {
                hideLoadingFragment()
                context?.let { ctx ->
                    val fragment = InfoModalFragment.newInstance(DELETE_ACCOUNT_REQUEST_KEY).apply {
                        arguments?.apply {
                            putString("TITLE", ctx.getString(R.string.edit_account_delete_success_modal_title))
                            putString("MESSAGE", ctx.getString(R.string.edit_account_delete_success_modal_message))
                            putString("BUTTON", ctx.getString(R.string.info_modal_button))
                        }
                    }
                    activity?.supportFragmentManager?.showFragment(
                        fragment,
                        pt.soldatro.common.R.id.root_frame,
                        INFO_MODAL_FRAGMENT_TAG,
                        addToBackStack = true
                    )
                }
            }
            is EditAccountAction.DeleteError -> {
                hideLoadingFragment()
                context?.let { ctx ->
                    showAlertDialog(
                        ctx,
                        ctx.getString(R.string.error_message_metadata_load_failed),
                        "",
                        ALERT_DELETE_ERROR_REQUEST_KEY,
                        neutralText = getString(R.string.button_ok)
                    )
                }
            }
            is EditAccountAction.DownloadDataSuccess -> {
                hideLoadingFragment()
                context?.let { ctx ->
                    val fragment = InfoModalFragment.newInstance(DOWNLOAD_DATA_REQUEST_KEY).apply {
                        arguments?.apply {
                            putString("TITLE", ctx.getString(R.string.edit_account_download_data_modal_title))
                            putString("MESSAGE", ctx.getString(R.string.edit_account_download_data_modal_message))
                            putString("BUTTON", ctx.getString(R.string.info_modal_button))
                        }
                    }
                    activity?.supportFragmentManager?.showFragment(
                        fragment,
                        pt.soldatro.common.R.id.root_frame,
                        INFO_MODAL_FRAGMENT_TAG,
                        addToBackStack = true
                    )
                }
            }
            is EditAccountAction.DownloadDataError -> {
                hideLoadingFragment()
                context?.let { ctx ->
                    showAlertDialog(
                        ctx,
                        ctx.getString(R.string.error_message_metadata_load_failed),
                        "",
                        ALERT_DOWNLOAD_DATA_ERROR_REQUEST_KEY,
                        neutralText = getString(R.string.button_ok)
                    )
                }
            }
        }
    }

    private fun setupZipCodeWatcher() {
        // The watcher reports back through onZipCodeChanged because this fragment is its listener.
        val watcher = ZipCodeTextWatcher(getBinding().zipCodeTextInputComponent.editTextView)
        watcher.listener = this
        getBinding().zipCodeTextInputComponent.editTextView.addTextChangedListener(watcher)
    }

    private fun applyPhoneVerificationFeatureVisibility() {
        // Only the initial state: bindAccount recomputes this visibility from the account each
        // time it runs.
        getBinding().validatePhoneNumberButton.visibility =
            if (Container.featureToggles.isEnabled(FeatureKey.PhoneNumberVerification)) View.VISIBLE else View.GONE
    }

    private fun setupAccountActions() {
        getBinding().changePasswordButton.setOnClickListener { viewModel.changePassword() }
        getBinding().deleteAccountButton.setOnClickListener { onDeleteAccountClick() }
        getBinding().downloadDataButton.setOnClickListener { onDownloadDataClick() }
    }

    private fun bindAccount(account: ModelAccount) {
        // Falls back to the built-in placeholder when the account has no image URL.
        account.profileImage?.let { loadProfileImage(it) } ?: showDefaultProfileImage()

        // Both advertiser rows are bound unselected here; updateAdvertiserTypeUi at the end of
        // this method marks the one matching the view model.
        getBinding().privateRowComponent.bind(CJRowComponentUIModel(
            icon = null,
            title = SpannableString(getString(pt.soldatro.common.R.string.label_advertiser_private)),
            text = SpannableString(""),
            type = CJRowComponentType.RadioButton(false),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
        ), this)
        getBinding().privateRowComponent.key = "private"

        getBinding().professionalRowComponent.bind(CJRowComponentUIModel(
            icon = null,
            title = SpannableString(getString(pt.soldatro.common.R.string.label_advertiser_professional)),
            text = SpannableString(""),
            type = CJRowComponentType.RadioButton(false),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
        ), this)
        getBinding().professionalRowComponent.key = "pro"

        // The email is shown read-only.
        getBinding().emailTextInputComponent.editTextView.isEnabled = false
        getBinding().emailTextInputComponent.text = account.email
        getBinding().emailTextInputComponent.title = getString(R.string.label_email)

        getBinding().nameTextInputComponent.text = account.name
        getBinding().nameTextInputComponent.title = getString(R.string.label_name)

        getBinding().phoneTextInputComponent.text = account.phone
        getBinding().phoneTextInputComponent.title = getString(R.string.label_phone)
        // The verified badge shows only for a verified account.
        getBinding().phoneTextInputComponent.setRightIcon(
            if (account.isVerified) pt.soldatro.common.R.drawable.ic_verified else null
        )

        getBinding().validatePhoneNumberButton.setOnClickListener { viewModel.navigatePhoneVerification() }
        // Visible only when the feature is on, the account is unverified and a phone number is
        // present; a verified account, or an unverified one with an empty phone, hides the button.
        getBinding().validatePhoneNumberButton.visibility =  if (Container.featureToggles.isEnabled(FeatureKey.PhoneNumberVerification)
            && !account.isVerified && !TextUtils.isEmpty(account.phone)
        ) View.VISIBLE else View.GONE
        getBinding().hideNumberRowComponent.bind(CJRowComponentUIModel(
            icon = null,
            title = SpannableString(getString(R.string.account_hide_phone)),
            text = SpannableString(""),
            type = CJRowComponentType.Checkbox(viewModel.isPhoneHidden()),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
        ), this)
        getBinding().hideNumberRowComponent.key = HIDE_PHONE_NUMBER_KEY

        getBinding().nifTextInputComponent.text = account.nif
        getBinding().nifTextInputComponent.title = getString(R.string.rut)

        getBinding().amiTextInputComponent.text = account.ami
        getBinding().amiTextInputComponent.title = getString(R.string.insert_ad_pick_contact_ami)

        getBinding().zipCodeTextInputComponent.title = getString(R.string.label_zip_code)
        // The zip code field is filled with account.address, and it goes through the zip code
        // watcher like typed input.
        getBinding().zipCodeTextInputComponent.text = account.address

        // The location field is read-only and is only written by onZipCodeChanged.
        getBinding().locationLabelTextInputComponent.editTextView.isEnabled = false
        getBinding().locationLabelTextInputComponent.title = getString(R.string.label_location)

        updateAdvertiserTypeUi()

        if (Container.featureToggles.isEnabled(FeatureKey.ChangeUserPhoto)) {
            getBinding().changePhotoTextView.visibility = View.VISIBLE
            getBinding().changePhotoTextView.setOnClickListener { requestImagePermissions() }
            getBinding().photoImageView.setOnClickListener { requestImagePermissions() }

            // Both photo views dim while pressed; onTouchAlpha returns false so the click listener
            // above still runs.
            getBinding().changePhotoTextView.setOnTouchListener { view: View?, event: MotionEvent? ->
                onTouchAlpha(view, event)
            }
            getBinding().photoImageView.setOnTouchListener { view: View?, event: MotionEvent? ->
                onTouchAlpha(view, event)
            }
        } else {
            getBinding().changePhotoTextView.visibility = View.GONE
        }

        // Each account flag decides whether its pending message shows and whether its button stays
        // enabled.
        updateDeleteAccountUi(account.isNewsletter)
        updateDownloadDataUi(account.isTermsAccepted)

        val showNotifications = Container.featureToggles.isEnabled(FeatureKey.NotificationsManagement)
        // With Accountv2 on, all notification rows are hidden, whatever NotificationsManagement
        // says; otherwise each row follows that toggle and is checked when the account's
        // notification set holds its type.
        if (Container.featureToggles.isEnabled(FeatureKey.Accountv2)) {
            getBinding().notificationsRowDivider.visibility = View.GONE
            getBinding().newsletterNotificationRowComponent.visibility = View.GONE
            getBinding().activeAdsNotificationRowComponent.visibility = View.GONE
            getBinding().promoNotificationRowComponent.visibility = View.GONE
            getBinding().saveAdsNotificationRowComponent.visibility = View.GONE
            getBinding().partnerPromoNotificationRowComponent.visibility = View.GONE
        } else {
            getBinding().notificationsRowDivider.visibility = if (showNotifications) View.VISIBLE else View.GONE
            getBinding().newsletterNotificationRowComponent.visibility = if (showNotifications) View.VISIBLE else View.GONE
            getBinding().newsletterNotificationRowComponent.bind(CJRowComponentUIModel(
                icon = null,
                title = SpannableString(getString(R.string.edit_account_notifications_newsletter)),
                text = SpannableString(""),
                type = CJRowComponentType.Checkbox(account.notifications.contains(UserNotificationType.Wnl)),
            ), this)
            getBinding().newsletterNotificationRowComponent.key = WS_SEND_NOTIFS
            getBinding().activeAdsNotificationRowComponent.visibility = if (showNotifications) View.VISIBLE else View.GONE
            getBinding().activeAdsNotificationRowComponent.bind(CJRowComponentUIModel(
                icon = null,
                title = SpannableString(getString(R.string.edit_account_notifications_active_ads)),
                text = SpannableString(""),
                type = CJRowComponentType.Checkbox(account.notifications.contains(UserNotificationType.ActiveAds)),
            ), this)
            getBinding().activeAdsNotificationRowComponent.key = AL_SEND_NOTIFS
            getBinding().promoNotificationRowComponent.visibility = if (showNotifications) View.VISIBLE else View.GONE
            getBinding().promoNotificationRowComponent.bind(CJRowComponentUIModel(
                icon = null,
                title = SpannableString(getString(R.string.edit_account_notifications_promo)),
                text = SpannableString(""),
                type = CJRowComponentType.Checkbox(account.notifications.contains(UserNotificationType.Promo)),
            ), this)
            getBinding().promoNotificationRowComponent.key = PL_SEND_NOTIFS
            getBinding().saveAdsNotificationRowComponent.visibility = if (showNotifications) View.VISIBLE else View.GONE
            getBinding().saveAdsNotificationRowComponent.bind(CJRowComponentUIModel(
                icon = null,
                title = SpannableString(getString(R.string.edit_account_notifications_save_ads)),
                text = SpannableString(""),
                type = CJRowComponentType.Checkbox(account.notifications.contains(UserNotificationType.SaveAds)),
            ), this)
            getBinding().saveAdsNotificationRowComponent.key = SA_SEND_NOTIFS
            getBinding().partnerPromoNotificationRowComponent.visibility = if (showNotifications) View.VISIBLE else View.GONE
            getBinding().partnerPromoNotificationRowComponent.bind(CJRowComponentUIModel(
                icon = null,
                title = SpannableString(getString(R.string.edit_account_notifications_partner_promo)),
                text = SpannableString(""),
                type = CJRowComponentType.Checkbox(account.notifications.contains(UserNotificationType.PartnerPromo)),
            ), this)
            getBinding().partnerPromoNotificationRowComponent.key = PRO_SEND_NOTIFS
        }
    }

    private fun loadProfileImage(url: String) {
        // If ImageLoader.obtain gives null, nothing is loaded and the current image stays; on a
        // load error the placeholder is shown.
        context?.let { ctx ->
            ImageLoader.obtain(ctx)?.load(url, getBinding().photoImageView, object : ImageNetworkCallback {
                override fun onSuccess() = Unit

                override fun onError() {
                    showDefaultProfileImage()
                }
            })
        }
    }

    private fun showDefaultProfileImage() {
        // Image callbacks may arrive after onDestroyView, so a null binding returns here instead
        // of reaching getBinding()'s !!.
        binding ?: return
        getBinding().photoImageView.setImageResource(pt.soldatro.core.R.drawable.ic_user_photo)
    }

    private fun handleImagePickerResult(resultCode: Int, data: Intent?) {
        // Result codes other than RESULT_OK are ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // The file Uri stored before the chooser started is required; without it the
                // result is dropped.
                val sourceUri = viewModel.getImageUri() ?: return
                // The returned intent and the stored file Uri both go to the view model, and a
                // null answer drops the pick; a usable image opens the editor when
                // ManageProfilePhoto is on, or else is resized and uploaded directly.
                val finalUri = viewModel.resolveImageUri(data, sourceUri)
                finalUri?.let { uri ->
                    if (Container.featureToggles.isEnabled(FeatureKey.ManageProfilePhoto)) {
                        openPhotoEditor(uri)
                    } else {
                        uploadProfileImage(uri, true)
                    }
                }
            }
        }
    }

    private fun requestImagePermissions() {
        checkImagePermissions(true)
    }

    /**
     * askPermissions is false when coming back from onActivityResult, so a still-missing
     * permission is not requested a second time; once nothing is missing, the chooser opens.
     */
    private fun checkImagePermissions(askPermissions: Boolean) {
        activity?.let { activity ->
            val permissionsToRequest = PermissionsUtils.checkImagePermissions(activity)
            if (permissionsToRequest.isNotEmpty()) {
                if (askPermissions) {
                    ActivityCompat.requestPermissions(
                        activity,
                        permissionsToRequest.toTypedArray(),
                        REQUEST_CODE_ACTIVITY_SETTINGS
                    )
                }
            } else {
                launchImageChooser()
            }
        }
    }

    private fun launchImageChooser() {
        // Returns early without a context because the file and FileProvider need one.
        val context = context ?: return
        var outputFile: File? = null

        try {
            outputFile = GraphicsUtils.createImageFile(context)
            // The plain file Uri is kept in the view model so handleImagePickerResult can find the
            // output file later, even after the fragment is recreated.
            viewModel.setImageUri(Uri.fromFile(outputFile))
            val outputFileUri = FileProvider.getUriForFile(
                context,
                "com.oblera.iberica.soldatro.imagesprovider",
                outputFile
            )

            val intent = IntentsCreator.createImageChooserIntent(activity, outputFileUri, false)
            imagePickerLauncher.launch(intent)
        } catch (exception: RuntimeException) {
            // On any failure the temporary file, if it was created, is deleted so no empty file is
            // left behind.
            exception.printStackTrace()
            outputFile?.let { if (it.exists()) it.delete() }
        } catch (exception: Exception) {
            exception.printStackTrace()
            outputFile?.let { if (it.exists()) it.delete() }
        }
    }

    /**
     * Clears the error on all five validated inputs.
     */
    private fun clearFieldErrors() {
        getBinding().nameTextInputComponent.setError(null)
        getBinding().phoneTextInputComponent.setError(null)
        getBinding().nifTextInputComponent.setError(null)
        getBinding().amiTextInputComponent.setError(null)
        getBinding().zipCodeTextInputComponent.setError(null)
    }

    private fun hideLoadingFragment() {
        // Pops the back stack of whichever manager holds the loading screen, checking the
        // navigation's parent first; it assumes the loading screen is the top entry, and when none
        // is found nothing is popped, so calling it without a prior showLoadingFragment is
        // harmless.
        navigationFragment?.let { navigationFragment ->
            if (navigationFragment.parentFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) != null) {
                navigationFragment.parentFragmentManager.popBackStack()
            } else if (activity?.supportFragmentManager?.findFragmentByTag(LOADING_FRAGMENT_TAG) != null) {
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    override fun onZipCodeChanged(zipCode: String) {
        // Text watcher events can arrive while the fragment is detached, when getBinding() and
        // getString() would fail.
        if (!isAdded) return

        if (ZipCodeFormatter.isValid(zipCode)) {
            // Any lookup still running is cancelled before a new one starts, so only the latest
            // valid zip code sets the region.
            locationOperation?.cancel()
            locationOperation = LocationByZipCodeOperation(zipCode) { model: RegionPathApiModel?, exception: Exception? ->
                model?.setZipCode(zipCode)
                viewModel.setRegion(model)

                val locationLabel = viewModel.getLocationLabel()
                if (viewModel.hasZipcode()) {
                    getBinding().locationLabelTextInputComponent.text = locationLabel
                } else {
                    getBinding().locationLabelTextInputComponent.text = getString(R.string.location_picker_not_found)
                }
            }
        } else {
            // An invalid or partial zip code clears the region and shows the "not found" label
            // straight away, without a lookup.
            viewModel.setRegion(null)
            getBinding().locationLabelTextInputComponent.text = getString(R.string.location_picker_not_found)
        }
    }

    /**
     * Radio rows only: the view model stores the advertiser type, then the UI is redrawn from it
     * so both rows and the NIF and AMI fields agree.
     */
    override fun onItemClick(key: String) {
        when (key) {
            "pro" -> {
                viewModel.setBusinessAccount(true)
                updateAdvertiserTypeUi()
            }
            "private" -> {
                viewModel.setBusinessAccount(false)
                updateAdvertiserTypeUi()
            }
        }
    }

    override fun onItemSelectionChanged(key: String, selected: Boolean) {
        when (key) {
            // The hide-number row stores the checked state it receives, but each notification row
            // toggles its type in the view model and ignores selected, so the set stays in step
            // with the checkboxes only if each change is reported exactly once.
            HIDE_PHONE_NUMBER_KEY -> viewModel.setHideNumber(selected)
            WS_SEND_NOTIFS -> viewModel.toggleNotification(UserNotificationType.Wnl)
            PL_SEND_NOTIFS -> viewModel.toggleNotification(UserNotificationType.Promo)
            AL_SEND_NOTIFS -> viewModel.toggleNotification(UserNotificationType.ActiveAds)
            SA_SEND_NOTIFS -> viewModel.toggleNotification(UserNotificationType.SaveAds)
            PRO_SEND_NOTIFS -> viewModel.toggleNotification(UserNotificationType.PartnerPromo)
        }
    }
    
    private fun updateAdvertiserTypeUi() {
        // Business accounts show the NIF and AMI inputs and select "pro"; private accounts hide
        // both and select "private". Each row is given the selected key and checks it against its
        // own key.
        val showProfessionalFields = viewModel.isBusiness()
        val key = if (showProfessionalFields) "pro" else "private"
        getBinding().nifTextInputComponent.visibility = if (showProfessionalFields) View.VISIBLE else View.GONE
        getBinding().amiTextInputComponent.visibility = if (showProfessionalFields) View.VISIBLE else View.GONE
        getBinding().privateRowComponent.updateSelection(key, this)
        getBinding().professionalRowComponent.updateSelection(key, this)
    }

    private fun openPhotoEditor(uri: Uri) {
        val ctx = context ?: return
        var finalUri = uri
        
        // The resized image is used when resizing gives a Uri, the original one otherwise.
        GraphicsUtils.getResizedImageUri(ctx, uri, ImageType.Profile)?.let {
            finalUri = it
        }
        
        val fragment = EditPhotoFragment.newInstance(finalUri)
        val navigationFragment = NavigationFragment.newInstance(fragment)
        // The editor is wrapped in its own navigation and shown without a back stack entry; it
        // answers through EDIT_PHOTO_RESULT_TAG.
        parentFragmentManager.showFragment(navigationFragment, addToBackStack = false)
    }

    /**
     * isModificationNeeded is true for an image straight from the chooser, and false for an image
     * returned by the editor, which was resized before it opened.
     */
    private fun uploadProfileImage(uri: Uri, isModificationNeeded: Boolean) {
        // The loading screen is shown before the context check, so without a context it stays up
        // and no upload starts.
        showLoadingFragment()
        var tmpUri = uri
        context?.let { ctx ->
            if (isModificationNeeded) {
                GraphicsUtils.getResizedImageUri(ctx, uri, ImageType.Profile)?.let {
                    tmpUri = it
                }
            }
            viewModel.uploadImage(tmpUri)
        }
    }

    private fun showLoadingFragment() {
        val navigationFragment = navigationFragment
        // The tag check stops a second loading screen from being stacked while one is already
        // showing.
        if (navigationFragment != null && navigationFragment.parentFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) == null) {
            navigationFragment.pushFragmentToParent(LoadingFragment.newInstance(null), LOADING_FRAGMENT_TAG)
        }
    }

    /**
     * Each listener is registered on the same fragment manager its sender uses, and most are tied
     * to viewLifecycleOwner so they are removed with the view.
     */
    private fun registerFragmentResultListeners() {
        // The success screen is pushed onto the navigation's parent, so its result pops that same
        // back stack to dismiss it.
        activity?.supportFragmentManager?.setFragmentResultListener(
            PHONE_VERIFICATION_SUCCESS_FRAGMENT_TAG,
            viewLifecycleOwner
        ) { _, _ ->
            navigationFragment?.parentFragmentManager?.popBackStack()
        }

        // A verification code result replaces the code screen with the success screen and
        // refreshes the account, so the verified badge and button state update. The code screen
        // posts it where its navigation is held, and it replaces this screen's view, so the
        // listener lives as long as that navigation.
        navigationFragment?.parentFragmentManager?.setFragmentResultListener(
            PHONE_VERIFICATION_FRAGMENT_TAG,
            navigationFragment ?: viewLifecycleOwner
        ) { _, _ ->
            navigationFragment?.popChildBackStack()
            // Pushed onto the parent so it covers the whole navigation; its own result is handled
            // by the first listener in this method.
            navigationFragment?.pushFragmentToParent(
                PhoneVerificationSuccessFragment.newInstance(),
                PHONE_VERIFICATION_SUCCESS_FRAGMENT_TAG
            )
            // Reloads the account so bindAccount can show the verified state.
            viewModel.refreshAccount()
        }

        activity?.supportFragmentManager?.setFragmentResultListener(
            DELETE_ACCOUNT_REQUEST_KEY,
            viewLifecycleOwner
        ) { _, _ ->
            activity?.supportFragmentManager?.popBackStack()
            // Marks the account as pending deletion after the success modal is dismissed: the
            // message shows and the delete button is disabled.
            updateDeleteAccountUi(true)
        }

        activity?.supportFragmentManager?.setFragmentResultListener(
            DOWNLOAD_DATA_REQUEST_KEY,
            viewLifecycleOwner
        ) { _, _ ->
            activity?.supportFragmentManager?.popBackStack()
            // Same for data export: the message shows and the download button is disabled.
            updateDownloadDataUi(true)
        }

        activity?.supportFragmentManager?.setFragmentResultListener(
            EDIT_PHOTO_RESULT_TAG,
            viewLifecycleOwner
        ) { _, bundle ->
            activity?.supportFragmentManager?.popBackStack()
            // The key must match the one the editor writes; a missing Uri pops the editor without
            // uploading anything.
            val croppedImageUri = bundle.getParcelable<Uri>("EditPhotoFragment_CROPPED_IMAGE_KEY")
            croppedImageUri?.let { uri ->
                uploadProfileImage(uri, false)
            }
        }

        // The alerts are shown on parentFragmentManager by showAlertDialog, so their results are
        // listened for on the same manager.
        parentFragmentManager.setFragmentResultListener(
            ALERT_DELETE_ACCOUNT_REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            when {
                CJAlertComponent.isPositiveResult(bundle) -> {
                    // deleteAccount answers with DeleteSuccess or DeleteError, which are handled
                    // in handleAction; the pop removes the confirmation alert.
                    viewModel.deleteAccount()
                    parentFragmentManager.popBackStack()
                }
                CJAlertComponent.isNegativeResult(bundle) -> {
                    parentFragmentManager.popBackStack()
                }
            }
        }

        parentFragmentManager.setFragmentResultListener(
            ALERT_DOWNLOAD_DATA_REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            when {
                CJAlertComponent.isPositiveResult(bundle) -> {
                    // Like the deletion alert: confirming starts the export, and either button
                    // removes the alert.
                    viewModel.downloadData()
                    parentFragmentManager.popBackStack()
                }
                CJAlertComponent.isNegativeResult(bundle) -> {
                    parentFragmentManager.popBackStack()
                }
            }
        }

        // The error alerts only have a neutral OK, and only that answer pops them.
        parentFragmentManager.setFragmentResultListener(
            ALERT_DOWNLOAD_DATA_ERROR_REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            if (CJAlertComponent.isNeutralResult(bundle)) {
                parentFragmentManager.popBackStack()
            }
        }

        parentFragmentManager.setFragmentResultListener(
            ALERT_DELETE_ERROR_REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            if (CJAlertComponent.isNeutralResult(bundle)) {
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Confirm and cancel texts become the positive and negative buttons; the answer comes back on
     * ALERT_DELETE_ACCOUNT_REQUEST_KEY.
     */
    private fun onDeleteAccountClick() {
        context?.let { ctx ->
            showAlertDialog(
                ctx,
                ctx.getString(R.string.edit_account_delete_account_dialog_message),
                ctx.getString(R.string.edit_account_delete_account_dialog_title),
                ALERT_DELETE_ACCOUNT_REQUEST_KEY,
                ctx.getString(R.string.edit_account_delete_account_dialog_confirm),
                ctx.getString(R.string.button_cancel)
            )
        }
    }

    /**
     * Same flow as deletion, answered on ALERT_DOWNLOAD_DATA_REQUEST_KEY.
     */
    private fun onDownloadDataClick() {
        context?.let { ctx ->
            showAlertDialog(
                ctx,
                ctx.getString(R.string.edit_account_download_data_dialog_message),
                ctx.getString(R.string.edit_account_download_data_dialog_title),
                ALERT_DOWNLOAD_DATA_REQUEST_KEY,
                ctx.getString(R.string.edit_account_download_data_dialog_confirm),
                ctx.getString(R.string.button_cancel)
            )
        }
    }

    /**
     * The toggle hides both the button and the message; with the toggle on, isDeleting shows the
     * message and disables the button, e.g. true gives a visible message and a visible, disabled
     * button.
     */
    private fun updateDeleteAccountUi(isDeleting: Boolean) {
        val deleteAccountEnabled = Container.featureToggles.isEnabled(FeatureKey.DeleteAccount)
        getBinding().deleteAccountMessageTextView.visibility = if (isDeleting && deleteAccountEnabled) View.VISIBLE else View.GONE
        getBinding().deleteAccountButton.isEnabled = !isDeleting
        getBinding().deleteAccountButton.visibility = if (deleteAccountEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Same rule as updateDeleteAccountUi, for the DownloadAccountData toggle and the download
     * button.
     */
    private fun updateDownloadDataUi(isDownloading: Boolean) {
        val downloadDataEnabled = Container.featureToggles.isEnabled(FeatureKey.DownloadAccountData)
        getBinding().downloadDataMessageTextView.visibility = if (isDownloading && downloadDataEnabled) View.VISIBLE else View.GONE
        getBinding().downloadDataButton.isEnabled = !isDownloading
        getBinding().downloadDataButton.visibility = if (downloadDataEnabled) View.VISIBLE else View.GONE
    }

    /**
     * A null message falls back to the generic retry-later alert, which is built from the context
     * alone, so the request key and button texts given here are not passed to it.
     */
    private fun showAlertDialog(
        context: Context,
        message: String?,
        title: String,
        requestKey: String,
        positiveText: String? = null,
        negativeText: String? = null,
        neutralText: String? = null
    ) {
        (message?.let {
            CJAlertComponent.newInstance(requestKey, title, it, positiveText, negativeText, neutralText)
        } ?: run {
            CJAlertComponent.createRetryLaterAlert(context)
        }).show(parentFragmentManager.beginTransaction().addToBackStack(null), null) // its listeners pop it
    }

    private fun configureImeActions() {
        // Each editable field gets the "next" IME action, and the focus order is name, phone, NIF,
        // AMI, zip code.
        getBinding().nameTextInputComponent.editTextView.imeOptions = IME_ACTION_NEXT
        getBinding().phoneTextInputComponent.editTextView.imeOptions = IME_ACTION_NEXT
        getBinding().nifTextInputComponent.editTextView.imeOptions = IME_ACTION_NEXT
        getBinding().amiTextInputComponent.editTextView.imeOptions = IME_ACTION_NEXT
        getBinding().zipCodeTextInputComponent.editTextView.imeOptions = IME_ACTION_NEXT

        getBinding().nameTextInputComponent.editTextView.nextFocusDownId = getBinding().phoneTextInputComponent.editTextView.id
        getBinding().phoneTextInputComponent.editTextView.nextFocusDownId = getBinding().nifTextInputComponent.editTextView.id
        getBinding().nifTextInputComponent.editTextView.nextFocusDownId = getBinding().amiTextInputComponent.editTextView.id
        getBinding().amiTextInputComponent.editTextView.nextFocusDownId = getBinding().zipCodeTextInputComponent.editTextView.id

        configureInputTypes()
    }

    private fun configureInputTypes() {
        // The name keeps its existing input class and adds the person-name variation.
        getBinding().nameTextInputComponent.editTextView.inputType =
            getBinding().nameTextInputComponent.editTextView.inputType or
                InputType.TYPE_TEXT_VARIATION_PERSON_NAME

        // Phone, NIF and AMI are replaced by plain number input; the zip code adds the number
        // class to its current type.
        getBinding().phoneTextInputComponent.editTextView.inputType = InputType.TYPE_CLASS_NUMBER
        getBinding().nifTextInputComponent.editTextView.inputType = InputType.TYPE_CLASS_NUMBER
        getBinding().amiTextInputComponent.editTextView.inputType = InputType.TYPE_CLASS_NUMBER
        getBinding().zipCodeTextInputComponent.editTextView.inputType =
            InputType.TYPE_CLASS_NUMBER or
                getBinding().zipCodeTextInputComponent.editTextView.inputType

        // Caps the phone at 9 characters; assigning filters replaces any filters set before.
        getBinding().phoneTextInputComponent.editTextView.filters =
            arrayOf(InputFilter.LengthFilter(9))

        getBinding().zipCodeTextInputComponent.editTextView.nextFocusDownId
    }

    private fun syncFieldsToViewModel() {
        // Copies the raw text of all five inputs, including the NIF and AMI fields while they are
        // hidden for private accounts.
        viewModel.setName(getBinding().nameTextInputComponent.editTextView.text.toString())
        viewModel.setPhone(getBinding().phoneTextInputComponent.editTextView.text.toString())
        viewModel.setNif(getBinding().nifTextInputComponent.editTextView.text.toString())
        viewModel.setAmi(getBinding().amiTextInputComponent.editTextView.text.toString())
        viewModel.setZipCode(getBinding().zipCodeTextInputComponent.editTextView.text.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // Only a RESULT_OK return carrying this request code re-checks permissions,
                    // without asking again, and opens the chooser once none are missing.
                    REQUEST_CODE_ACTIVITY_SETTINGS -> checkImagePermissions(false)
                }
            }
        }
    }

    /**
     * Dims the photo views on press and restores them on release or cancel; returning false leaves
     * the touch unconsumed so clicks still fire.
     */
    private fun onTouchAlpha(view: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> hidePhotoImages()
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> showPhotoImages()
        }
        return false
    }

    private fun hidePhotoImages() {
        getBinding().changePhotoTextView.alpha = 0.5f
        getBinding().photoImageView.alpha = 0.5f
    }

    private fun showPhotoImages() {
        getBinding().changePhotoTextView.alpha = 1.0f
        getBinding().photoImageView.alpha = 1.0f
    }

    override fun onResume() {
        super.onResume()
        // The message bus registration only holds while the fragment is resumed and is removed in
        // onPause.
        ServiceLocator.getMessageBus().register(this)
    }

    override fun onPause() {
        super.onPause()
        ServiceLocator.getMessageBus().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also cancelled here for the case where the fragment is destroyed while the lookup is
        // still running.
        locationOperation?.cancel()
    }

    override fun onDestroyView() {
        // Runs before binding is set to null: the view model outlives the view, so text typed
        // before a configuration change survives it.
        syncFieldsToViewModel()
        locationOperation?.cancel()
        super.onDestroyView()
        binding = null
        deleteDialog?.dismiss()
        deleteDialog = null
        downloadDialog?.dismiss()
        downloadDialog = null
        errorDialog?.dismiss()
        errorDialog = null
        confirmDialog?.dismiss()
        confirmDialog = null
    }

    /**
     * Throws if called before onCreateView or after onDestroyView; callers that may run late check
     * binding or isAdded first.
     */
    private fun getBinding() = binding!!
}
