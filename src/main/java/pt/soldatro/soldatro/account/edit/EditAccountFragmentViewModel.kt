/*
 * Holds an editable copy of the signed-in account and a chosen region, checks them, sends changes
 * through the account use cases, and reports each outcome to the screen as a one-shot Action on
 * actionLiveData. loadAccount builds the working ModelAccount from AccountManager. The setters
 * replace it with what the model's own setters return. save checks fields, calls
 * updateAccountWithCallback, then refreshes credentials and reloads. loadAccount must run first:
 * while account is null every setter leaves it null, and save reports a missing model.
 */
package pt.soldatro.soldatro.account.edit

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import java.util.regex.Pattern
import pt.soldatro.analytics.Analytics
import pt.soldatro.analytics.AnalyticsScreenEvent
import pt.soldatro.common.R as CommonR
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.account.DeleteAccountUseCase
import pt.soldatro.core.backend.usecases.account.DownloadDataUseCase
import pt.soldatro.core.backend.usecases.account.UpdateAccountUseCase
import pt.soldatro.core.backend.usecases.account.UpdateProfileImageUseCase
import pt.soldatro.core.backend.usecases.account.models.ModelAccountDeleteResult
import pt.soldatro.core.backend.usecases.account.models.ModelAccountDownloadDataResult
import pt.soldatro.core.backend.usecases.account.models.ModelUpdateProfileImageResult
import pt.soldatro.core.models.ModelAccount
import pt.soldatro.core.models.UserNotificationType
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.backend.network.ApiErrorResponse
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.legacy.models.submodels.RegionNode

/**
 * Built by the nested Factory, which supplies AccountManager from ServiceLocator and each use case
 * from Container.
 */
@ExperimentalCoroutinesApi
class EditAccountFragmentViewModel(
    private val accountManager: AccountManager,
    private val updateAccountUseCase: UpdateAccountUseCase,
    private val updateProfileImageUseCase: UpdateProfileImageUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val downloadDataUseCase: DownloadDataUseCase
) : ViewModel() {

    /**
     * Working copy that the form edits. It is null before loadAccount and after each refresh or
     * save resets it, and loadAccount then rebuilds it from AccountManager.
     */
    private var account: ModelAccount? = null
    /**
     * Only ever set to true, after a refresh or credential update. It travels in the Success and
     * Close actions, and nothing in this class sets it back to false.
     */
    private var closeAfterSave: Boolean = false
    /**
     * save stops with LOCATION_MISSING while this is null, and hasZipcode is false without it.
     */
    private var region: RegionPathApiModel? = null
    private var imageUri: Uri? = null

    /**
     * Maps a field key ("name", "phone", "tax_identifier", "locations") to a string resource id.
     * save clears it first and hands this same map instance to ValidationFailed.
     */
    private val validationErrors = mutableMapOf<String, Int>()
    /**
     * Maps a field name from the server to its error label. The map is filled only when an update
     * fails with field causes.
     */
    private val apiErrors = mutableMapOf<String, String>()

    /**
     * Turns the Rx accountState into a Flow once, at construction, and drops consecutive equal
     * emissions.
     */
    private val accountFlow = accountManager.accountState.asFlow().distinctUntilChanged()

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This lookup runs before the class check, and the !! below throws
            // NullPointerException if the locator returns null.
            val accountManager = ServiceLocator.getAccountManager()

            if (modelClass.isAssignableFrom(EditAccountFragmentViewModel::class.java)) {
                return EditAccountFragmentViewModel(
                    accountManager!!,
                    Container.useCases.provideUpdateAccount(),
                    Container.useCases.provideUpdateProfileImage(),
                    Container.useCases.provideDeleteAccount(),
                    Container.useCases.provideDownloadData()
                ) as T
            }

            // Any other requested class is rejected.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * postValue may be called from any thread. If several actions are posted before the main
     * thread runs, observers see only the last one.
     */
    private val action by lazy { MutableLiveData<Action<EditAccountAction>>() }
    val actionLiveData: LiveData<Action<EditAccountAction>> get() = action

    private fun postAction(action_name: EditAccountAction) {
        action.postValue(Action(action_name))
    }

    /**
     * An empty name or phone is always an error. The tax identifier is required only when
     * isEnabled is true, as it is for a business account.
     */
    private fun validateRequiredFields() {
        account?.let {
            if (it.name.isEmpty()) {
                validationErrors["name"] = R.string.error_name_empty
            }
            if (it.phone.isEmpty()) {
                validationErrors["phone"] = R.string.error_phone_empty
            }
            if (it.isEnabled && it.nif.isNullOrEmpty()) {
                validationErrors["tax_identifier"] = R.string.error_identifier_empty
            }
        }
    }

    /**
     * matches() needs the whole string to be exactly nine digits. So "123456789" passes, while
     * "12345678" or "12345678A" fails. The check is skipped when the required check already
     * recorded an error, so the "empty" message is kept.
     */
    private fun validateNifFormat() {
        account?.let {
            if (!it.isEnabled) {
                return
            }
            val nif = it.nif ?: return
            if (!validationErrors.containsKey("tax_identifier")) {
                val pattern = Pattern.compile("[0-9]{9}")
                val matcher = pattern.matcher(nif)
                if (!matcher.matches()) {
                    validationErrors["tax_identifier"] = R.string.error_identifier_format
                }
            }
        }
    }

    /**
     * These run after the required checks and skip keys that are already set, so an empty field
     * keeps its "empty" message. For example, a phone "91234" has length 5, which is under 9, so
     * it gets the min-length error.
     */
    private fun validateMinLengths() {
        account?.let {
            if (it.name.length < 2 && !validationErrors.containsKey("name")) {
                validationErrors["name"] = R.string.error_name_min_lenght
            }
            if (it.phone.length < 9 && !validationErrors.containsKey("phone")) {
                validationErrors["phone"] = R.string.error_phone_min_lenght
            }
        }
    }

    /**
     * Uses hasZipcode, so a region without a usable label fails here as well.
     */
    private fun validateLocation() {
        if (!hasZipcode() && !validationErrors.containsKey("locations")) {
            validationErrors["locations"] = CommonR.string.message_error_zipcode_required
        }
    }

    private fun clearErrors() {
        validationErrors.clear()
        apiErrors.clear()
    }

    /**
     * Needs both the account's cleanId and a session access token. If either is missing it only
     * posts HideLoading. The upload runs in viewModelScope, so clearing the view model cancels it.
     */
    fun uploadImage(fileUri: Uri) {
        val uid = accountManager.account?.cleanId
        val session = accountManager.session?.accessToken
        if (uid == null || session == null) {
            postAction(EditAccountAction.HideLoading)
            return
        }
        viewModelScope.launch {
            try {
                when (val result =
                    updateProfileImageUseCase.uploadProfileImage(fileUri, uid, session)) {
                    is ModelUpdateProfileImageResult.Success -> {
                        // Writes the new URL into AccountManager's account before telling the
                        // screen.
                        accountManager.account?.profileImage = result.url
                        postAction(EditAccountAction.ImageChanged(result.url))
                    }

                    is ModelUpdateProfileImageResult.Failed -> {
                        // A Failed result and any thrown exception post the same message, with 0
                        // as the second argument.
                        postAction(EditAccountAction.ShowMessage(CommonR.string.error_message_upload_image, 0))
                    }
                }
            } catch (e: Exception) {
                postAction(EditAccountAction.ShowMessage(CommonR.string.error_message_upload_image, 0))
            }
        }
    }

    /**
     * The uid comes from AccountManager, but the phone comes from the edited copy, which may not
     * be saved yet. Nothing is posted if either is null.
     */
    fun navigatePhoneVerification() {
        val uid = accountManager.account?.cleanId
        val phoneNumber = account?.phone

        if (uid != null && phoneNumber != null) {
            postAction(EditAccountAction.NavigatePhoneVerification(uid, phoneNumber))
        }
    }

    /**
     * Both outcomes do the same thing. They drop the local copy and its unsaved edits, so
     * loadAccount rebuilds it from the manager's account.
     */
    fun refreshAccount() {
        accountManager.refreshAccount(object : AccountManager.AccountFetchedListener {
            override fun onAccountFetchFailed(accountManager: AccountManager) {
                closeAfterSave = true
                account = null
                loadAccount()
            }

            override fun onAccountFetched(accountManager: AccountManager) {
                closeAfterSave = true
                account = null
                loadAccount()
            }
        })
    }

    /**
     * The label must be non-null, not "" and not a single space. A label of two spaces still
     * counts.
     */
    fun hasZipcode(): Boolean {
        val locationTitle = getLocationLabel()

        return region != null && locationTitle != null && locationTitle != "" && locationTitle != " "
    }

    /**
     * Starts from the region's leaf. A zipcode leaf is replaced by its parent, so a zipcode leaf
     * without a parent gives null.
     */
    fun getLocationLabel(): String? {
        var leaf: RegionNode? = null
        val regionData = region
        if (regionData?.leaf != null) {
            leaf = regionData.leaf!!
            // A zipcode leaf is labelled by its parent node
            if (leaf.isZipcodeNode()) {
                leaf = leaf.parent
            }
        }
        return leaf?.label
    }

    /**
     * Like the other setters, this does nothing until loadAccount has filled account.
     */
    fun setAmi(ami: String?) {
        account = account?.setAmi(ami)
    }

    /**
     * Stored through setBusiness. isPhoneHidden reads it back from isBusiness.
     */
    fun setHideNumber(hideNumber: Boolean) {
        account = account?.setBusiness(hideNumber)
    }

    fun setImageUri(uri: Uri?) {
        imageUri = uri
    }

    /**
     * Sets isEnabled, which makes the tax identifier required and format-checked in save.
     */
    fun setBusinessAccount(isBusinessAccount: Boolean) {
        account = account?.setEnabled(isBusinessAccount)
    }

    fun setName(name: String) {
        account = account?.setName(name)
    }

    fun setNif(nif: String?) {
        account = account?.setNif(nif)
    }

    /**
     * Adds the type if it is absent and removes it if present. With no account the list is built,
     * but the result stays null.
     */
    fun toggleNotification(notification: UserNotificationType) {
        val notifications = account?.notifications?.toMutableList() ?: mutableListOf()
        if (!notifications.contains(notification)) {
            notifications.add(notification)
        } else {
            notifications.remove(notification)
        }
        account = account?.setNotifications(notifications)
    }

    fun setPhone(phone: String) {
        account = account?.setPhone(phone)
    }

    fun setRegion(v: RegionPathApiModel?) {
        region = v
    }

    /**
     * Stored through setAddress. Location validation in save looks at region, not at this value.
     */
    fun setZipCode(zipCode: String?) {
        account = account?.setAddress(zipCode)
    }

    /**
     * The order matters. Required checks must run before the min-length and format checks, which
     * skip keys that are already set.
     */
    fun save() {
        clearErrors()
        validateRequiredFields()
        validateMinLengths()
        validateNifFormat()
        validateLocation()

        if (validationErrors.isNotEmpty()) {
            postAction(EditAccountAction.ValidationFailed(validationErrors))
            return
        }

        // Takes the values into locals so that smart casts work and the callback sees the values
        // as they were when the call was made.
        val accountId = accountManager.account?.cleanId
        val account = account
        val region = region

        if (accountId == null) {
            postAction(EditAccountAction.Failed(UnknownError(MESSAGE_ERROR_ACCOUNT_MISSING)))
            return
        }

        if (account == null) {
            postAction(EditAccountAction.Failed(UnknownError(MESSAGE_ERROR_ACCOUNT_MODEL_MISSING)))
            return
        }

        if (region == null) {
            postAction(EditAccountAction.Failed(UnknownError(MESSAGE_ERROR_LOCATION_MISSING)))
            return
        }

        postAction(EditAccountAction.Loading)

        // On success this posts Success with the saved model and closeAfterSave true. It then
        // stores the returned token, together with account.password, through updateCredentials.
        // Either listener outcome drops the local copy and reloads.
        updateAccountUseCase.updateAccountWithCallback(accountId, account, region) { result ->
            if (result.isSuccess) {
                val data = result.getOrThrow()
                postAction(EditAccountAction.Success(account, true))
                data.let { it ->
                    accountManager.updateCredentials(
                        accountId,
                        it.accessToken,
                        it.tokenType,
                        account.password,
                        object : AccountManager.AccountFetchedListener {
                            override fun onAccountFetchFailed(accountManager: AccountManager) {
                                closeAfterSave = true
                                this@EditAccountFragmentViewModel.account = null
                                loadAccount()
                            }

                            override fun onAccountFetched(accountManager: AccountManager) {
                                closeAfterSave = true
                                this@EditAccountFragmentViewModel.account = null
                                loadAccount()
                            }
                        })
                }
            }
            // exceptionOrNull is null on success, so this block only handles failures.
            val e = result.exceptionOrNull()
            if (e != null) {
                val apiErrorResponse = e as? ApiErrorResponse
                var handled = false

                if (apiErrorResponse != null) {
                    val errorResultModel = apiErrorResponse.responseModel
                    if (errorResultModel != null) {
                        // Keeps only causes that have both a label and a field, and stores each
                        // label under its field. If this branch runs, the action carries no
                        // general message, even when no cause passes the filter and the map is
                        // empty.
                        errorResultModel.error?.causes?.let {
                            val validErrors =
                                it.filter { cause
                                    ->
                                    cause.label != null && cause.field != null
                                }
                            validErrors.forEach { cause ->
                                val cleanedField = cause.field
                                val errorMessage = cause.label ?: return@forEach
                                getApiErrors()[cleanedField] = errorMessage
                            }

                            postAction(
                                EditAccountAction.APIValidationFailed(getApiErrors(), null)
                            )
                            handled = true
                        }
                    }
                }
                // Failures that are not an ApiErrorResponse, or that have no causes, get the
                // general "try later" message. The map is empty here, because save cleared it
                // first.
                if (!handled) {
                    postAction(
                        EditAccountAction.APIValidationFailed(
                            getApiErrors(),
                            R.string.message_error_updating_account_later
                        )
                    )
                }
            }
        }
    }

    /**
     * Fails if AccountManager has no account. If a working copy already exists it is posted again
     * unchanged, keeping the edits. Otherwise a new copy is built from the manager's data.
     */
    fun loadAccount() {
        val accountData = accountManager.account

        if (accountData == null) {
            postAction(EditAccountAction.Failed(UnknownError(MESSAGE_ERROR_ACCOUNT_LOAD)))
            return
        }

        if (account != null) {
            postAction(EditAccountAction.Success(account!!, closeAfterSave))
            return
        }

        val profileImage = accountData.profileImage
        // A missing name or phone becomes "". Missing professional, verified or hidden flags
        // become false.
        val isProfessional = accountData.professional == true
        val email = accountData.email
        val name = accountData.name ?: ""
        val phone = accountData.phone ?: ""
        val phoneVerified = accountData.phoneVerified ?: false
        val phoneHidden = accountData.phoneHidden ?: false
        val identifierNumber = accountData.identifier_number
        val ami = accountData.ami
        val zipcode = accountData.region?.zipCode?.code
        val deletionInProgress = accountData.deletionInProgress
        val takeoutInProgress = accountData.takeoutInProgress

        // The stored notifications string is comma-separated. Pieces that fromValue maps to null
        // are dropped.
        val notificationList = accountData.notifications
            .split(",")
            .mapNotNull { UserNotificationType.fromValue(it) }

        val newAccount = ModelAccount(
            profileImage,
            isProfessional,
            email,
            name,
            phone,
            phoneVerified,
            phoneHidden,
            identifierNumber,
            ami,
            zipcode,
            null,
            null,
            deletionInProgress,
            takeoutInProgress,
            notificationList,
        )

        account = newAccount
        postAction(EditAccountAction.Success(newAccount, closeAfterSave))
    }

    /**
     * Posts nothing when the manager has no account id.
     */
    fun changePassword() {
        val uid = accountManager.account?.let { account ->
            account.cleanId
        }
        if (uid != null) {
            postAction(EditAccountAction.ChangeAccountPassword(uid))
        }
    }

    fun close() {
        postAction(EditAccountAction.Close(closeAfterSave))
    }

    /**
     * Returns the live map itself, so callers see and change the same entries that save fills.
     */
    fun getApiErrors(): MutableMap<String, String> = apiErrors

    fun getAccountFlow() = accountFlow

    /**
     * Records the screen event once for each view model instance.
     */
    init {
        Analytics.service.track(AnalyticsScreenEvent.AccountEditPage)
    }

    fun isPhoneHidden(): Boolean {
        return account?.isBusiness ?: false
    }

    fun getImageUri(): Uri? = imageUri

    /**
     * Prefers the first clipData item's URI, then intent.data, then defaultUri. A null intent goes
     * straight to defaultUri.
     */
    fun resolveImageUri(intent: Intent?, defaultUri: Uri?): Uri? {
        var uri: Uri? = null
        if (intent != null) {
            intent.clipData?.getItemAt(0)?.uri?.let {
                uri = it
            }
            if (uri == null) {
                uri = intent.data
            }
        }
        return uri ?: defaultUri
    }

    /**
     * Reads the same isEnabled flag that setBusinessAccount writes.
     */
    fun isBusiness(): Boolean = account?.isEnabled ?: false

    /** Delete Account */
    fun deleteAccount() {
        // Returns silently without an account id. Loading is posted inside the coroutine, and then
        // each result maps to its own action.
        val accountId = accountManager.accountId ?: return

        viewModelScope.launch {
            postAction(EditAccountAction.Loading)

            when (deleteAccountUseCase.deleteAccount(accountId)) {
                ModelAccountDeleteResult.Success -> {
                    postAction(EditAccountAction.DeleteSuccess)
                }

                ModelAccountDeleteResult.Failed -> {
                    postAction(EditAccountAction.DeleteError)
                }
            }
        }
    }

    /** Download Data */
    fun downloadData() {
        // Follows the same pattern as deleteAccount, using the download use case and its own
        // success and error actions.
        val accountId = accountManager.accountId ?: return

        viewModelScope.launch {
            postAction(EditAccountAction.Loading)

            when (downloadDataUseCase.downloadData(accountId)) {
                ModelAccountDownloadDataResult.Success -> {
                    postAction(EditAccountAction.DownloadDataSuccess)
                }

                ModelAccountDownloadDataResult.Failed -> {
                    postAction(EditAccountAction.DownloadDataError)
                }
            }
        }
    }

    /**
     * Texts wrapped in UnknownError for the Failed actions posted by save and loadAccount.
     */
    companion object {
        private const val MESSAGE_ERROR_ACCOUNT_MISSING = "Account id not found"
        private const val MESSAGE_ERROR_ACCOUNT_MODEL_MISSING = "ModelAccount id not found"
        private const val MESSAGE_ERROR_LOCATION_MISSING = "Location not found"
        private const val MESSAGE_ERROR_ACCOUNT_LOAD = "Account not found"
    }
}
