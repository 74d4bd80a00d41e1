/*
 * Backs an account editing screen: it keeps an editable copy of the signed-in account, built from
 * the AccountManager, and validates and sends that copy when saving. The UI changes the copy
 * through setters, which do nothing until loadAccount has created it. Every outcome reaches the UI
 * as an EditAccountAction, wrapped in Action, through the live data returned by getActions. After
 * a save or refresh the copy is dropped and accountSaved is set, so the next load rebuilds the
 * copy from the manager and reports that a save happened. Image upload, account deletion and data
 * download run in viewModelScope and report their results the same way.
 */
package pt.soldatro.soldatro.account.edit

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import account.data.AccountManager
import app.account.DeleteAccount
import app.account.DownloadAccountData
import app.account.UpdateAccount
import app.account.UploadProfileImage
import app.analytics2.AnalyticsScreen
import app.analytics2.TrackerHolder
import app.cache2.ServiceLocator
import app.network2.ApiRequestError
import app.services2.AppServices
import app.state2.AdActionResult
import app.state2.DeleteResult
import app.state2.UiEvent
import ads.model.NotificationType
import com.oblera.scm.nextgenapp.R
import java.util.regex.Pattern
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.h_2
import kotlinx.coroutines.launch
import observable.asFlow
import pt.soldatro.common.R as CommonR
import pt.soldatro.core.models.ModelAccount
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.models.AccountState
import pt.soldatro.legacy.models.RegionPathApiModel

class AccountEditViewModel(
    private val accountManager: AccountManager,
    private val updateAccountUseCase: UpdateAccount,
    private val updateProfileImageUseCase: UploadProfileImage,
    private val deleteAccountUseCase: DeleteAccount,
    private val downloadDataUseCase: DownloadAccountData
) : ViewModel() {

    /**
     * Editable copy of the account, replaced by the value each ModelAccount setter returns; while
     * it is null every setter does nothing, and loadAccount rebuilds it from the manager.
     */
    private var currentAccount: ModelAccount? = null
    /**
     * Becomes true once a save or refresh has finished, whether the credential update or refresh
     * succeeded or failed, and is never reset; it is passed on in Success and Close actions.
     */
    private var accountSaved: Boolean = false
    /**
     * Region chosen by the UI; saveAccount needs it both for the zipcode check and as the location
     * sent with the update.
     */
    private var region: RegionPathApiModel? = null
    private var imageUri: Uri? = null

    /**
     * Maps a field key to the string resource id of its local validation message; later checks
     * skip a field that already has an entry, so the first error found for each field is kept.
     */
    private val validationErrors = mutableMapOf<String, Int>()
    /**
     * Maps a field name to the label the server gave for it, filled only when an update fails;
     * getApiErrors returns this same map.
     */
    private val apiErrors = mutableMapOf<String, String>()

    val accountState: Flow<AccountState> = h_2.o(accountManager.accountState.asFlow())
    private val actionsLiveData: MutableLiveData<Action<EditAccountAction>> by lazy { MutableLiveData() }

    init {
        TrackerHolder.getTracker().trackScreen(AnalyticsScreen.AccountEditPage)
    }

    /**
     * Wraps each action in a new Action before handing it to the live data.
     */
    private fun postAction(action: EditAccountAction) {
        actionsLiveData.m(Action(action))
    }

    /**
     * Adds empty-field errors for name and phone, and, for business accounts, for a missing or
     * empty nif; it runs first so the later checks can tell an empty field from a short or badly
     * formed one.
     */
    private fun validateRequiredFields() {
        currentAccount?.let { account ->
            if (account.name.isEmpty()) {
                validationErrors["name"] = R.string.error_name_empty
            }
            if (account.phone.isEmpty()) {
                validationErrors["phone"] = R.string.error_phone_empty
            }
            if (account.isBusiness && (account.nif.isNullOrEmpty())) {
                validationErrors["tax_identifier"] = R.string.error_identifier_empty
            }
        }
    }

    private fun validateTaxIdentifierFormat() {
        currentAccount?.let { account ->
            if (!account.isBusiness || account.nif == null || validationErrors.containsKey("tax_identifier")) {
                // Because let is inline, this return leaves the whole function; the format check
                // is skipped for non-business accounts, for a null nif, and for a nif already
                // flagged as empty.
                return
            }
            // Pattern.matches must match the whole string, so only exactly nine digits pass:
            // "123456789" passes, while "12345678" or "12345678A" gets the format error.
            if (!Pattern.matches("[0-9]{9}", account.nif)) {
                validationErrors["tax_identifier"] = R.string.error_identifier_format
            }
        }
    }

    private fun validateMinimumLengths() {
        // A one-character name such as "A", or a phone of eight characters, gets a minimum-length
        // error, but an empty field keeps the empty-field error set earlier.
        currentAccount?.let { account ->
            if (account.name.length < 2 && !validationErrors.containsKey("name")) {
                validationErrors["name"] = R.string.error_name_min_lenght
            }
            if (account.phone.length < 9 && !validationErrors.containsKey("phone")) {
                validationErrors["phone"] = R.string.error_phone_min_lenght
            }
        }
    }

    /**
     * Flags the locations field when there is no usable region label; hasRegionLabel also needs
     * region to be non-null, so a missing region fails here too.
     */
    private fun validateZipcodeRequired() {
        if (!hasRegionLabel() && !validationErrors.containsKey("locations")) {
            validationErrors["locations"] = CommonR.string.message_error_zipcode_required
        }
    }

    private fun clearValidationErrors() {
        validationErrors.clear()
        apiErrors.clear()
    }

    /**
     * Needs both the account's cleanId and the session access token; if either is missing it only
     * posts HideLoading and uploads nothing.
     */
    fun uploadProfileImage(fileUri: Uri) {
        val accountId = accountManager.getAccount()?.cleanId
        val accessToken = accountManager.getSession()?.accessToken
        if (accountId != null && accessToken != null) {
            viewModelScope.launch {
                try {
                    val uiEvent = updateProfileImageUseCase.uploadProfileImage(fileUri, accountId, accessToken)
                    when (uiEvent) {
                        is UiEvent.OpenLink -> {
                            // On success the new url is also stored on the manager's account
                            // object, not only sent to the UI.
                            accountManager.getAccount()?.profileImage = uiEvent.url
                            postAction(EditAccountAction.ImageChanged(uiEvent.url))
                        }
                        is UiEvent.Dismiss -> postAction(EditAccountAction.ShowMessage(CommonR.string.error_message_upload_image, 0))
                    }
                } catch (e: Exception) {
                    // A thrown exception gets the same message as a Dismiss result.
                    postAction(EditAccountAction.ShowMessage(CommonR.string.error_message_upload_image, 0))
                }
            }
        } else {
            postAction(EditAccountAction.HideLoading)
        }
    }

    fun navigateToPhoneVerification() {
        val accountId = accountManager.getAccount()?.cleanId
        // The phone comes from the edited copy, so an unsaved change is the number sent to
        // verification; nothing is posted if either value is missing.
        val phone = currentAccount?.phone
        if (accountId != null && phone != null) {
            postAction(EditAccountAction.NavigatePhoneVerification(accountId, phone))
        }
    }

    fun refreshAccount() {
        // Both outcomes do the same thing: mark the screen as saved, drop the edited copy and
        // reload, so unsaved edits are lost and the copy is rebuilt from the manager.
        accountManager.refreshAccount(object : AccountManager.AccountManagerListener {
            override fun onSuccess(accountManager: AccountManager?) {
                accountSaved = true
                currentAccount = null
                loadAccount()
            }

            override fun onFailure(accountManager: AccountManager?) {
                accountSaved = true
                currentAccount = null
                loadAccount()
            }
        })
    }

    fun hasRegionLabel(): Boolean {
        val label = getRegionLabel()
        // A region counts as labelled only if its label is neither null, nor an empty string, nor
        // a single space.
        return region != null && label != null && label != "" && label != " "
    }

    fun getRegionLabel(): String? {
        // When the deepest node is a zipcode node, its parent's label is used instead.
        val leaf = region?.leaf?.let {
            if (it.isZipcodeNode()) it.parent else it
        }
        return leaf?.label
    }

    fun setEmail(email: String?) {
        currentAccount = currentAccount?.setAmi(email)
    }

    fun setProfessional(professional: Boolean) {
        currentAccount = currentAccount?.setBusiness(professional)
    }

    fun setImageUri(uri: Uri?) {
        imageUri = uri
    }

    fun setPhoneHidden(phoneHidden: Boolean) {
        currentAccount = currentAccount?.setEnabled(phoneHidden)
    }

    fun setName(name: String) {
        currentAccount = currentAccount?.setName(name)
    }

    fun setIdentifierNumber(identifierNumber: String?) {
        currentAccount = currentAccount?.setNif(identifierNumber)
    }

    fun toggleNotification(notification: NotificationType) {
        // Starts from the copy's list, or an empty list when there is no copy; the toggled list is
        // written back only if the copy exists.
        val notifications = currentAccount?.notifications?.toMutableList() ?: mutableListOf()
        if (!notifications.contains(notification)) {
            notifications.add(notification)
        } else {
            notifications.remove(notification)
        }
        currentAccount = currentAccount?.setNotifications(notifications)
    }

    fun setPhone(phone: String) {
        currentAccount = currentAccount?.setPhone(phone)
    }

    fun setRegion(region: RegionPathApiModel?) {
        this.region = region
    }

    fun setAmi(ami: String?) {
        currentAccount = currentAccount?.setAddress(ami)
    }

    fun saveAccount() {
        // Earlier errors, including server errors, are cleared first, so each attempt reports only
        // its own failures.
        clearValidationErrors()

        // Order matters: the required checks run first so that later checks, which skip fields
        // already flagged, cannot replace an empty-field message.
        validateRequiredFields()
        validateMinimumLengths()
        validateTaxIdentifierFormat()
        validateZipcodeRequired()

        if (validationErrors.isNotEmpty()) {
            postAction(EditAccountAction.ValidationFailed(validationErrors))
            return
        }

        // Checks the account id, then the edited copy, then the region; the first one missing
        // posts a Failed action with its own message, and the update is sent only when all three
        // exist.
        accountManager.getAccount()?.cleanId?.let { accountId ->
            currentAccount?.let { account ->
                region?.let { pathApiModel ->
                    postAction(EditAccountAction.Loading)
                    // A successful reply's access token and token type are stored through
                    // updateCredentials together with the copy's password; either listener outcome
                    // then marks the screen saved and reloads from the manager.
                    updateAccountUseCase.updateAccountWithCallback(accountId, account, pathApiModel) { result ->
                        result.onSuccess { reply ->
                            accountManager.updateCredentials(
                                accountId,
                                reply.accessToken,
                                reply.tokenType,
                                account.password,
                                object : AccountManager.AccountManagerListener {
                                    override fun onSuccess(accountManager: AccountManager?) {
                                        accountSaved = true
                                        currentAccount = null
                                        loadAccount()
                                    }

                                    override fun onFailure(accountManager: AccountManager?) {
                                        accountSaved = true
                                        currentAccount = null
                                        loadAccount()
                                    }
                                }
                            )
                        }
                        // forEach returns Unit, so the != null test only checks that the causes
                        // list exists; each cause with both a field and a label goes into
                        // apiErrors, and a later cause for the same field replaces an earlier one.
                        result.exceptionOrNull()?.let { exception ->
                            // Field errors from the API are shown per field; anything else gets a generic message
                            if (!(exception is ApiRequestError &&
                                    exception.apiError?.error?.causes?.filter { it.label != null && it.field != null }
                                        ?.forEach { apiErrors[it.field!!] = it.label!! } != null && apiErrors.isNotEmpty())) {
                                postAction(EditAccountAction.APIValidationFailed(
                                    apiErrors,
                                    R.string.message_error_updating_account_later
                                ))
                            } else {
                                postAction(EditAccountAction.APIValidationFailed(apiErrors, null))
                            }
                        }
                    }
                } ?: postAction(EditAccountAction.Failed(UnknownError("Location not found")))
            } ?: postAction(EditAccountAction.Failed(UnknownError("ModelAccount id not found")))
        } ?: postAction(EditAccountAction.Failed(UnknownError("Account id not found")))
    }

    /**
     * Exposes the mutable live data as read-only LiveData.
     */
    fun getActions(): LiveData<Action<EditAccountAction>> = actionsLiveData

    fun getApiErrors(): Map<String, String> = apiErrors

    /**
     * Reads isBusiness of the edited copy, like isProfessional, and gives false when there is no
     * copy.
     */
    fun isVerifiedAccount(): Boolean = currentAccount?.isBusiness == true

    fun getImageUri(): Uri? = imageUri

    fun resolveImageUri(data: Intent?, uri: Uri?): Uri? {
        // Takes the first clip data item first, then the intent's data, and falls back to the
        // given uri when the intent is null or carries neither.
        val tempUri = data?.clipData?.getItemAt(0)?.uri ?: data?.data
        return tempUri ?: uri
    }

    fun isProfessional(): Boolean = currentAccount?.isBusiness == true

    fun loadAccount() {
        val account = accountManager.getAccount()
        if (account != null) {
            // A cached copy is posted again as it is, so unsaved edits are kept.
            val cachedAccount = currentAccount
            if (cachedAccount != null) {
                postAction(EditAccountAction.Success(cachedAccount, accountSaved))
            } else {
                // Nullable fields get defaults: name and phone become "", and the professional,
                // phone-verified and phone-hidden flags become false.
                val avatarHeaderFReplyImage = account.profileImage
                val professional: Boolean = account.professional ?: false
                val email = account.email
                val name = account.name ?: ""
                val phone = account.phone ?: ""
                val verified = account.phoneVerified ?: false
                val phoneHidden = account.phoneHidden ?: false
                val identifierNumber = account.identifier_number
                val ami = account.ami
                val locations = account.region
                val zipcode = locations?.zipCode?.code
                val deletionStatus = account.deletionInProgress

                val notificationType = account.notifications

                val notificationTypes = mutableListOf<NotificationType>()
                // The string is split on commas and each part is mapped through
                // NotificationType.fromString; parts that map to null are dropped, so a string
                // with one unrecognised part gives a list one entry shorter than the number of
                // parts.
                for (type in notificationType.split(",")) {
                    val notification = NotificationType.fromString(type)
                    if (notification != null) {
                        notificationTypes.add(notification)
                    }
                }

                // The phone-hidden flag goes into isEnabled; zipcodeLabel and password start as
                // null, and saveAccount later passes this copy's password to updateCredentials.
                val result = ModelAccount(
                    profileImage = avatarHeaderFReplyImage,
                    isBusiness = professional,
                    email = email,
                    name = name,
                    phone = phone,
                    isPhoneVerified = verified,
                    isEnabled = phoneHidden,
                    identifier_number = identifierNumber,
                    ami = ami,
                    zipcode = zipcode,
                    zipcodeLabel = null,
                    password = null,
                    deletionInProgress = deletionStatus,
                    takeoutInProgress = account.takeoutInProgress,
                    notifications = notificationTypes,
                )
                currentAccount = result
                postAction(EditAccountAction.Success(result, accountSaved))
            }
        } else {
            postAction(EditAccountAction.Failed(UnknownError("Account not found")))
        }
    }

    companion object

    class AccountEditViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The session is fetched before the class check; a class that AccountEditViewModel
            // cannot be assigned to gets an IllegalArgumentException, and the final cast to T is
            // unchecked.
            val accountManager = ServiceLocator.getUserSession()
            if (!modelClass.isAssignableFrom(AccountEditViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            return AccountEditViewModel(
                accountManager = accountManager,
                updateAccountUseCase = AppServices.getUseCases().updateAccount(),
                updateProfileImageUseCase = AppServices.getUseCases().uploadProfileImage(),
                deleteAccountUseCase = AppServices.getUseCases().deleteAccount(),
                downloadDataUseCase = AppServices.getUseCases().downloadAccountData()
            ) as T
        }
    }

    fun changePassword() {
        val accountId = accountManager.getAccount()?.cleanId
        // Posts the change-password action only when the account has a cleanId; otherwise nothing
        // happens.
        accountId?.let {
            postAction(EditAccountAction.ChangeAccountPassword(it))
        }
    }

    fun deleteAccount() {
        // The value from getAccountId is the token for the delete call; with no id nothing is
        // posted, not even Loading.
        val userToken = accountManager.getAccountId()
        userToken?.let { token ->
            viewModelScope.launch {
                postAction(EditAccountAction.Loading)

                val result = deleteAccountUseCase.delete(token)
                // Only Success and Failed post a follow-up action; any other result posts nothing
                // after Loading.
                when (result) {
                    AdActionResult.Success -> {
                        postAction(EditAccountAction.DeleteSuccess)

                    }
                    AdActionResult.Failed -> {
                        postAction(EditAccountAction.DeleteError)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Follows the same flow as deleteAccount, but the download use case returns DeleteResult
     * values.
     */
    fun downloadData() {
        val userToken = accountManager.getAccountId()
        userToken?.let { token ->
            viewModelScope.launch {
                postAction(EditAccountAction.Loading)

                val result = downloadDataUseCase.downloadData(token)
                when (result) {
                    DeleteResult.Success -> {
                        postAction(EditAccountAction.DownloadDataSuccess)
                    }
                    DeleteResult.Failed -> {
                        postAction(EditAccountAction.DownloadDataError)
                    }
                    else -> {}
                }
            }
        }
    }

    fun close() {
        // Reports whether a save or refresh finished while this ViewModel was alive.
        postAction(EditAccountAction.Close(accountSaved))
    }
}
