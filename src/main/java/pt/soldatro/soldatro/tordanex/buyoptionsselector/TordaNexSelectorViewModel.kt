/*
 * Drives a screen where the user picks purchasable ad packs for one ad. `getResources` loads the
 * selectable options for the account, category and ad id, and turns them into header and row
 * descriptors. It also builds a selection map grouped by each row's parent code. Loading flag,
 * descriptors, selection map and state are all kept in the `SavedStateHandle`. `selectOption`
 * changes one row within its group. `onAddToCart` and `onFinishBuy` send the added and removed
 * packs through `addPacksToCart` and then emit an `Action`-wrapped event; `onFinishBuy` reloads
 * the options when its job completes.
 */
package pt.soldatro.soldatro.tordanex.buyoptionsselector

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.launch
import pt.soldatro.common.extensions.combineWith
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.usecases.tordanex.GetSelectableTordaNexUseCase
import pt.soldatro.core.backend.usecases.tordanex.UpdateAdPacksUseCase
import pt.soldatro.core.models.tordanex.BuyOptionSelection
import pt.soldatro.core.models.tordanex.SelectableBuyOptionModel
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager

class TordaNexSelectorViewModel(
    private val type: BuyOptionType,
    private val getSelectableTordaNexUseCase: GetSelectableTordaNexUseCase,
    private val updateAdPacksUseCase: UpdateAdPacksUseCase,
    private val accountManager: AccountManager,
    handle: SavedStateHandle
) : ViewModel() {

    companion object {
        private const val SAVED_STATE_BUY_OPTIONS_LOADING =
            "TordaNexSelectorViewModel_SAVED_STATE_BUY_OPTIONS_LOADING"
        private const val SAVED_STATE_BUY_OPTIONS_OPTIONS =
            "TordaNexSelectorViewModel_SAVED_STATE_BUY_OPTIONS_OPTIONS"
        private const val SAVED_STATE_BUY_OPTIONS_SELECTION =
            "TordaNexSelectorViewModel_SAVED_STATE_BUY_OPTIONS_SELECTION"
        private const val SAVED_STATE_BUY_OPTIONS_STATE =
            "TordaNexSelectorViewModel_SAVED_STATE_BUY_OPTIONS_STATE"
        private const val GALLERY_GROUP_KEY = "gallery"
    }

    /**
     * Starts as true, so observers see a loading screen until `getResources` posts false.
     */
    private val _loading = handle.getLiveData(SAVED_STATE_BUY_OPTIONS_LOADING, true)
    val loading: LiveData<Boolean> get() = _loading

    private val _options =
        handle.getLiveData<List<BuyOptionDescriptor>>(SAVED_STATE_BUY_OPTIONS_OPTIONS, listOf())
    val options: LiveData<List<BuyOptionDescriptor>> get() = _options

    /**
     * Outer key is a row's parent (group) code and inner key is the row code; each
     * `BuyOptionSelection` also carries an optional pack id in `value`.
     */
    private val selection =
        handle.getLiveData<MutableMap<String, MutableMap<String, BuyOptionSelection>>>(
            SAVED_STATE_BUY_OPTIONS_SELECTION,
            mutableMapOf()
        )

    /**
     * True once loading is false and any option is `Selected` or has a non-null `value`, so a
     * `NotSelected` entry that holds a pack id still enables saving.
     */
    val canSaveCart = selection
        .combineWith(loading) { selectionMap, loading ->
            loading == false && selectionMap?.values?.any { group ->
                group.values.any { option -> option is BuyOptionSelection.Selected || option.value != null }
            } == true
        }

    /**
     * Stricter than `canSaveCart`: at least one option must be `Selected`.
     */
    val canFinishPurchase = selection
        .combineWith(loading) { selectionMap, loading ->
            loading == false && selectionMap?.values?.any { group ->
                group.values.any { option -> option is BuyOptionSelection.Selected }
            } == true
        }

    private val _state = handle.getLiveData<TordaNexSelectorState>(SAVED_STATE_BUY_OPTIONS_STATE)
    val state: LiveData<TordaNexSelectorState> get() = _state

    private val actions by lazy { MutableLiveData<Action<TordaNexSelectorAction>>() }
    val actionEvents: LiveData<Action<TordaNexSelectorAction>> get() = actions

    private fun dispatchAction(action: TordaNexSelectorAction) {
        actions.value = Action(action)
    }

    /**
     * Uses `setValue`, so it must run on the main thread; the `viewModelScope` coroutines that
     * call it run on the main dispatcher.
     */
    private fun setState(tordaNexSelectorState: TordaNexSelectorState) {
        _state.value = tordaNexSelectorState
    }

    @Suppress("SwallowedException")
    private suspend fun addPacksToCart(): Pair<Int, Int> {
        val account = accountManager.account
        if (account == null) {
            setState(TordaNexSelectorState.Failed("Account not available"))
            return 0 to 0
        }

        val addedPackIds = mutableListOf<Int>()
        val removedPacks = mutableListOf<String>()
        // Example: group {"a": NotSelected(5), "b": Selected(null)} gives added [5] and removed
        // ["b"]. `Selected` with a value and `NotSelected` without one are skipped.
        selection.value?.values?.forEach { groupSelection ->
            groupSelection.forEach { (optionId, option) ->
                val packId = option.value
                if (option is BuyOptionSelection.NotSelected && packId != null) {
                    addedPackIds.add(packId)
                } else if (option is BuyOptionSelection.Selected && packId == null) {
                    removedPacks.add(optionId)
                }
            }
        }

        return try {
            // The local copy lets the `when` smart-cast the sealed type.
            val type = type
            // For ad insertions the private id is the last segment of the ad id path
            val privateId = when (type) {
                is BuyOptionType.Normal -> type.ad.ad.cleanPrivateId
                is BuyOptionType.AdInsertion -> type.adResponse.adId?.split("/")?.last() ?: return 0 to 0
            }
            updateAdPacksUseCase.execute(addedPackIds, removedPacks, account.cleanId, privateId)
        } catch (ignored: Exception) {
            0 to 0
        }
    }

    /**
     * Header descriptors are ignored; only rows can be selected.
     */
    fun selectOption(option: BuyOptionDescriptor) {
        if (option is BuyOptionDescriptor.Row) {
            val selectionMap = selection.value ?: mutableMapOf()
            val maybeOptionsGroup = selectionMap[option.parent] ?: mutableMapOf()
            // Every other row in the same group is reset to `NotSelected` with its pack id kept,
            // so at most one row per group stays `Selected`. Only the tapped row then goes through
            // `toggle()`.
            val newOptionsGroup = maybeOptionsGroup.mapValues { (id, model) ->
                if (id != option.code) BuyOptionSelection.NotSelected(model.value) else model
            }.toMutableMap()
            // A row with no entry yet starts as `NotSelected()` with its default arguments.
            val optionSelection = newOptionsGroup[option.code] ?: BuyOptionSelection.NotSelected()
            val newOption = optionSelection.toggle()
            newOptionsGroup[option.code] = newOption
            selectionMap[option.parent] = newOptionsGroup

            // Rows in every group are rebuilt so `withAvailable` receives each row's current
            // `Selected` status.
            val newOptions = _options.value?.map { descriptor ->
                if (descriptor is BuyOptionDescriptor.Row) {
                    val selected = selectionMap[descriptor.parent]?.get(descriptor.code) is BuyOptionSelection.Selected
                    descriptor.withAvailable(selected)
                } else {
                    descriptor
                }
            }

            // Both values are posted, so observers see them only after the main thread runs the
            // posts.
            selection.postValue(selectionMap)
            newOptions?.also { _options.postValue(it) }
        }
    }

    /**
     * Clears the options and selection and fetches them again; `onFinishBuy` also calls it after
     * each purchase attempt.
     */
    fun getResources() {
        val account = accountManager.account
        if (account == null) {
            _loading.postValue(false)
            setState(TordaNexSelectorState.Failed("Account not available"))
            return
        }

        // Gallery rows are disabled later when the ad has no media (existing ad) or no request
        // images (new insertion).
        val hasAttachedGallery = when (val type = type) {
            is BuyOptionType.Normal -> {
                type.ad.ad.mediaList?.isNotEmpty() == true
            }
            is BuyOptionType.AdInsertion -> {
                type.adRequest.images?.isNotEmpty() == true
            }
        }
        val privateId = when (val type = type) {
            is BuyOptionType.Normal -> {
                type.ad.ad.cleanPrivateId
            }
            is BuyOptionType.AdInsertion -> {
                // May be null; the coroutine below then reports a `Failed` state with no message.
                type.adResponse.adId?.split("/")?.last()
            }
        }
        val categoryId = when (val type = type) {
            is BuyOptionType.Normal -> {
                type.ad.ad.category.code
            }
            is BuyOptionType.AdInsertion -> {
                type.adRequest.category.code
            }
        }

        // Posts true only if the flag is not already true, so no duplicate loading event is sent.
        if (_loading.value != true) {
            _loading.postValue(true)
        }
        selection.postValue(mutableMapOf())
        _options.postValue(listOf())
        viewModelScope.launch {
            try {
                if (privateId == null) {
                    _loading.postValue(false)
                    setState(TordaNexSelectorState.Failed(null))
                    return@launch
                }

                // Groups become `Header` descriptors, and each row becomes a `Row` descriptor plus
                // an entry in `newSelection` under its parent.
                val options = getSelectableTordaNexUseCase.execute(account.cleanId, categoryId, privateId)
                var newSelection = mutableMapOf<String, MutableMap<String, BuyOptionSelection>>()
                val newOptions = options.map {
                    when (it) {
                        is SelectableBuyOptionModel.Group -> {
                            BuyOptionDescriptor.Header(it.code, it.text, it.subtitle, it.detail)
                        }
                        is SelectableBuyOptionModel.Row -> {
                            // Gallery options are disabled when the ad has no images
                            val disabled = it.parent == GALLERY_GROUP_KEY && !hasAttachedGallery
                            val model = BuyOptionDescriptor.Row(
                                it.code,
                                it.text,
                                it.price,
                                it.amount,
                                it.enabled,
                                it.selection is BuyOptionSelection.Selected,
                                it.parent,
                                disabled
                            )
                            // `getOrPut` creates the group map the first time a parent is seen, so
                            // rows can arrive in any order.
                            newSelection.getOrPut(it.parent) { mutableMapOf() }[it.code] = it.selection
                            model
                        }
                    }
                }
                // Options are posted before the selection, and loading is cleared last.
                _options.postValue(newOptions)
                selection.postValue(newSelection)
                _loading.postValue(false)
            } catch (ex: Exception) {
                _loading.postValue(false)
                setState(TordaNexSelectorState.Failed(ex.localizedMessage))
            }
        }
    }

    fun onAddToCart() {
        viewModelScope.launch {
            // `addPacksToCart` already catches its own exceptions; the catch below covers anything
            // thrown outside it.
            _loading.postValue(true)
            try {
                val (withGallery, withoutGallery) = addPacksToCart()
                // The loading screen (on top of this one) closes before the result closes this one.
                _loading.value = false
                dispatchAction(TordaNexSelectorAction.AddedToCart(withGallery, withoutGallery))
            } catch (ex: Exception) {
                setState(TordaNexSelectorState.Failed(ex.localizedMessage))
            }
            // Posts false again after both the success and failure paths.
            _loading.postValue(false)
        }
    }

    fun onFinishBuy() {
        viewModelScope.launch {
            _loading.postValue(true)
            try {
                val (withGallery, withoutGallery) = addPacksToCart()
                // The loading screen (on top of this one) closes before the payment screen opens.
                _loading.value = false
                dispatchAction(TordaNexSelectorAction.BuyFinished(withGallery, withoutGallery))
            } catch (ex: Exception) {
                setState(TordaNexSelectorState.Failed(ex.localizedMessage))
            }
            _loading.postValue(false)
        }.invokeOnCompletion {
            getResources()
        }
    }

    /**
     * Builds both use cases on the shared `tordaNexRepository` and gets the account manager from
     * `ServiceLocator`; passes null default arguments to the base factory.
     */
    class Factory(owner: SavedStateRegistryOwner, private val type: BuyOptionType) :
        AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val repository = Container.repositories.tordaNexRepository
            val selectableOptions = GetSelectableTordaNexUseCase(repository)
            val adPacks = UpdateAdPacksUseCase(repository)
            val accountManager = ServiceLocator.getAccountManager()
            // The cast is unchecked because this view model is returned whatever `modelClass` is
            // requested.
            @Suppress("UNCHECKED_CAST")
            return TordaNexSelectorViewModel(type, selectableOptions, adPacks, accountManager, handle) as T
        }
    }
}
