/*
 * Fills the ad form's parameter-value and download-state flows, either from an account or from an
 * existing ad, by fetching categories, ad types, location lists and selectable-value lists from
 * the repository. Every step copies the current value map into a new mutable map, writes into that
 * copy and assigns it back, so each change reaches collectors as a new map. Location is resolved
 * in the fixed order district, area, subArea, because each request path is built from the
 * selection published by the step before it. buildRequestUrl and buildRequestPath turn a
 * parameter's values template into a request path by filling in selected ids or the category id.
 * Per-parameter progress is written to parametersDownloadState as Loading, Loaded or Error.
 */
package pt.soldatro.parametersshared.engine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.ExperimentalSerializationApi
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.accountprivate.models.ModelMyAdDetails
import pt.soldatro.accountprivate.models.ModelMyAdsParametersValue
import pt.soldatro.global.core.models.ModelLocationIds
import pt.soldatro.parametersprivate.dtos.ParameterValuesRequestType
import pt.soldatro.parametersprivate.repositories.ParametersRepository
import pt.soldatro.parametersshared.models.AsyncLoadState
import pt.soldatro.parametersshared.models.ModelParameter
import pt.soldatro.parametersshared.models.ModelSelectableValue
import pt.soldatro.parametersshared.models.ParameterValueType
import pt.soldatro.parametersshared.models.toModelCategory
import pt.soldatro.parametersshared.models.toModelParameter
import pt.soldatro.parametersshared.models.toModelSelectableValue

/**
 * The object holds no fields of its own: all state lives in the flows and maps that callers pass
 * in, so the same flows must be passed to every call that works on one form.
 */
@ExperimentalSerializationApi
object ParameterDataInflater {
    /**
     * Overwrites postal code, name, phone and VAT number with the account's fields, using an empty
     * string when the account or the field is null, and then resolves the location lists against
     * the account's location ids.
     */
    suspend fun inflateAccountData(
        coroutineScope: CoroutineScope,
        filteredParameters: StateFlow<List<ModelParameter>>,
        parameterValues: MutableStateFlow<Map<ModelParameter, ParameterValueType>>,
        parametersDownloadState: MutableStateFlow<MutableMap<ModelParameter, AsyncLoadState>>,
        repository: ParametersRepository,
        account: ModelAccount?
    ) {
        // The copy is published at the end of the block, so the fixed fields are already in the
        // flow when inflateLocation reads parameterValues.value.
        with(mutableMapOf<ModelParameter, ParameterValueType>()) {
            putAll(parameterValues.value)
            // The postal code comes from the account location's cp6 field; a missing location
            // gives an empty string.
            this[ParameterProvider.postalCodeParameter] =
                ParameterValueType.String(account?.location?.cp6 ?: "")
            this[ParameterProvider.nameParameter] = ParameterValueType.String(account?.name ?: "")
            this[ParameterProvider.phoneParameter] = ParameterValueType.String(account?.phone ?: "")
            this[ParameterProvider.vatNumberParameter] =
                ParameterValueType.String(account?.vatNumber ?: "")
            parameterValues.value = this
        }
        // locationIds is null here, so list entries are matched only against the account's
        // location ids.
        inflateLocation(
            filteredParameters,
            parameterValues,
            parametersDownloadState,
            repository,
            account,
            null
        )
    }

    /**
     * Runs in three stages: location lists first, then the fixed fields with category and ad type,
     * then the category-dependent dynamic parameters. The second stage is published before the
     * third copies the map, because buildRequestUrl reads the selected category from that map to
     * fill a {categoryID} placeholder.
     */
    suspend fun inflateDataWithAdDetails(
        ad: ModelMyAdDetails,
        filteredParameters: StateFlow<List<ModelParameter>>,
        parameterValues: MutableStateFlow<Map<ModelParameter, ParameterValueType>>,
        parametersDownloadState: MutableStateFlow<MutableMap<ModelParameter, AsyncLoadState>>,
        parameterDependencies: Map<String, List<String>>,
        repository: ParametersRepository
    ) {
        // The account is null here, so location entries are matched only against the ad's own
        // locationIds.
        inflateLocation(
            filteredParameters,
            parameterValues,
            parametersDownloadState,
            repository,
            null,
            ad.locationIds
        )

        with(mutableMapOf<ModelParameter, ParameterValueType>()) {
            putAll(parameterValues.value)
            // These keys do not overlap with the location keys set above, so the location
            // selections carry over into this copy unchanged.
            fillAdDetailValues(ad, this)
            inflateCategory(ad.category, ad.categoryPath, repository, this)
            inflateAdType(ad.category, ad.type, this, repository)
            parameterValues.value = this
        }

        with(mutableMapOf<ModelParameter, ParameterValueType>()) {
            putAll(parameterValues.value)
            inflateDynamicParameters(
                ad.adParameters,
                ad.category,
                ad.type,
                repository,
                this,
                parametersDownloadState,
                parameterDependencies,
                filteredParameters
            )
            parameterValues.value = this
        }
    }

    /**
     * Looks up the ad's type among the types the repository returns for the category and stores it
     * as a single selection that carries only the id and description. A null response or no match
     * leaves any existing type value untouched.
     */
    private suspend fun inflateAdType(
        categoryId: String,
        type: String,
        parameterValues: MutableMap<ModelParameter, ParameterValueType>,
        repository: ParametersRepository
    ) {
        val adType = repository.getAdTypes(categoryId)?.find { it.typeID == type }
        if (adType != null) {
            parameterValues[ParameterProvider.typeParameter] = ParameterValueType.SingleSelection(
                ModelSelectableValue(
                    adType.typeID,
                    adType.description,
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
            )
        }
    }

    /**
     * Resolves the category in up to three lookups: root categories by id, then the first-level
     * children of the path's first segment, then the second-level children of the path without its
     * last segment. For example, with categoryPath "a>b>c" the second lookup uses "a" and the
     * third uses "a/b".
     */
    private suspend fun inflateCategory(
        categoryId: String,
        categoryPath: String,
        repository: ParametersRepository,
        parameterValues: MutableMap<ModelParameter, ParameterValueType>
    ) {
        var categoryModel =
            repository.getRootCategories()?.find { it.categoryID == categoryId }?.toModelCategory()

        // split always returns at least one element, so the first-level lookup is tried whenever
        // the root lookup finds nothing; an empty path queries it with an empty segment.
        val splitedPathId = categoryPath.split(">")

        if (categoryModel == null && splitedPathId.isNotEmpty()) {
            categoryModel = repository.getFirstLevelCategories(splitedPathId[0])
                ?.find { it.subCategoryID == categoryId }?.toModelCategory()
            // At least two segments means the path contains at least one ">".
            if (categoryModel == null && splitedPathId.size >= 2) {
                // "a>b>c" becomes "a/b/c", and dropping the text after the last "/" leaves "a/b".
                val path = categoryPath.replace(">", "/").substringBeforeLast("/")
                categoryModel = repository.getSecondLevelCategories(path)
                    ?.find { it.subSubCategoryID == categoryId }?.toModelCategory()
            }
        }

        // When none of the three lookups matches, the category value already in the map is kept.
        if (categoryModel != null) {
            parameterValues[ParameterProvider.categoryParameter] =
                ParameterValueType.Category(categoryModel)
        }
    }

    /**
     * Copies the ad's fixed fields into the map and overwrites any values already there; the price
     * is stored as an Integer and all the other fields as Strings.
     */
    private fun fillAdDetailValues(
        ad: ModelMyAdDetails,
        parameterValues: MutableMap<ModelParameter, ParameterValueType>
    ) {
        parameterValues[ParameterProvider.subjectParameter] =
            ParameterValueType.String(ad.subject)
        parameterValues[ParameterProvider.bodyParameter] =
            ParameterValueType.String(ad.body)
        parameterValues[ParameterProvider.priceParameter] =
            ParameterValueType.Integer(ad.price)
        parameterValues[ParameterProvider.postalCodeParameter] =
            ParameterValueType.String(ad.locationIds.cp6)
        parameterValues[ParameterProvider.nameParameter] =
            ParameterValueType.String(ad.account.name)
        parameterValues[ParameterProvider.phoneParameter] =
            ParameterValueType.String(ad.account.phone)
        parameterValues[ParameterProvider.vatNumberParameter] =
            ParameterValueType.String(ad.account.vatNumber)
        parameterValues[ParameterProvider.externalIdParameter] =
            ParameterValueType.String(ad.externalInfo.externalAdId)
    }

    /**
     * Fetches the parameter definitions for the category and ad type and fills a value for each
     * one from the ad's stored values. When the definition request returns null, the method
     * returns and nothing is changed.
     */
    private suspend fun inflateDynamicParameters(
        params: Map<String, ModelMyAdsParametersValue>,
        categoryId: String,
        adType: String,
        repository: ParametersRepository,
        parameterValues: MutableMap<ModelParameter, ParameterValueType>,
        parametersDownloadState: MutableStateFlow<MutableMap<ModelParameter, AsyncLoadState>>,
        parameterDependencies: Map<String, List<String>>,
        filteredParameters: StateFlow<List<ModelParameter>>
    ) {
        val dynamicParameters =
            repository.getParameters(categoryId, adType)?.map { it.toModelParameter() }
                ?: return

        // The parameters are handled in the order the repository returns them, and parameterValues
        // is the map being filled, so a dependency parameter selected earlier in the loop can fill
        // the {id} placeholder of a later one inside buildRequestUrl.
        dynamicParameters.forEach { parameter ->
            if (parameter.values != null) {
                // The download state is published as a new map, so that the flow emits
                parametersDownloadState.value = parametersDownloadState.value.toMutableMap().apply { put(parameter, AsyncLoadState.Loading) }

                val (baseUrl, requestType) = buildRequestUrl(
                    parameter,
                    parameterDependencies,
                    filteredParameters,
                    parameterValues
                )
                // With a blank path nothing is fetched and no value is set, and the parameter's
                // download state is left at Loading.
                if (baseUrl.isBlank()) {
                    return@forEach
                }

                // A null result records Error with an empty message; the selection code below
                // still runs, with values set to null.
                val values = repository.getParameterValues(baseUrl, requestType)
                if (values != null) {
                    parametersDownloadState.value = parametersDownloadState.value.toMutableMap().apply {
                        put(parameter, AsyncLoadState.Loaded(values.map { it.toModelSelectableValue() }))
                    }
                } else {
                    parametersDownloadState.value = parametersDownloadState.value.toMutableMap().apply { put(parameter, AsyncLoadState.Error("")) }
                }

                // Only these types take their value from the fetched list; parameters of any other
                // type that have a values template get a download state but no value.
                when (parameter.type) {
                    "int" ->
                        values?.let { vList ->
                            val value = (params[parameter.json] as? ModelMyAdsParametersValue.Integer)?.value
                            // The fetched value strings are parsed as integers and compared with
                            // the ad's stored integer. Entries that are not numeric, or an absent
                            // stored value, never match.
                            val selectedValue = vList.firstOrNull { value != null && it.id?.toIntOrNull() == value }
                            // When no fetched entry matches, the parameter keeps whatever value it
                            // already had.
                            if (selectedValue != null) {
                                parameterValues[parameter] = ParameterValueType.SingleSelection(
                                    selectedValue.toModelSelectableValue()
                                )
                            }
                        }

                    "string", "array_string" -> {
                        // The stored value counts here only if it is a string list; a stored value
                        // of any other kind gives no selection.
                        val selectedValues = (params[parameter.json] as? ModelMyAdsParametersValue.ListString)?.value
                        val selectedValuesList = mutableListOf<ModelSelectableValue>()
                        // Stored ids are looked up in their stored order, and ids that are missing
                        // from the fetched list are dropped.
                        selectedValues?.forEach {
                            values?.find { value -> value.id == it }?.let {
                                selectedValuesList.add(it.toModelSelectableValue())
                            }
                        }
                        // The multiple selection is written even when it is empty, for example
                        // when the fetch failed or the ad stored nothing, and it replaces any
                        // earlier value.
                        parameterValues[parameter] = ParameterValueType.MultipleSelection(
                            selectedValuesList
                        )
                    }
                }
            } else {
                // Parameters without a values template take the ad's stored value directly, and
                // parameters the ad has no value for are skipped.
                val value = params[parameter.json]
                if (value != null) {
                    // Integers stay integers and strings stay strings; a stored value of any other
                    // kind, such as a string list, becomes an empty string.
                    parameterValues[parameter] = if (value is ModelMyAdsParametersValue.Integer) {
                        ParameterValueType.Integer(value.value)
                    } else {
                        ParameterValueType.String(
                            (value as? ModelMyAdsParametersValue.String)?.value ?: ""
                        )
                    }
                    // Loaded with a null list marks the parameter as done without a list of
                    // choices to offer.
                    parametersDownloadState.value = parametersDownloadState.value.toMutableMap().apply { put(parameter, AsyncLoadState.Loaded(null)) }
                }
            }

        }
    }

    /**
     * Runs three rounds, for district, area and subArea, and each round copies the map, builds the
     * path, fetches the list, records it as Loaded and selects the entry whose code matches. The
     * district list is matched against regionId, the area list against districtId and the subArea
     * list against municipalityId, from either the account or locationIds.
     */
    suspend fun inflateLocation(
        filteredParameters: StateFlow<List<ModelParameter>>,
        parameterValues: MutableStateFlow<Map<ModelParameter, ParameterValueType>>,
        parametersDownloadState: MutableStateFlow<MutableMap<ModelParameter, AsyncLoadState>>,
        repository: ParametersRepository,
        account: ModelAccount?,
        locationIds: ModelLocationIds?
    ) {
        var parameterValuesMap = mutableMapOf<ModelParameter, ParameterValueType>()
            .apply {
                putAll(parameterValues.value)
            }

        // buildRequestPath fills placeholders only for the area and subArea json keys; for any
        // other key it returns the template as it stands.
        val districtUrl = buildRequestPath(
            ParameterProvider.districtParameter,
            filteredParameters,
            parameterValues.value
        )
        val districtList = repository.getParameterValues(
            districtUrl,
            ParameterValuesRequestType.Location
        )?.map { it.toModelSelectableValue() }
        // The state is Loaded even when the list is null, so a failed location fetch is not
        // reported as Error.
        parametersDownloadState.value = parametersDownloadState.value.toMutableMap().apply {
            put(ParameterProvider.districtParameter, AsyncLoadState.Loaded(districtList))
        }
        if (districtList != null) {
            districtList.find {
                it.getCode() == account?.location?.regionId || it.getCode() == locationIds?.regionId
            }?.let {
                parameterValuesMap[ParameterProvider.districtParameter] =
                    ParameterValueType.SingleSelection(it)
            }
        }

        // Publishing here is required: the area path below is built from parameterValues.value,
        // which must already hold the district just selected.
        parameterValues.value = parameterValuesMap

        parameterValuesMap = mutableMapOf<ModelParameter, ParameterValueType>()
            .apply {
                putAll(parameterValues.value)
            }

        // The selected district is also passed as a fallback; buildRequestPath prefers the
        // selection it finds through the district entry in filteredParameters and uses this one
        // only when that lookup gives none.
        val areaUrl = buildRequestPath(
            ParameterProvider.areaParameter,
            filteredParameters,
            parameterValues.value,
            parameterValuesMap[ParameterProvider.districtParameter] as? ParameterValueType.SingleSelection
        )
        val areaList = repository.getParameterValues(
            areaUrl,
            ParameterValuesRequestType.Location
        )?.map { it.toModelSelectableValue() }
        parametersDownloadState.value = parametersDownloadState.value.toMutableMap().apply {
            put(ParameterProvider.areaParameter, AsyncLoadState.Loaded(areaList))
        }
        if (areaList != null) {
            // Without a match, the area key keeps its earlier value from the copied map.
            areaList.find {
                it.getCode() == account?.location?.districtId || it.getCode() == locationIds?.districtId
            }?.let {
                parameterValuesMap[ParameterProvider.areaParameter] =
                    ParameterValueType.SingleSelection(it)
            }
        }


        // Published before the subArea path is built, which reads both the district and the area
        // selection.
        parameterValues.value = parameterValuesMap

        parameterValuesMap = mutableMapOf<ModelParameter, ParameterValueType>()
            .apply {
                putAll(parameterValues.value)
            }

        // Both earlier selections are passed as fallbacks, in the same way as for the area path.
        val subAreaUrl = buildRequestPath(
            ParameterProvider.subAreaParameter,
            filteredParameters,
            parameterValues.value,
            parameterValuesMap[ParameterProvider.districtParameter] as? ParameterValueType.SingleSelection,
            parameterValuesMap[ParameterProvider.areaParameter] as? ParameterValueType.SingleSelection
        )
        val subAreaList = repository.getParameterValues(
            subAreaUrl,
            ParameterValuesRequestType.Location
        )?.map { it.toModelSelectableValue() }
        parametersDownloadState.value = parametersDownloadState.value.toMutableMap().apply {
            put(ParameterProvider.subAreaParameter, AsyncLoadState.Loaded(subAreaList))
        }
        if (subAreaList != null) {
            subAreaList.find {
                it.getCode() == account?.location?.municipalityId || it.getCode() == locationIds?.municipalityId
            }?.let {
                parameterValuesMap[ParameterProvider.subAreaParameter] =
                    ParameterValueType.SingleSelection(it)
            }
        }
        // Each round publishes its own map, so collectors see district, area and subArea appear
        // one after another.
        parameterValues.value = parameterValuesMap
    }

    /**
     * Refetches the area list for the district currently selected and updates only the download
     * state; no area value is selected or cleared.
     */
    suspend fun downloadAreaLocation(
        filteredParameters: StateFlow<List<ModelParameter>>,
        parameterValues: MutableStateFlow<Map<ModelParameter, ParameterValueType>>,
        parametersDownloadState: MutableStateFlow<MutableMap<ModelParameter, AsyncLoadState>>,
        repository: ParametersRepository
    ) {
        val baseUrl = buildRequestPath(
            ParameterProvider.areaParameter,
            filteredParameters,
            parameterValues.value,
            parameterValues.value[ParameterProvider.districtParameter] as? ParameterValueType.SingleSelection
        )
        // A null result is stored as Loaded(null), not as Error.
        val values = repository.getParameterValues(
            baseUrl,
            ParameterValuesRequestType.Location
        )
        parametersDownloadState.value =
            parametersDownloadState.value.toMutableMap().apply {
                put(
                    ParameterProvider.areaParameter,
                    AsyncLoadState.Loaded(values?.map { it.toModelSelectableValue() })
                )
            }
    }

    /**
     * Refetches the subArea list for the district and area currently selected and updates only the
     * download state.
     */
    suspend fun downloadSubAreaLocation(
        filteredParameters: StateFlow<List<ModelParameter>>,
        parameterValues: MutableStateFlow<Map<ModelParameter, ParameterValueType>>,
        parametersDownloadState: MutableStateFlow<MutableMap<ModelParameter, AsyncLoadState>>,
        repository: ParametersRepository
    ) {
        val baseUrl = buildRequestPath(
            ParameterProvider.subAreaParameter,
            filteredParameters,
            parameterValues.value,
            parameterValues.value[ParameterProvider.districtParameter] as? ParameterValueType.SingleSelection,
            parameterValues.value[ParameterProvider.areaParameter] as? ParameterValueType.SingleSelection
        )
        val values = repository.getParameterValues(
            baseUrl,
            ParameterValuesRequestType.Location
        )
        parametersDownloadState.value =
            parametersDownloadState.value.toMutableMap().apply {
                put(
                    ParameterProvider.subAreaParameter,
                    AsyncLoadState.Loaded(values?.map { it.toModelSelectableValue() })
                )
            }
    }

    /**
     * Returns the request path and its request type. The district, area and subArea json keys use
     * Location and go through buildRequestPath. A template containing "{id}" becomes Dependency,
     * and one containing "{categoryID}" becomes Tags when it also contains "tags" and Dependency
     * otherwise. Any other template stays Normal and is returned unchanged.
     */
    fun buildRequestUrl(
        parameter: ModelParameter,
        parameterDependencies: Map<String, List<String>>,
        filteredParameters: StateFlow<List<ModelParameter>>,
        parameterValues: Map<ModelParameter, ParameterValueType>,
    ): Pair<String, ParameterValuesRequestType> {
        // A parameter without a values template gives an empty path, which
        // inflateDynamicParameters treats as nothing to fetch.
        var baseUrl = parameter.values ?: ""
        var requestType =
            if (parameter.json == "district" || parameter.json == "area" ||
                parameter.json == "subArea"
            ) {
                ParameterValuesRequestType.Location
            } else {
                ParameterValuesRequestType.Normal
            }

        if (requestType == ParameterValuesRequestType.Normal) {
            // The "{id}" check comes first, so a template containing both placeholders is handled
            // only as an {id} dependency.
            if (baseUrl.contains("{id}")) {
                requestType = ParameterValuesRequestType.Dependency
                // Only the entry whose key equals this parameter's json is used, and its value
                // lists the json keys this parameter may depend on.
                parameterDependencies.forEach {
                    if (it.key == parameter.json) {
                        // The dependency is the listed parameter whose own template has the same
                        // first path segment as this one. For example, "x/{id}" matches a
                        // dependency whose template is "x".
                        val dependencyParameter =
                            filteredParameters.value.find { parameter ->
                                it.value.contains(parameter.json) &&
                                        parameter.values
                                            ?.split("/")
                                            ?.firstOrNull() == baseUrl.split("/")
                                    .firstOrNull()
                            }
                        dependencyParameter?.let {
                            val selection =
                                parameterValues[dependencyParameter] as?
                                        ParameterValueType.SingleSelection
                            // With no single selection for the dependency, the path keeps its
                            // "{id}" placeholder.
                            selection?.let {
                                selection.selection.getValue()?.let {
                                    // For example, with a selected value "7", "x/{id}" becomes
                                    // "x/7"; if the selection has no value, the path is cut to
                                    // "x".
                                    baseUrl = baseUrl.replaceFirst("{id}", it)
                                } ?: run {
                                    baseUrl = baseUrl.split("/").first()
                                }
                            }
                        }
                    }
                }
            } else if (baseUrl.contains("{categoryID}")) {
                requestType =
                    if (baseUrl.contains("tags")) {
                        ParameterValuesRequestType.Tags
                    } else {
                        ParameterValuesRequestType.Dependency
                    }
                (parameterValues[ParameterProvider.categoryParameter] as?
                        ParameterValueType.Category)?.let {
                        // Every occurrence of the placeholder is replaced; when no category is
                        // selected, the placeholder stays in the path.
                        baseUrl = baseUrl.replace("{categoryID}", it.category.id)
                    }
            }
        } else {
            baseUrl = buildRequestPath(parameter, filteredParameters, parameterValues)
        }
        return Pair(baseUrl, requestType)
    }

    // Without a selected id the path is cut down to its first segment
    private fun buildRequestPath(
        parameter: ModelParameter,
        filteredParameters: StateFlow<List<ModelParameter>>,
        parameterValues: Map<ModelParameter, ParameterValueType>,
        districtManual: ParameterValueType.SingleSelection? = null,
        areaManual: ParameterValueType.SingleSelection? = null
    ): String {
        // For area, the first "{id}" is filled with the district value, so "a/{id}" with district
        // "3" gives "a/3". For subArea, the area value also replaces everything after the last
        // "/", so "s/{id}/{id}" with district "3" and area "12" gives "s/3/12". Any other json key
        // returns the template unchanged.
        var baseUrl: String? = parameter.values
        // The passed selections are only fallbacks; a selection found in parameterValues through
        // filteredParameters replaces them.
        var districtId = districtManual
        var areaId = areaManual
        if (parameter.json == "area") {
            val actualDistrict = filteredParameters.value.find { it.json == "district" }
            val selectedDistrict = parameterValues[actualDistrict] as?
                    ParameterValueType.SingleSelection
            selectedDistrict?.let {
                districtId = it
            }
            districtId?.selection?.getValue()?.let {
                baseUrl = if (it.isNotEmpty()) {
                    baseUrl?.replaceFirst("{id}", it)
                } else {
                    baseUrl?.split("/")?.first()
                }
            } ?: run {
                baseUrl = baseUrl?.split("/")?.first()
            }
        } else if (parameter.json == "subArea") {
            val actualDistrict = filteredParameters.value.find { it.json == "district" }
            val actualArea = filteredParameters.value.find { it.json == "area" }
            val selectedDistrict = parameterValues[actualDistrict] as?
                    ParameterValueType.SingleSelection
            selectedDistrict?.let {
                districtId = it
            }
            val selectedArea = parameterValues[actualArea] as?
                    ParameterValueType.SingleSelection
            selectedArea?.let {
                areaId = it
            }
            districtId?.selection?.getValue()?.let {
                baseUrl = if (it.isNotEmpty()) {
                    baseUrl?.replaceFirst("{id}", it)
                } else {
                    baseUrl?.split("/")?.first()
                }
                // The area is applied only when a district value was found; without one, the code
                // at the bottom cuts the path to its first segment whatever the area is.
                areaId?.selection?.getValue()?.let {
                    baseUrl = if (it.isNotEmpty()) {
                        // If the path contains no "/", replaceAfterLast returns it unchanged.
                        baseUrl?.replaceAfterLast("/", it)
                    } else {
                        baseUrl?.split("/")?.first()
                    }
                } ?: run {
                    baseUrl = baseUrl?.split("/")?.first()
                }
            } ?: run {
                baseUrl = baseUrl?.split("/")?.first()
            }
        }
        // A parameter without a template yields an empty path.
        return baseUrl ?: ""
    }

    /**
     * Turns the ad's ">"-separated category path into a "/"-separated one, so "a>b>c" becomes
     * "a/b/c"; unlike inflateCategory, it keeps the last segment.
     */
    fun formatCategoryPath(ad: ModelMyAdDetails): String {
        return ad.categoryPath.replace(">", "/")
    }
}
