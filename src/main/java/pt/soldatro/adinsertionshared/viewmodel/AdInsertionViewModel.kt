/*
 * A view model for ad insertion that connects a ParameterEngine, an image upload controller and
 * the account, submit, edit and license use cases. On construction it starts two coroutines in
 * viewModelScope. One passes each account emission into the parameter engine, and the other hands
 * each upload controller action to handleUploadState. License plate lookups run asynchronously and
 * report their outcome on a shared flow that callers obtain through getLicensePlateActionsFlow.
 * Factory.create builds the whole dependency graph from a Ktor client and process-wide containers.
 */
package pt.soldatro.adinsertionshared.viewmodel

import pt.soldatro.accountprivate.AccountPrivateContainer
import pt.soldatro.accountshared.usecases.GetAccountInfoUseCase
import app.network3.BaseViewModel
import io.ktor.client.HttpClient
import pt.soldatro.authenticationprivate.AuthenticationPrivateContainer
import pt.soldatro.configuration.ConfigurationContainer
import pt.soldatro.global.core.expectations.CJFileManager
import pt.soldatro.parametersprivate.repositories.ParametersRepository
import pt.soldatro.parametersprivate.repositories.ParametersRepositoryImpl
import pt.soldatro.parametersprivate.services.api.ParametersApiService
import pt.soldatro.parametersshared.engine.ParameterEngine
import pt.soldatro.parametersshared.models.ParameterValueType
import pt.soldatro.upload.controllers.imageupload.OutboxUploadController
import pt.soldatro.upload.controllers.imageupload.UploadController
import pt.soldatro.uploader.ImageUploadOperation
import pt.soldatro.uploader.expectations.ImageUploadService
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.adinsertionprivate.repositories.AdInsertionRepositoryImpl
import pt.soldatro.adinsertionprivate.services.api.AdInsertionApiService
import pt.soldatro.adinsertionshared.models.AdInsertionType
import pt.soldatro.adinsertionshared.models.ModelAdInsertionImage
import pt.soldatro.adinsertionshared.models.ModelAutoFilLicenseResult
import pt.soldatro.adinsertionshared.usecases.AdInsertionEditAdUseCase
import pt.soldatro.adinsertionshared.usecases.AdInsertionSubmitUseCase
import pt.soldatro.adinsertionshared.usecases.AutoLicenseInfoUseCase
import pt.soldatro.parametersshared.models.CategoryFlowType

/**
 * Opts in to the experimental kotlinx.serialization API for the whole class; every dependency
 * arrives through the constructor, and Factory is one way to assemble them.
 */
@OptIn(ExperimentalSerializationApi::class)
class AdInsertionViewModel(
    parametersRepository: ParametersRepository,
    private val uploadController: UploadController,
    private val fileManager: CJFileManager,
    private val submitUseCase: AdInsertionSubmitUseCase,
    private val accountInfoUseCase: GetAccountInfoUseCase,
    private val adInsertionEditAdUseCase: AdInsertionEditAdUseCase,
    private val autoLicenseInfoUseCase: AutoLicenseInfoUseCase,
    private val type: AdInsertionType
) : BaseViewModel() {

    /**
     * The engine runs its work in viewModelScope, so it lives only as long as this view model;
     * categorySelection, parameters and parameterItems below are views of its flows.
     */
    private val _parameters = ParameterEngine(viewModelScope, parametersRepository)

    /**
     * Holds the flow from its own getAccountInfo call; the init block calls getAccountInfo again
     * instead of reading this property.
     */
    private var account: StateFlow<ModelAccount?> = accountInfoUseCase.getAccountInfo()

    /**
     * Internal, so code elsewhere in the module can write images directly, while images is the
     * read-only view; onClear resets it to an empty list.
     */
    internal val _images = MutableStateFlow<List<ModelAdInsertionImage>>(emptyList())
    private val images: StateFlow<List<ModelAdInsertionImage>> = _images

    /**
     * With no replay or extra buffer, emit suspends until every current subscriber has the event,
     * and an event emitted while nobody collects is dropped.
     */
    private val _licensePlateActions = MutableSharedFlow<AutoLicensePlateAction>()
    private val licensePlateActions: SharedFlow<AutoLicensePlateAction> = _licensePlateActions

    private val _isLoading = MutableStateFlow(false)
    private val isLoading: StateFlow<Boolean> = _isLoading

    private val categorySelection: Flow<CategoryFlowType> = _parameters.categoryEventsFlowPublic
    private val parameters = _parameters.navigationEventsFlowPublic
    private val parameterItems = _parameters.visibleParametersFlow

    /**
     * Has the same delivery rules as the license plate flow: no replay, and events sent with no
     * collector are lost.
     */
    private val _submitActions = MutableSharedFlow<AdInsertionSubmitType>()
    private val submitActions: SharedFlow<AdInsertionSubmitType> = _submitActions

    init {
        viewModelScope.launch {
            // collectLatest cancels an unfinished updateAccount when a newer account arrives, so
            // the engine ends up with the most recent account.
            accountInfoUseCase.getAccountInfo().collectLatest {
                _parameters.updateAccount(it)
            }
        }
        viewModelScope.launch {
            // If a new upload action arrives while handleUploadState is still suspended on the
            // previous one, the older call is cancelled.
            uploadController.actions.collectLatest {
                handleUploadState(it)
            }
        }
    }

    /**
     * Each call launches its own coroutine, so overlapping lookups can finish and emit in any
     * order; a success copies requestID, requestTimestamp and output into the emitted action.
     */
    fun getLicensePlateInfo(license: String) {
        viewModelScope.launch {
            when (val licenseInfo = autoLicenseInfoUseCase.fetchLicenseInfo(license)) {
                is ModelAutoFilLicenseResult.Success -> {
                    _licensePlateActions.emit(
                        AutoLicensePlateAction.LicenseInfoSuccess(
                            licenseInfo.license.requestID,
                            licenseInfo.license.requestTimestamp,
                            licenseInfo.license.output
                        )
                    )
                }

                is ModelAutoFilLicenseResult.RecoverableError -> {
                    _licensePlateActions.emit(AutoLicensePlateAction.LicenseInfoError)
                }

                // UnrecoverableError is matched as a single object without is, and both error
                // branches emit the same LicenseInfoError, so subscribers cannot tell the two
                // apart.
                ModelAutoFilLicenseResult.UnrecoverableError -> {
                    _licensePlateActions.emit(AutoLicensePlateAction.LicenseInfoError)
                }
            }
        }
    }

    /**
     * Returns the read-only view; subscribe before calling getLicensePlateInfo, or the result can
     * be emitted with no collector and lost.
     */
    fun getLicensePlateActionsFlow(): SharedFlow<AutoLicensePlateAction> {
        return licensePlateActions
    }

    fun onClear() {
        viewModelScope.launch {
            // Both resets run in one coroutine, so the images are emptied before the parameter
            // engine is cleared.
            _images.emit(emptyList())
            _parameters.clear()
        }
    }

    fun onParameterValueSelected(sectionIndex: Int, value: ParameterValueType) {
        // setParameterValue is a suspend call, so it is launched; sectionIndex is passed through
        // unchanged and is not checked here.
        viewModelScope.launch {
            _parameters.setParameterValue(sectionIndex, value)
        }
    }

    /**
     * Pulls the configuration service, session repository, feature toggles and account repository
     * from singleton containers, so those containers must be initialised before create is called.
     */
    object Factory {
        fun create(
            fileManager: CJFileManager,
            coroutineScope: CoroutineScope,
            type: AdInsertionType,
            maxConcurrentUploads: Int,
            ktor: HttpClient
        ): AdInsertionViewModel {
            // One repository instance is shared by the submit, edit and license use cases
            val repository = AdInsertionRepositoryImpl(
                AdInsertionApiService(ktor, ConfigurationContainer.getInstance().configurationService, AuthenticationPrivateContainer.getInstance().sessionRepository)
            )
            // The upload controller receives the caller's coroutineScope instead of this view
            // model's scope, along with maxConcurrentUploads and an empty map; the parameters and
            // upload services share the same ktor client.
            val instance = AdInsertionViewModel(
                ParametersRepositoryImpl(
                    ParametersApiService(
                        ktor,
                        ConfigurationContainer.getInstance().configurationService,
                        AuthenticationPrivateContainer.getInstance().sessionRepository
                    ),
                    ConfigurationContainer.getInstance().featureTogglesRepository
                ),
                OutboxUploadController(
                    ImageUploadOperation(
                        ImageUploadService(
                            ktor,
                            ConfigurationContainer.getInstance().configurationService,
                            AuthenticationPrivateContainer.getInstance().sessionRepository,
                            ConfigurationContainer.getInstance().featureTogglesRepository
                        )
                    ),
                    coroutineScope,
                    maxConcurrentUploads,
                    emptyMap()
                ),
                fileManager,
                AdInsertionSubmitUseCase(repository),
                GetAccountInfoUseCase(
                    AccountPrivateContainer.getInstance().accountRepository
                ),
                AdInsertionEditAdUseCase(repository),
                AutoLicenseInfoUseCase(repository),
                type
            )
            return instance
        }
    }

}
