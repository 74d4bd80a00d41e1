/*
 * Backs a profile-editing screen. It turns the stored account stream into a UI state that pairs
 * the profile fields with the chosen type, area and sub-area, and it sends one-shot actions to the
 * screen through a shared flow. On creation it seeds the pending update data and the location
 * flows from the current account, then asks for fresh account info. The mapping into uiState reads
 * updateInfo and selectionsFlow only when the account stream emits, so image changes, location
 * picks and profile saves all end by requesting the account again to rebuild the state.
 */
package pt.soldatro.accountshared.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import pt.soldatro.accountprivate.models.EditAccountLocationType
import pt.soldatro.accountprivate.models.ModelUpdateAccountProfileInfo
import pt.soldatro.accountprivate.models.UpdateAccountProfileInfoResponse
import pt.soldatro.accountshared.models.AccountProfileInfoUIModel
import pt.soldatro.accountshared.models.AccountProfileUIModel
import pt.soldatro.accountshared.models.LocationSelectorUIModel
import pt.soldatro.accountshared.usecases.DeleteProfileImageUseCase
import pt.soldatro.accountshared.usecases.GetAccountInfoUseCase
import pt.soldatro.accountshared.usecases.RequestAccountInfoUseCase
import pt.soldatro.accountshared.usecases.UpdateAccountProfileInfoUseCase
import pt.soldatro.accountshared.usecases.UpdateProfileImageUseCase
import pt.soldatro.global.core.expectations.ViewModel
import pt.soldatro.global.core.models.ModelLocation
import pt.soldatro.parametersprivate.ParametersPrivateContainer
import pt.soldatro.parametersshared.engine.ParameterDataInflater
import pt.soldatro.parametersshared.engine.ParameterProvider
import pt.soldatro.parametersshared.models.AsyncLoadState
import pt.soldatro.parametersshared.models.ParameterModel
import pt.soldatro.parametersshared.models.ParameterModelValue
import pt.soldatro.parametersshared.models.ParameterValueType

/**
 * uiState is shared eagerly, so the account stream is collected from construction for as long as
 * viewModelScope lives.
 */
@ExperimentalSerializationApi
public class EditProfileViewModel(
    private val updateAccountProfileInfoUseCase: UpdateAccountProfileInfoUseCase,
    private val getAccountInfoUseCase: GetAccountInfoUseCase,
    private val requestAccountInfoUseCase: RequestAccountInfoUseCase,
    private val deleteProfileImageUseCase: DeleteProfileImageUseCase,
    private val updateProfileImageUseCase: UpdateProfileImageUseCase
) : ViewModel() {

    /**
     * Stays null until load finds an account, and while null uiState falls back to the account's
     * own phone, address and location.
     */
    private var updateInfo: ModelUpdateAccountProfileInfo? = null
    /**
     * These three flows are handed to ParameterDataInflater, which fills them, and this class
     * reads them back afterwards.
     */
    private val locationsFlow = MutableStateFlow<List<ParameterModel>>(emptyList())
    private val selectionsFlow =
        MutableStateFlow<Map<String, ParameterValueType>>(emptyMap())
    /**
     * Holds a load state per parameter key. The picker handlers read the Loaded data from here
     * after each download.
     */
    private val loadStatesFlow =
        MutableStateFlow<MutableMap<String, AsyncLoadState<List<ParameterModelValue>>>>(
            mutableMapOf()
        )
    private var fieldValues = mutableMapOf<String, String>()
    /**
     * Holds the per-field messages of the latest failed update, keyed by the field name that the
     * API returns.
     */
    private var fieldErrors = mutableMapOf<String, String>()

    /**
     * With no replay and no buffer, an emit made while nothing collects is lost, which is why load
     * waits for a subscriber before it reports a failure.
     */
    private val actionEvents = MutableSharedFlow<EditAccountAction>()
    public val actionFlow: Flow<EditAccountAction> = actionEvents

    /**
     * Phone, address and location IDs come from updateInfo when it is set, and the other fields
     * always come from the account.
     */
    public val uiState: StateFlow<AccountProfileUIModel> =
        getAccountInfoUseCase.getAccountInfo().map { accountInfo ->
            var accountInfoUIModel: AccountProfileInfoUIModel? = null
            var locationUIModel: ModelLocation? = null

            if (accountInfo != null) {

                accountInfoUIModel = AccountProfileInfoUIModel(
                    name = accountInfo.name,
                    imageUrl = accountInfo.profileImage,
                    email = accountInfo.email,
                    phone = updateInfo?.phone ?: accountInfo.phone,
                    nif = accountInfo.nif,
                    address = updateInfo?.address ?: accountInfo.address,
                    locationIds = updateInfo?.location ?: accountInfo.location
                )

                val selections = selectionsFlow.value

                // Each ID and name pair falls back to -1 and "" when that parameter has no
                // selection. The ID also falls back to -1 when the value is not a single
                // selection, for example a missing area giving -1 and "".
                locationUIModel = ModelLocation(
                    selections[ParameterProvider.typeParameter]?.let { (it as? ParameterValueType.SingleSelection)?.selection?.id }
                        ?: -1,
                    selections[ParameterProvider.typeParameter]?.toDisplayString() ?: "",
                    selections[ParameterProvider.areaParameter]?.let { (it as? ParameterValueType.SingleSelection)?.selection?.id }
                        ?: -1,
                    selections[ParameterProvider.areaParameter]?.toDisplayString() ?: "",
                    selections[ParameterProvider.subAreaParameter]?.let { (it as? ParameterValueType.SingleSelection)?.selection?.id }
                        ?: -1,
                    selections[ParameterProvider.subAreaParameter]?.toDisplayString() ?: ""
                )
            }
            // A null account yields a state whose two fields are both null, the same as the
            // initial value.
            AccountProfileUIModel(
                account = accountInfoUIModel,
                locationUIModel = locationUIModel
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, AccountProfileUIModel(account = null, locationUIModel = null))

    /**
     * Property initializers run first, so uiState is already collecting by the time load starts.
     */
    init {
        load()
    }

    /**
     * Launching the emit keeps callers from suspending, at the cost of no ordering guarantee
     * between separately launched actions.
     */
    private fun performAction(action: EditAccountAction) {
        viewModelScope.launch {
            actionEvents.emit(action)
        }
    }

    private fun load() {
        viewModelScope.launch {
            // Takes the current snapshot without waiting for the first emission, so an account
            // that has not been loaded yet counts as missing.
            val account = getAccountInfoUseCase.getAccountInfo().value
            if (account == null) {
                // Suspends until the screen collects actionFlow, so that the failure is not
                // dropped.
                actionEvents.subscriptionCount.first { it > 0 }
                performAction(EditAccountAction.Failed(Error("Account not found")))
                return@launch
            }
            // Copies the account's editable fields, with absent additional requirements becoming
            // an empty list.
            this@EditProfileViewModel.updateInfo = ModelUpdateAccountProfileInfo(
                location = account.location,
                address = account.address,
                phone = account.phone,
                additionalRequirements = account.additionalRequirements ?: emptyList()
            )
            // Fills the location flows from the account's stored location before the refresh
            // below. The refresh's emission then rebuilds uiState with these selections.
            ParameterDataInflater.inflateLocation(
                locationsFlow = locationsFlow,
                selectionsFlow = selectionsFlow,
                loadStatesFlow = loadStatesFlow,
                parametersRepository = ParametersPrivateContainer.instance.parametersRepository,
                modelParameterComponent = account,
                componentLocations = account.location
            )
            requestAccountInfoUseCase.requestAccountInfo()
        }
    }

    public fun onDeleteImage() {
        viewModelScope.launch {
            // Requesting again afterwards lets the new image URL reach uiState.
            deleteProfileImageUseCase.deleteProfileImage()
            requestAccountInfoUseCase.requestAccountInfo()
        }
    }

    public fun onUploadImage(imageBytes: ByteArray) {
        viewModelScope.launch {
            updateProfileImageUseCase.updateProfileImage(imageBytes)
            requestAccountInfoUseCase.requestAccountInfo()
        }
    }

    // Opens the area or sub-area picker; any other type only refreshes the account.
    public fun onLocationSelected(type: EditAccountLocationType?) {
        when (type) {
            EditAccountLocationType.AREA -> viewModelScope.launch {
                // Waits for the area values to download, so that the navigation below carries
                // them.
                ParameterDataInflater.downloadAreaLocation(
                    locationsFlow = locationsFlow,
                    selectionsFlow = selectionsFlow,
                    loadStatesFlow = loadStatesFlow,
                    parametersRepository = ParametersPrivateContainer.instance.parametersRepository
                )
                // If the download did not leave a Loaded state, the picker opens with an empty
                // list.
                performAction(
                    EditAccountAction.NavigateLocationSelection(
                        locations = listOf(
                            LocationSelectorUIModel(
                                (loadStatesFlow.value[ParameterProvider.areaParameter] as? AsyncLoadState.Loaded)?.data
                                    ?: emptyList(),
                                null
                            )
                        ),
                        type = EditAccountLocationType.AREA

                    )
                )
            }

            EditAccountLocationType.SUBAREA -> viewModelScope.launch {
                // Works like the area branch but for sub-areas, reading its list from the sub-area
                // entry.
                ParameterDataInflater.downloadSubAreaLocation(
                    locationsFlow = locationsFlow,
                    selectionsFlow = selectionsFlow,
                    loadStatesFlow = loadStatesFlow,
                    parametersRepository = ParametersPrivateContainer.instance.parametersRepository
                )
                performAction(
                    EditAccountAction.NavigateLocationSelection(
                        locations = listOf(
                            LocationSelectorUIModel(
                                (loadStatesFlow.value[ParameterProvider.subAreaParameter] as? AsyncLoadState.Loaded)?.data
                                    ?: emptyList(),
                                null
                            )
                        ),
                        type = EditAccountLocationType.SUBAREA
                    )
                )
            }

            else -> viewModelScope.launch {
                // Covers null and every other type, with no navigation.
                requestAccountInfoUseCase.requestAccountInfo()
            }
        }
    }

    public fun updateAccount(updateAccountProfileInfo: ModelUpdateAccountProfileInfo) {
        viewModelScope.launch {
            val response =
                updateAccountProfileInfoUseCase.updateAccountProfileInfo(updateAccountProfileInfo)
            // The errors of this failure replace those of any earlier one.
            if (response is UpdateAccountProfileInfoResponse.Failed) {
                // Clearing first keeps fields that were fixed since the last attempt from still
                // showing errors.
                fieldErrors.clear()
                response.errors.fields.forEach {
                    fieldErrors[it.field] = it.value
                }
                // The same map instance is sent to the screen, together with a fixed general
                // message.
                performAction(
                    action = EditAccountAction.APIValidationFailed(
                        errors = fieldErrors,
                        generalError = "Não foi possível atualizar o seu perfil. Tente novamente."
                    )
                )
                return@launch
            } else if (response == UpdateAccountProfileInfoResponse.Success) {
                requestAccountInfoUseCase.requestAccountInfo()
                performAction(EditAccountAction.Close)
            }
        }
    }

    public companion object

    /**
     * Declared with no members and under the same opt-in as the class.
     */
    @ExperimentalSerializationApi
    public object Factory
}
