/*
 * Drives an ad parameter form: which parameters are visible, the selectable values each one loads,
 * what the user picked, and the category screens. Values run from _parameterValues through chained
 * state flows. The category entry picks the parameter list, which is indexed into dependentsMap.
 * Parameters with unset dependencies are filtered out while value loading restarts, and the result
 * merges with loading states and errors into visibleParametersFlow. The UI calls onParameterClick
 * and setParameterValue with indexes into the filtered list and gets answers on the category and
 * navigation event flows, while categoryPath keeps the slash-separated category ids picked so far.
 */
package pt.soldatro.parametersshared.engine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.ExperimentalSerializationApi
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.accountprivate.models.ModelMyAdDetails
import pt.soldatro.parametersprivate.repositories.ParametersRepository
import pt.soldatro.parametersshared.models.AsyncLoadState
import pt.soldatro.parametersshared.models.CategoryFlowType
import pt.soldatro.parametersshared.models.ModelAdType
import pt.soldatro.parametersshared.models.ModelCategory
import pt.soldatro.parametersshared.models.ModelParameter
import pt.soldatro.parametersshared.models.ModelSelectableValue
import pt.soldatro.parametersshared.models.ParameterValueType
import pt.soldatro.parametersshared.models.toModelAdType
import pt.soldatro.parametersshared.models.toModelCategory
import pt.soldatro.parametersshared.models.toModelSelectableValue
import pt.soldatro.parametersshared.navigation.ParameterNavigationEvent

/**
 * Every StateFlow below is started eagerly in scope and every load job is launched in it, so the
 * engine only works while that scope is active. The repository supplies categories, ad types and
 * selectable values; a null from it leads to Error events for categories and to an Error state for
 * parameter values, except for ad types. Annotating the class with the opt-in marker carries that
 * opt-in requirement to code that uses it.
 */
@ExperimentalSerializationApi
class ParameterEngine(
    private val scope: CoroutineScope,
    private val repository: ParametersRepository
) {

    // Loading state of the values of each parameter
    private val _loadingStates = MutableStateFlow(mutableMapOf<ModelParameter, AsyncLoadState>())

    // Validation errors
    private val _errors = MutableStateFlow(mutableMapOf<String, String>())

    // Keep track on the list of dependents parameters json name for a given parameter json name
    private val dependentsMap: MutableMap<String, MutableList<String>> = mutableMapOf()

    // The parameter value
    private val _parameterValues = MutableStateFlow<Map<ModelParameter, ParameterValueType>>(emptyMap())

    // The category path is used when editing an ad
    private var categoryPath: String? = null

    // The user account
    private var account: ModelAccount? = null

    // Used to protect information write from flows closure
    private val mutex = Mutex()

    // Job loading the values of the parameters
    private var pendingJob: Job? = null

    /**
     * Shown in every state of the form, with or without a category.
     */
    private val mainParameters: List<ModelParameter> = ParameterProvider.mainParameters
    /**
     * Appended after mainParameters only once the values hold a category entry, as _categoriesFlow
     * decides.
     */
    private val advertParameters: List<ModelParameter> = ParameterProvider.advertParameters

    // Keep track of the selected category
    private val parameterValuesFlow = _parameterValues
        .map { values -> values.entries.firstOrNull { it.key.json == "category" }?.value }
        .flowOn(Dispatchers.Default)
        .distinctUntilChanged()

    // Function to build the parameters list to be displayed
    private val _categoriesFlow: StateFlow<List<ModelParameter>> = parameterValuesFlow
        .map { selectedCategory ->
            if (selectedCategory == null) mainParameters else mainParameters + advertParameters
        }
        .flowOn(Dispatchers.Default)
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    // Index the dependencies of the parameters list
    private val _parametersFlow: StateFlow<List<ModelParameter>> = _categoriesFlow
        .map { parameters ->
            indexDependencies(parameters)
            // The list passes through unchanged; map is used so each new list adds its
            // dependencies to dependentsMap before it reaches the filter.
            parameters
        }
        .flowOn(Dispatchers.Default)
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    // Filter out parameters having unfulfilled dependecies
    private val _filteredParametersFlow: StateFlow<List<ModelParameter>> = _parametersFlow
        .combine(_parameterValues) { allParameters, values ->
            val filteredList = allParameters.filter { areDependenciesSatisfied(it) }
            // Each change of the list or of any value empties the loading states, so the Loading
            // guard in loadParameterValues lets every parameter load again with the values it may
            // depend on.
            _loadingStates.emit(mutableMapOf<ModelParameter, AsyncLoadState>())

            // The job is kept so clear can cancel it; a new job is started on every emission of
            // this combine.
            pendingJob = scope.launch {
                // Walks the whole list, including parameters filtered out for missing
                // dependencies; ensureActive before each one lets a cancel stop the loop between
                // parameters.
                allParameters.forEach { parameter ->
                    ensureActive()
                    loadParameterValues(parameter = parameter)
                }
            }

            // This filtered list is what onParameterClick and setParameterValue index into, so
            // their index refers to it and not to the full list.
            filteredList
        }
        .flowOn(Dispatchers.Default)
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    // Publish to native
    val visibleParametersFlow = combine(
        _filteredParametersFlow,
        _parameterValues,
        _loadingStates,
        _errors
    ) { parameters, parameterValues, loadingStates, errors ->
        ParametersFlowTransform()(
            parameters,
            parameterValues,
            loadingStates,
            errors
        )
    }
        .filter { it != null }
        .map { it!! }
        .flowOn(Dispatchers.Default)

    // Send categories screens requests to native
    private val _categoryEventsFlow = MutableSharedFlow<CategoryFlowType>()

    // Send fields navigation request to native
    private val _navigationEventsFlow = MutableSharedFlow<ParameterNavigationEvent>()

    /**
     * Takes the jsons this parameter lists as its dependencies, then counts the value keys with
     * those jsons. The parameter stays visible only when each of them already has a value. With
     * none, the list is empty and the check always passes. Example: if "model" depends on
     * "brand", "model" is kept only once "brand" has a value.
     */
    private fun areDependenciesSatisfied(parameter: ModelParameter): Boolean {
        val dependencies = parameter.dependencies
        return _parameterValues.value.keys
            .filter { dependencies.contains(it.json) }
            .size == dependencies.size
    }

    /**
     * Builds the reverse of each parameter's dependencies: for every json a parameter depends on,
     * it records that parameter's json as a dependent. Example: if "model" depends on "brand" and
     * "version" on "model", the map gets "brand" -> ["model"] and "model" -> ["version"]. Entries
     * are only added here; only clear empties the map.
     */
    private fun indexDependencies(sourceList: List<ModelParameter>) {
        sourceList.forEach { parameter ->
            if (parameter.dependencies.isNotEmpty()) {
                parameter.dependencies.forEach { dependency ->
                    val list = mutableListOf<String>()
                    // Copies the current dependents of this json, or starts empty the first time
                    // the json is seen.
                    list.addAll(dependentsMap[dependency] ?: emptyList())

                    // The same lists are indexed again on init, on each emitted list and on clear,
                    // so this check keeps each dependent json listed once.
                    if (!list.contains(parameter.json)) {
                        list.add(parameter.json)
                        dependentsMap[dependency] = list
                    }
                }
            }
        }
    }

    /**
     * Maps the repository's ad types; a null answer stays null, which loadParameterValues stores
     * as Loaded(null).
     */
    private suspend fun loadAdTypes(categoryId: String): List<ModelAdType>? {
        return repository.getAdTypes(categoryId)?.map { it.toModelAdType() }
    }

    /**
     * False when no account is set, when it has no allowed list, or when the id is not in it.
     */
    private suspend fun isCategoryAllowed(category: ModelCategory): Boolean = coroutineScope {
        account?.allowedCategories?.contains(category.id) == true
    }

    /**
     * Reopens the category screens at the level of a category already chosen, using categoryPath
     * such as "a/b/c". The path must exist and end with the selected category's id, or an Error
     * event is sent. The position of that last id picks the screen: 0 shows the roots, 1 adds the
     * first level under the parent, 2 adds the second level, and any deeper position is an Error.
     */
    private suspend fun processCurrentLevelCategories(selectedCategory: ModelCategory) {
        val level = categoryPath?.split("/")
        val preselectedId = level?.lastOrNull()

        if (level == null || preselectedId != selectedCategory.id) {
            _categoryEventsFlow.emit(CategoryFlowType.Error)
            return
        }

        // indexOf finds the first match, so a path in which the last id also appears earlier uses
        // that earlier position.
        val levelIndex = level.indexOf(preselectedId)
        // The id before the selected one is its parent; at the root position there is none and the
        // id itself is used.
        val preselectdParentId = if (levelIndex >= 1) level[levelIndex - 1] else level[levelIndex]

        when (levelIndex) {
            0 -> {
                val rootCategories = repository
                    .getRootCategories()
                    ?.map { it.toModelCategory() }
                    ?.filter { it -> account?.allowedCategories?.contains(it.id) == true }

                // The roots are null only when the repository returned null; an account allowing
                // none of them yields an empty list, which is still shown.
                if (rootCategories == null) {
                    _categoryEventsFlow.emit(CategoryFlowType.Error)
                } else {
                    _categoryEventsFlow.emit(
                        CategoryFlowType.ShowRootCategories(
                            rootCategories = rootCategories,
                            selectedRootCategory = selectedCategory
                        )
                    )
                }
            }
            1 -> {
                val rootCategories = repository
                    .getRootCategories()
                    ?.map { it.toModelCategory() }
                    ?.filter { it -> account?.allowedCategories?.contains(it.id) == true }

                // Unlike the roots, this level is not filtered by the account here.
                val firstLevelCategories = repository
                    .getFirstLevelCategories(preselectdParentId)
                    ?.map { it.toModelCategory() }

                if (rootCategories == null || firstLevelCategories == null) {
                    _categoryEventsFlow.emit(CategoryFlowType.Error)
                } else {
                    // Stays null if the root named in the path is not among the allowed roots.
                    val selectedRootCategory = rootCategories.find { it.id == level[levelIndex - 1] }
                    // The last flag is passed as true here, while processNextLevelCategories
                    // passes showAllLevels = false.
                    _categoryEventsFlow.emit(
                        CategoryFlowType.ShowFirstLevelCategories(
                            rootCategories,
                            firstLevelCategories,
                            selectedRootCategory,
                            selectedCategory,
                            true
                        )
                    )
                }
            }
            2 -> {
                val rootCategories = repository
                    .getRootCategories()
                    ?.map { it.toModelCategory() }
                    ?.filter { it -> account?.allowedCategories?.contains(it.id) == true }

                val firstLevelCategories = repository
                    .getFirstLevelCategories(level[levelIndex - 2])
                    ?.map { it.toModelCategory() }

                // Second-level lists are requested by the root and parent ids joined with a slash;
                // for the path "a/b/c" that is "a/b".
                val secondLevelCategories = repository
                    .getSecondLevelCategories("${level[levelIndex - 2]}/$preselectdParentId")
                    ?.map { it.toModelCategory() }

                if (rootCategories == null || firstLevelCategories == null || secondLevelCategories == null) {
                    _categoryEventsFlow.emit(CategoryFlowType.Error)
                } else {
                    // Picks the root and first-level entries named in the path; either is null if
                    // not found in its list.
                    val selectedRootCategory = rootCategories.find { it.id == level[levelIndex - 2] }
                    val selectedFirstLevelCategory = firstLevelCategories.find { it.id == level[levelIndex - 1] }
                    _categoryEventsFlow.emit(
                        CategoryFlowType.ShowSecondLevelCategories(
                            rootCategories,
                            firstLevelCategories,
                            secondLevelCategories,
                            selectedRootCategory,
                            selectedFirstLevelCategory,
                            selectedCategory,
                            true
                        )
                    )
                }
            }
            else -> _categoryEventsFlow.emit(CategoryFlowType.Error)
        }
    }

    /**
     * Cuts categoryPath back to just above the level the newly selected category belongs to, so
     * processNextLevelCategories can append it afterwards. Example: with "a/b/c", a pick listed
     * under "a/b" gives "a/b", a pick listed under "a" gives "a", and a root pick gives null. A
     * path of any length other than two or three segments is left as it is unless the pick matches
     * a root.
     */
    private suspend fun manageCompositeId(selectedCategory: ModelCategory) {
        // Validación de categoría raíz
        val rootCategories = repository.getRootCategories()
            ?.filter { isCategoryAllowed(selectedCategory) }

        // The filter tests the selected category, not each element, so the roots are kept whole
        // when the account allows the selection and emptied otherwise; a root match by effective
        // id then resets the path.
        if (rootCategories != null) {
            val rootCategoryMatch = rootCategories.find { it.getEffectiveId() == selectedCategory.id }
            if (rootCategoryMatch != null) {
                categoryPath = null
            }
        }

        // Validación de niveles intermedios (root/cat1)
        if (categoryPath?.split("/")?.size == 2) {
            // With two segments, e.g. "a/b", a pick found in the first level of "a" trims the path
            // to "a"; this branch returns whether or not it matched.
            val rootId = categoryPath?.split("/")?.firstOrNull() ?: return
            val firstLevelCategories = repository.getFirstLevelCategories(rootId)

            if (firstLevelCategories != null) {
                val categoryMatch = firstLevelCategories.find { it.getEffectiveId() == selectedCategory.id }
                if (categoryMatch != null) {
                    // replaceAfterLast leaves "a/" and removeSuffix drops the slash, giving "a".
                    categoryPath = categoryPath?.replaceAfterLast("/", "")
                    categoryPath = categoryPath?.removeSuffix("/")
                }
            }
            return
        }

        // A three-segment path goes on; any other length, including null, stops here.
        if (categoryPath?.split("/")?.size != 3) return

        // Validación de niveles intermedios (root/cat1/cat2)
        val rootId = categoryPath?.split("/")?.firstOrNull()
        if (rootId != null) {
            val firstLevelCategories = repository.getFirstLevelCategories(rootId)

            if (firstLevelCategories != null) {
                val categoryMatch = firstLevelCategories.find { it.getEffectiveId() == selectedCategory.id }
                if (categoryMatch != null) {
                    // A pick from the first level of the root removes the last two segments:
                    // "a/b/c" becomes "a/b" and then "a".
                    repeat(2) {
                        categoryPath = categoryPath?.replaceAfterLast("/", "")
                        categoryPath = categoryPath?.removeSuffix("/")
                    }
                }
            }
        }

        // For an untouched three-segment path the parent is its first two segments, e.g. "a/b" for
        // "a/b/c", and a pick listed under it trims the path to "a/b". A path already trimmed to
        // "a" stays "a", because replaceAfterLast returns a string without a slash unchanged.
        val deepLevelCategory = categoryPath ?: return
        val fatherCategory = deepLevelCategory.replaceAfterLast("/", "").removeSuffix("/")
        val subCategories = repository.getSecondLevelCategories(fatherCategory)

        if (subCategories != null) {
            val categoryMatch = subCategories.find { it.getEffectiveId() == selectedCategory.id }
            if (categoryMatch != null) {
                categoryPath = categoryPath?.replaceAfterLast("/", "")
                categoryPath = categoryPath?.removeSuffix("/")
            }
        }
    }

    /**
     * Sets the loading state of one parameter's selectable values. The ad type is loaded for the
     * selected category. A parameter with blank values needs no list and is marked Loaded(null).
     * Any other parameter is fetched from a request built by ParameterDataInflater. A parameter
     * already Loading is skipped, so overlapping jobs do not request it twice.
     */
    private suspend fun loadParameterValues(parameter: ModelParameter) {
        // The ad type values depend on the selected category
        if (parameter.json == "type") {
            // Without a visible category parameter holding a Category value, the ad type gets no
            // loading state at all.
            val categoryParameter = _filteredParametersFlow.value.firstOrNull { it.json == "category" } ?: return
            val categoryValue = (_parameterValues.value[categoryParameter] as? ParameterValueType.Category)?.category ?: return

            if (_loadingStates.value[parameter] != AsyncLoadState.Loading) {
                // Each entry is written into a new copy of the map, so every write is emitted.
                setLoadingState(parameter, AsyncLoadState.Loading)

                // Each ad type becomes a selectable value with its type id and description and
                // every other field null. A null from the repository ends as Loaded(null), not as
                // an Error.
                val modelSelectableItems = loadAdTypes(categoryValue.id)?.map { item ->
                    ModelSelectableValue(
                        item.typeID,
                        item.description,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                }

                setLoadingState(parameter, AsyncLoadState.Loaded(modelSelectableItems))
            }
            return
        }

        // Every other parameter, other than the ad type
        if (parameter.values.isNullOrBlank()) {
            // No request is needed, so the parameter is marked loaded with no list at once.
            if (_loadingStates.value[parameter] != AsyncLoadState.Loading) {
                setLoadingState(parameter, AsyncLoadState.Loaded(null))
            }
            return
        }

        if (_loadingStates.value[parameter] != AsyncLoadState.Loading) {
            setLoadingState(parameter, AsyncLoadState.Loading)

            // Built from the parameter, the dependents index, the visible list and the current
            // values; the second result goes to the repository as the type.
            val (requestUrl, body) = ParameterDataInflater.buildRequestUrl(
                parameter,
                dependentsMap,
                _filteredParametersFlow,
                _parameterValues.value
            )

            // A blank URL or one still holding the "{id}" text is not requested, and the state
            // stays Loading until the loading map is next emptied.
            if (requestUrl.isNotBlank() && !requestUrl.contains("{id}")) {
                val values = repository.getParameterValues(path = requestUrl, type = body)

                if (values != null) {
                    setLoadingState(parameter, AsyncLoadState.Loaded(values.map { it.toModelSelectableValue() }))
                } else {
                    // A failed request is stored as Error with an empty message, which
                    // onParameterClick treats like a missing list: it opens nothing.
                    setLoadingState(parameter, AsyncLoadState.Error(""))
                }
            }
        }
    }

    val categoryEventsFlowPublic: SharedFlow<CategoryFlowType> = _categoryEventsFlow
    val navigationEventsFlowPublic: SharedFlow<ParameterNavigationEvent> = _navigationEventsFlow

    /**
     * Replaces all errors at once; setParameterValue later removes one entry when its parameter
     * gets a value.
     */
    fun setErrors(errors: Map<String, String>) {
        _errors.value = errors.toMutableMap()
    }

    /**
     * The account is stored before inflating, so the allowed-category checks see it;
     * ParameterDataInflater gets the scope and the flows it writes values and loading states into.
     */
    suspend fun updateAccount(account: ModelAccount?) {
        this.account = account

        ParameterDataInflater.inflateAccountData(
            coroutineScope = scope,
            filteredParameters = _filteredParametersFlow,
            parameterValues = _parameterValues,
            parametersDownloadState = _loadingStates,
            repository = repository,
            account = account
        )
    }

    /**
     * Fills the form from an existing ad; categoryPath is set afterwards, so
     * processCurrentLevelCategories can reopen the screens at the ad's category.
     */
    suspend fun receiveAdDetails(ad: ModelMyAdDetails, account: ModelAccount) {
        this.account = account

        ParameterDataInflater.inflateDataWithAdDetails(
            ad = ad,
            filteredParameters = _filteredParametersFlow,
            parameterValues = _parameterValues,
            parametersDownloadState = _loadingStates,
            parameterDependencies = dependentsMap,
            repository = repository
        )

        categoryPath = ParameterDataInflater.formatCategoryPath(ad)
    }

    /**
     * Chooses the screen to open for the visible parameter at index; an index outside the filtered
     * list throws. The category opens its current level or the roots, the ad type and value lists
     * need a Loaded state with data, images open directly, and free input gets a picker by type
     * and format. A parameter matching none of these cases, or whose list is not loaded, emits
     * nothing.
     */
    suspend fun onParameterClick(index: Int) {
        val selectedParameter = _filteredParametersFlow.value[index]

        when (selectedParameter.json) {
            "category" -> {
                // With a category set the screens reopen at its level; with none they start from
                // the roots.
                val preselectedCategory = (_parameterValues.value[selectedParameter] as? ParameterValueType.Category)?.category
                if (preselectedCategory != null) {
                    processCurrentLevelCategories(preselectedCategory)
                } else {
                    processNextLevelCategories(null)
                }
            }
            "type" -> {
                val modelSelectableList = (_loadingStates.value[selectedParameter] as? AsyncLoadState.Loaded)?.data
                if (modelSelectableList != null) {
                    _navigationEventsFlow.emit(
                        ParameterNavigationEvent.ShowSingleSelection(
                            parameter = selectedParameter,
                            values = modelSelectableList,
                            currentValue = _parameterValues.value[selectedParameter] as? ParameterValueType.SingleSelection
                        )
                    )
                }
            }
            "images" -> {
                _navigationEventsFlow.emit(
                    ParameterNavigationEvent.ShowImagesSelection(
                        parameter = selectedParameter,
                        currentValue = _parameterValues.value[selectedParameter] as? ParameterValueType.Images
                    )
                )
            }
            else -> {
                // Blank values mean free input: "string", "float", "int", and "date" with format
                // "YYYY" or "M" each have their own picker.
                if (selectedParameter.values.isNullOrBlank() && selectedParameter.type == "string") {
                    _navigationEventsFlow.emit(
                        ParameterNavigationEvent.ShowTextPicker(
                            parameter = selectedParameter,
                            currentValue = _parameterValues.value[selectedParameter] as? ParameterValueType.String
                        )
                    )
                } else if (selectedParameter.values.isNullOrBlank() && selectedParameter.type == "float") {
                    _navigationEventsFlow.emit(
                        ParameterNavigationEvent.ShowFloatPicker(
                            parameter = selectedParameter,
                            currentValue = _parameterValues.value[selectedParameter] as? ParameterValueType.Float
                        )
                    )
                } else if (selectedParameter.values.isNullOrBlank() && selectedParameter.type == "int") {
                    _navigationEventsFlow.emit(
                        ParameterNavigationEvent.ShowIntegerPicker(
                            parameter = selectedParameter,
                            currentValue = _parameterValues.value[selectedParameter] as? ParameterValueType.Integer
                        )
                    )
                } else if (selectedParameter.values.isNullOrBlank() && selectedParameter.type == "date" && selectedParameter.format == "YYYY") {
                    _navigationEventsFlow.emit(
                        ParameterNavigationEvent.ShowDateYearPicker(
                            parameter = selectedParameter,
                            currentValue = _parameterValues.value[selectedParameter] as? ParameterValueType.String
                        )
                    )
                } else if (selectedParameter.values.isNullOrBlank() && selectedParameter.type == "date" && selectedParameter.format == "M") {
                    _navigationEventsFlow.emit(
                        ParameterNavigationEvent.ShowDateMonthPicker(
                            parameter = selectedParameter,
                            currentValue = _parameterValues.value[selectedParameter] as? ParameterValueType.String
                        )
                    )
                } else if (selectedParameter.values.isNullOrBlank().not() && selectedParameter.type == "int") {
                    // Non-blank values mean a loaded list: "int" gives single selection, while
                    // "string" and "array_string" give multiple selection.
                    val modelSelectableList = (_loadingStates.value[selectedParameter] as? AsyncLoadState.Loaded)?.data
                    if (modelSelectableList != null) {
                        _navigationEventsFlow.emit(
                            ParameterNavigationEvent.ShowSingleSelection(
                                parameter = selectedParameter,
                                values = modelSelectableList,
                                currentValue = _parameterValues.value[selectedParameter] as? ParameterValueType.SingleSelection
                            )
                        )
                    }
                } else if (selectedParameter.values.isNullOrBlank().not() && selectedParameter.type == "string") {
                    val modelSelectableList = (_loadingStates.value[selectedParameter] as? AsyncLoadState.Loaded)?.data
                    if (modelSelectableList != null) {
                        _navigationEventsFlow.emit(
                            ParameterNavigationEvent.ShowMultipleSelection(
                                parameter = selectedParameter,
                                values = modelSelectableList,
                                currentValue = _parameterValues.value[selectedParameter] as? ParameterValueType.MultipleSelection
                            )
                        )
                    }
                } else if (selectedParameter.values.isNullOrBlank().not() && selectedParameter.type == "array_string") {
                    val modelSelectableList = (_loadingStates.value[selectedParameter] as? AsyncLoadState.Loaded)?.data
                    if (modelSelectableList != null) {
                        _navigationEventsFlow.emit(
                            ParameterNavigationEvent.ShowMultipleSelection(
                                parameter = selectedParameter,
                                values = modelSelectableList,
                                currentValue = _parameterValues.value[selectedParameter] as? ParameterValueType.MultipleSelection
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Moves the category screens one step after a pick, or opens the roots when given null. The
     * path is first trimmed by manageCompositeId, and a leaf is appended to it and closes the
     * screens. A category with children is appended too: with no path it becomes the root and its
     * first level is shown, and under a one-segment path its second level is shown. A longer path
     * with a category that has children ends in an Error event.
     */
    private suspend fun processNextLevelCategories(category: ModelCategory?) {
        if (category == null) {
            val rootCategoriesResponse = repository.getRootCategories()
                ?.map { it.toModelCategory() }
                ?.filter { isCategoryAllowed(it) }

            if (rootCategoriesResponse == null) {
                _categoryEventsFlow.emit(CategoryFlowType.Error)
            } else {
                val preselectedRootCategory = rootCategoriesResponse.find {
                    // The first path segment, if any, marks the root shown as selected.
                    it.id == categoryPath?.split("/")?.firstOrNull()
                }
                _categoryEventsFlow.emit(
                    CategoryFlowType.ShowRootCategories(
                        rootCategories = rootCategoriesResponse,
                        selectedRootCategory = preselectedRootCategory
                    )
                )
            }

            return
        }

        // Runs before the path is extended, since it trims the path to the level of this pick.
        manageCompositeId(category)

        if (!category.hasChildren) {
            // Example: path "a/b" and leaf "c" give "a/b/c"; with no path the leaf id alone
            // becomes the path.
            categoryPath = categoryPath?.let { "$it/${category.id}" } ?: category.id
            _categoryEventsFlow.emit(CategoryFlowType.Close)
            return
        }

        val level = categoryPath
        if (level != null) {
            if (level.split("/").size == 1) {
                val path = "$level/${category.id}"
                categoryPath = path
                val rootCategories = repository.getRootCategories()
                    ?.map { it.toModelCategory() }
                    ?.filter { isCategoryAllowed(it) }
                val preselectedRootCategory = rootCategories?.find { it.id == level }
                // Categories are also allowed by the account's permission on their group
                val firstLevelCategories = repository.getFirstLevelCategories(level)
                    ?.map { it.toModelCategory() }
                    ?.filter {
                        // A first-level category also passes when the account allows the group
                        // chosen by the first character of its id, e.g. an id starting with "1"
                        // passes when "1000" is allowed. "8" accepts either of two ids, and any
                        // other first character needs the category itself. An empty id makes
                        // first() throw.
                        isCategoryAllowed(it) || when (it.id.first().toString()) {
                            "1" -> account?.allowedCategories?.contains("1000") == true
                            "2" -> account?.allowedCategories?.contains("2000") == true
                            "3" -> account?.allowedCategories?.contains("3000") == true
                            "5" -> account?.allowedCategories?.contains("5000") == true
                            "6" -> account?.allowedCategories?.contains("6000") == true
                            "7" -> account?.allowedCategories?.contains("7000") == true
                            "8" -> account?.allowedCategories?.contains("8000") == true ||
                                account?.allowedCategories?.contains("8100") == true
                            "9" -> account?.allowedCategories?.contains("9000") == true
                            else -> false
                        }
                    }
                // Requested with the new two-segment path and, unlike the first level, not
                // filtered by the account.
                val secondLevelCategories = repository.getSecondLevelCategories(path)?.map { it.toModelCategory() }
                if (rootCategories == null || firstLevelCategories == null || secondLevelCategories == null) {
                    _categoryEventsFlow.emit(CategoryFlowType.Error)
                } else {
                    _categoryEventsFlow.emit(
                        CategoryFlowType.ShowSecondLevelCategories(
                            rootCategories = rootCategories,
                            firstLevelCategories = firstLevelCategories,
                            secondLevelCategories = secondLevelCategories,
                            selectedRootCategory = preselectedRootCategory,
                            selectedFirstLevelCategory = category,
                            selectedSecondLevelCategory = null,
                            showAllLevels = false
                        )
                    )
                }
                return
            }
        } else {
            // With no path the pick is taken as a root and its id starts the path.
            categoryPath = category.id
            val rootCategories = repository.getRootCategories()
                ?.map { it.toModelCategory() }
                ?.filter { isCategoryAllowed(it) }
            // Categories are also allowed by the account's permission on their group
            val firstLevelCategories = repository.getFirstLevelCategories(category.id)
                ?.map { it.toModelCategory() }
                ?.filter {
                    // Same group rule as for the first level under a one-segment path.
                    isCategoryAllowed(it) || when (it.id.first().toString()) {
                        "1" -> account?.allowedCategories?.contains("1000") == true
                        "2" -> account?.allowedCategories?.contains("2000") == true
                        "3" -> account?.allowedCategories?.contains("3000") == true
                        "5" -> account?.allowedCategories?.contains("5000") == true
                        "6" -> account?.allowedCategories?.contains("6000") == true
                        "7" -> account?.allowedCategories?.contains("7000") == true
                        "8" -> account?.allowedCategories?.contains("8000") == true ||
                            account?.allowedCategories?.contains("8100") == true
                        "9" -> account?.allowedCategories?.contains("9000") == true
                        else -> false
                    }
                }
            if (rootCategories == null || firstLevelCategories == null) {
                _categoryEventsFlow.emit(CategoryFlowType.Error)
            } else {
                _categoryEventsFlow.emit(
                    CategoryFlowType.ShowFirstLevelCategories(
                        rootCategories = rootCategories,
                        firstLevelCategories = firstLevelCategories,
                        selectedRootCategory = category,
                        selectedFirstLevelCategory = null,
                        showAllLevels = false
                    )
                )
            }
            return
        }

        // Reached only with a path of two or more segments and a category that has children.
        _categoryEventsFlow.emit(CategoryFlowType.Error)
    }

    /**
     * Resets the form and refills it from the stored account. The load job is cancelled before
     * values are emptied, and dependentsMap is cleared before being rebuilt so no stale dependent
     * survives.
     */
    suspend fun clear() {
        categoryPath = null
        // Emptying the values below fires the combine again, which starts a fresh load job.
        pendingJob?.cancel()
        _errors.emit(mutableMapOf<String, String>())
        _parameterValues.emit(mapOf<ModelParameter, ParameterValueType>())
        dependentsMap.clear()
        // Uses the list _parametersFlow holds right now; once the emptied values reach it, its map
        // step indexes the new list too.
        indexDependencies(_parametersFlow.value)
        _loadingStates.emit(mutableMapOf<ModelParameter, AsyncLoadState>())

        // Refills from the stored account, which may be null.
        ParameterDataInflater.inflateAccountData(
            coroutineScope = scope,
            filteredParameters = _filteredParametersFlow,
            parameterValues = _parameterValues,
            parametersDownloadState = _loadingStates,
            repository = repository,
            account = account
        )
    }

    /**
     * Stores a value for the visible parameter at index under the mutex, so two calls never
     * interleave their copy and write of the values. A value is stored only if it differs from the
     * current one, and storing drops the values of parameters that list this one as a dependency.
     * A category is stored only as a leaf, but every category pick moves the screens on.
     * Afterwards the parameter's error is removed and selection values close the navigation.
     */
    suspend fun setParameterValue(index: Int, value: ParameterValueType) {
        mutex.withLock {
            val parameter = _filteredParametersFlow.value[index]

            if (parameter.json != "category" || value !is ParameterValueType.Category) {
                // Text input is converted by parseTyped according to the parameter type and
                // whether it has a value list.
                val newValue = if (value is ParameterValueType.String) {
                    value.parseTyped(
                        type = parameter.type,
                        hasValues = !parameter.values.isNullOrEmpty(),
                        value = value.value
                    )
                } else value

                // Only direct dependents lose their values: if "model" depends on "brand" and
                // "version" on "model", setting "brand" drops "model" but keeps "version", which
                // the filter then hides while "model" is unset.
                if (isValueChanged(parameter, newValue)) {
                    val currentValues = _parameterValues.value.toMutableMap()

                    // Discard parameters chain
                    val dependents = currentValues
                        .filter { it.key.dependencies.contains(parameter.json) }

                    // Removes the values of the parameters depending on this one, not the values
                    // of those this one names in its dependencies.
                    dependents.forEach { entry -> currentValues.remove(entry.key) }

                    // Update the parameter value
                    currentValues[parameter] = newValue
                    // The emitted copy drives the whole chain: filtering, value loading and the
                    // visible list.
                    _parameterValues.emit(currentValues)
                }
            } else {
                // A category with children is not stored; its value is set only once the user
                // reaches a leaf.
                if (!value.category.hasChildren && isValueChanged(parameter, value)) {
                    val currentValues = _parameterValues.value.toMutableMap()

                    // Discard parameters chain
                    val dependents = currentValues
                        .filter { it.key.dependencies.contains(parameter.json) }

                    dependents.forEach { entry -> currentValues.remove(entry.key) }

                    // Update the parameter value
                    currentValues[parameter] = value
                    _parameterValues.emit(currentValues)
                }

                // Runs for every category pick, stored or not, and inside the lock, so another
                // setParameterValue waits until the category event is sent.
                processNextLevelCategories(value.category)
            }

            // A new map without this parameter's json, so its error goes away on any value set
            // here, changed or not.
            _errors.emit(
                _errors.value
                    .toMutableMap()
                    .also { map -> map.remove(parameter.json) }
            )

            // Selection screens close after a pick; other value types send no navigation event.
            when (value) {
                is ParameterValueType.SingleSelection,
                is ParameterValueType.MultipleSelection -> {
                    _navigationEventsFlow.emit(ParameterNavigationEvent.Close)
                }
                else -> {}
            }
        }
    }

    /**
     * A parameter with no value yet counts as changed, since null differs from any value.
     */
    private fun isValueChanged(parameter: ModelParameter, value: ParameterValueType): Boolean {
        return _parameterValues.value[parameter] != value
    }

    /**
     * update retries the copy on contention, so two parameters finishing their loads at once do
     * not overwrite each other's entry.
     */
    private fun setLoadingState(parameter: ModelParameter, state: AsyncLoadState) {
        _loadingStates.update { states -> states.toMutableMap().also { it[parameter] = state } }
    }

    /**
     * Runs after all property initializers and indexes the list _parametersFlow holds at that
     * moment; later lists are indexed by its map step.
     */
    init {
        indexDependencies(_parametersFlow.value)
    }
}
