/*
 * Loads an ad's stored fields, category, type, location and parameter selections into a map of
 * form values, and loads the option lists each selectable parameter offers, using an
 * AdParameterRepository. loadAdParameters drives the flow: location options first, then the fixed
 * ad fields, category and type, then each category parameter. fillAccountFields fills contact
 * fields from an account and then runs the same location loading. Each step copies the current
 * state-flow map, changes the copy and assigns it back, so every update publishes a new map
 * instance. Option paths come from resolveParameterValue and formatParameterPath, which fill
 * placeholders from selections already stored, so a parent selection must be stored before a
 * dependent list is fetched.
 */
package adDetails

import app.dto.LinkType
import app.store.AdParameterRepository
import imagetypes.FilterValue
import imagetypes.ParameterItem
import imagetypes.SearchResult
import imagetypes.toCategoryItem
import imagetypes.toModelSelectableValue
import imagetypes.toParameterItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.accountprivate.models.ModelMyAdDetails
import pt.soldatro.accountprivate.models.ModelMyAdsParametersValue
import pt.soldatro.global.core.models.ModelLocationIds
import pt.soldatro.parametersshared.models.ModelSelectableValue

/**
 * Holds no state of its own: every map, flow and repository is passed in by the caller.
 */
object AdParameterResolver {
    private suspend fun fillCategoryValue(
        categoryId: String,
        typeId: String,
        values: MutableMap<ParameterItem, FilterValue>,
        repository: AdParameterRepository
    ) {
        // Picks the ad type whose typeID equals typeId and stores it under categoryIdKey, keeping
        // only the id and description; a null repository result or no match leaves the map
        // unchanged.
        repository.getAdTypes(categoryId)?.find { it.typeID == typeId }?.let {
            values[ParameterKeys.categoryIdKey()] = FilterValue.SelectionValue(
                ModelSelectableValue(it.typeID, it.description, null, null, null, null, null, null, null, null, null)
            )
        }
    }

    private suspend fun fillLocationValue(
        categoryId: String,
        categoryPath: String,
        repository: AdParameterRepository,
        values: MutableMap<ParameterItem, FilterValue>
    ) {
        // Looks for the category id at three levels in turn: top-level categories, then
        // subcategories of the first path segment, then sub-subcategories under the parent path.
        var category = repository.getCategories()
            ?.find { it.categoryID == categoryId }
            ?.toCategoryItem()
        val pathParts = categoryPath.split(">")
        if (category == null && pathParts.isNotEmpty()) {
            // For categoryPath "A>B>C", subcategories are requested for "A".
            category = repository.getSubCategories(pathParts[0])
                ?.find { it.subCategoryID == categoryId }
                ?.toCategoryItem()
            // The third level needs at least two segments; for "A>B>C" the lookup path becomes
            // "A/B/C" cut before its last slash, giving "A/B".
            if (category == null && pathParts.size >= 2) {
                category = repository.getSubSubCategories(
                    categoryPath.replace(">", "/").substringBeforeLast("/")
                )?.find { it.subSubCategoryID == categoryId }?.toCategoryItem()
            }
        }
        // If no level matches, no category value is stored, and later {categoryID} placeholders
        // stay unreplaced.
        category?.let {
            values[ParameterKeys.categoryKey()] = FilterValue.CategoryValue(it)
        }
    }

    private suspend fun fillParameterValues(
        adParams: Map<String, ModelMyAdsParametersValue>,
        category: String,
        typeId: String,
        repository: AdParameterRepository,
        values: MutableMap<ParameterItem, FilterValue>,
        parameterResults: MutableStateFlow<MutableMap<ParameterItem, SearchResult>>,
        parameterDependencies: Map<String, List<String>>,
        parameters: StateFlow<List<ParameterItem>>
    ) {
        // If the repository returns no parameter list, no parameter values or results are added.
        val parametersList = repository.getParameters(category, typeId) ?: return
        // Parameters are handled in list order, and values gets each selection as it is made, so a
        // parameter resolved later can use an earlier one's selection to fill its {id}
        // placeholder.
        parametersList.map { it.toParameterItem() }.forEach { parameterItem ->
            if (parameterItem.defaultValue != null) {
                // An EmptyResult entry is published before the fetch; it stays if the resolved
                // path is blank.
                parameterResults.value = parameterResults.value.toMutableMap().apply {
                    put(parameterItem, SearchResult.EmptyResult)
                }
                val (path, linkType) = resolveParameterValue(
                    parameterItem, parameterDependencies, parameters, values
                )
                if (path.isNotBlank()) {
                    val valuesResult = repository.getSelectableValues(path, linkType)
                    parameterResults.value = parameterResults.value.toMutableMap().apply {
                        // A null repository result is published as ErrorResult with an empty
                        // message instead of a value list.
                        put(parameterItem, valuesResult?.map { it.toModelSelectableValue() }
                            ?.let { SearchResult.ValuesResult(it) }
                            ?: SearchResult.ErrorResult(""))
                    }
                    when (parameterItem.type) {
                        "int" -> {
                            valuesResult?.find {
                                // Selects the option whose id parses to the same Int as the ad's
                                // Integer value2; if the stored value is not an Integer, the
                                // comparison is against null and nothing is selected.
                                it.id?.toIntOrNull().let { id -> id != null && id == (adParams[parameterItem.json] as? ModelMyAdsParametersValue.Integer)?.value2 }
                            }?.let {
                                values[parameterItem] = FilterValue.SelectionValue(it.toModelSelectableValue())
                            }
                        }
                        "string", "array_string" -> {
                            // Each stored id is mapped to its matching option and ids with no
                            // match are dropped; a missing or non-ListString value still stores an
                            // empty selection list.
                            values[parameterItem] = FilterValue.SelectionsValue((adParams[parameterItem.json] as? ModelMyAdsParametersValue.ListString)?.value3?.mapNotNull {
                                valuesResult?.find { value -> value.id == it }?.toModelSelectableValue()
                            } ?: emptyList())
                        }
                    }
                }
            } else {
                // A parameter without a defaultValue has no option list: an Integer value becomes
                // IntValue, any other value becomes StringValue, falling back to "" if it is not a
                // String.
                adParams[parameterItem.json]?.let {
                    values[parameterItem] = when (it) {
                        is ModelMyAdsParametersValue.Integer -> FilterValue.IntValue(it.value2)
                        else -> FilterValue.StringValue((it as? ModelMyAdsParametersValue.String)?.value ?: "")
                    }
                    parameterResults.value = parameterResults.value.toMutableMap().apply {
                        put(parameterItem, SearchResult.ValuesResult(null))
                    }
                }
            }
        }
    }

    /**
     * Writes the ad's subject, body, image count, location label, author contact data and partner
     * under fixed keys, replacing any values already there.
     */
    private fun putAdDetailFields(ad: ModelMyAdDetails, values: MutableMap<ParameterItem, FilterValue>) {
        values[ParameterKeys.subjectKey()] = FilterValue.StringValue(ad.subject)
        values[ParameterKeys.bodyKey()] = FilterValue.StringValue(ad.body)
        values[ParameterKeys.imageCountKey()] = FilterValue.IntValue(ad.imageCount)
        values[ParameterKeys.locationKey()] = FilterValue.StringValue(ad.location.label)
        values[ParameterKeys.nameKey()] = FilterValue.StringValue(ad.author.name)
        values[ParameterKeys.phoneKey()] = FilterValue.StringValue(ad.author.phone)
        values[ParameterKeys.vatNumberKey()] = FilterValue.StringValue(ad.author.vatNumber)
        values[ParameterKeys.partnerKey()] = FilterValue.StringValue(ad.partner.value)
    }

    fun resolveParameterValue(
        parameter: ParameterItem,
        parameterDependencies: Map<String, List<String>>,
        parameters: StateFlow<List<ParameterItem>>,
        values: Map<ParameterItem, FilterValue>
    ): Pair<String, LinkType> {
        var path = parameter.defaultValue ?: ""
        // Only the district, area and subArea parameters use Location links, and their paths come
        // from formatParameterPath.
        var linkType = if (parameter.json == "district" ||
            parameter.json == "area" ||
            parameter.json == "subArea"
        ) {
            LinkType.Location
        } else {
            LinkType.Normal
        }
        when (linkType) {
            LinkType.Normal -> {
                // Placeholder {id} takes the selected value of a dependency that is listed for
                // this parameter, is present in parameters and has a defaultValue with the same
                // first segment; for "x/{id}" with a dependency "x/..." selected as "7", the path
                // becomes "x/7".
                if (path.contains("{id}")) {
                    linkType = LinkType.Dependency
                    // Only the dependency entry whose key equals this parameter's json is used; if
                    // none of its dependencies has a SelectionValue, {id} stays in the path.
                    parameterDependencies.forEach { (key, dependencies) ->
                        if (key == parameter.json) {
                            parameters.value.find { param ->
                                dependencies.contains(param.json) &&
                                        param.defaultValue?.split("/")
                                            ?.firstOrNull() == path.split("/").firstOrNull()
                            }?.let { valueParameter ->
                                (values[valueParameter] as? FilterValue.SelectionValue)?.let { selection ->
                                    path = path.replace("{id}", selection.selection.value ?: "")
                                }
                            }
                        }
                    }
                } else if (path.contains("{categoryID}")) {
                    // A {categoryID} path containing "tags" is fetched as Tags, any other as
                    // Dependency; the id comes from the stored CategoryValue, if there is one.
                    linkType = if (path.contains("tags")) {
                        LinkType.Tags
                    } else {
                        LinkType.Dependency
                    }
                    (values[ParameterKeys.categoryKey()] as? FilterValue.CategoryValue)?.let {
                        path = path.replace("{categoryID}", it.category.id)
                    }
                }
            }
            else -> {
                path = formatParameterPath(parameter, parameters, values)
            }
        }
        return path to linkType
    }

    // Selections already stored in [values] take precedence over the passed fallbacks.
    fun formatParameterPath(
        parameter: ParameterItem,
        parameters: StateFlow<List<ParameterItem>>,
        values: Map<ParameterItem, FilterValue>,
        district: FilterValue.SelectionValue? = null,
        area: FilterValue.SelectionValue? = null
    ): String {
        // Parameters other than area and subArea return their defaultValue unchanged, and a null
        // defaultValue returns "".
        var path: String? = parameter.defaultValue
        when (parameter.json) {
            "area" -> {
                val districtParam = parameters.value.find { it.json == "district" }
                val selectedDistrict = values[districtParam] as? FilterValue.SelectionValue ?: district
                // Every {id} in an area path becomes the district selection's value, or "" if
                // there is none.
                path = path?.replace("{id}", selectedDistrict?.selection?.value ?: "")
            }
            "subArea" -> {
                val districtParam = parameters.value.find { it.json == "district" }
                val areaParam = parameters.value.find { it.json == "area" }
                val selectedDistrict = values[districtParam] as? FilterValue.SelectionValue ?: district
                val selectedArea = values[areaParam] as? FilterValue.SelectionValue ?: area
                // For "loc/{id}/{id}" with district 3 and area 9, replaceFirst gives "loc/3/{id}"
                // and replacing the text after the last slash gives "loc/3/9".
                path = path?.replaceFirst("{id}", selectedDistrict?.selection?.value ?: "")
                path = path?.replaceAfterLast("/", selectedArea?.selection?.value ?: "")
            }
        }
        return path ?: ""
    }

    fun getCategoryPath(ad: ModelMyAdDetails): String {
        // Every ">" becomes "/", so "A>B>C" gives "A/B/C".
        return ad.categoryPath.replace(">", "/")
    }

    suspend fun fillAccountFields(
        scope: CoroutineScope,
        parameters: StateFlow<List<ParameterItem>>,
        values: MutableStateFlow<MutableMap<ParameterItem, FilterValue>>,
        parameterResults: MutableStateFlow<MutableMap<ParameterItem, SearchResult>>,
        repository: AdParameterRepository,
        account: ModelAccount?
    ) {
        // A null account, or a null field, stores "" for that contact field instead of leaving it
        // out.
        val newValues = mutableMapOf<ParameterItem, FilterValue>().apply {
            putAll(values.value)
            put(ParameterKeys.locationKey(), FilterValue.StringValue(account?.location?.label ?: ""))
            put(ParameterKeys.nameKey(), FilterValue.StringValue(account?.name ?: ""))
            put(ParameterKeys.phoneKey(), FilterValue.StringValue(account?.phone ?: ""))
            put(ParameterKeys.vatNumberKey(), FilterValue.StringValue(account?.vatNumber ?: ""))
        }
        values.value = newValues
        // Called with the account and no current location, so region, district and municipality
        // are selected from the account's location ids.
        loadLocationOptions(parameters, values, parameterResults, repository, account, null)
    }

    suspend fun loadAdParameters(
        ad: ModelMyAdDetails,
        parameters: StateFlow<List<ParameterItem>>,
        values: MutableStateFlow<MutableMap<ParameterItem, FilterValue>>,
        parameterResults: MutableStateFlow<MutableMap<ParameterItem, SearchResult>>,
        parameterDependencies: Map<String, List<String>>,
        repository: AdParameterRepository
    ) {
        // Location options are loaded first, choosing entries from the ad's own location ids.
        loadLocationOptions(parameters, values, parameterResults, repository, null, ad.location)
        val newValues = mutableMapOf<ParameterItem, FilterValue>().apply {
            putAll(values.value)
            putAdDetailFields(ad, this)
            // The category lookup runs after the detail fields, and both run before the map is
            // published, so the parameter step that follows can read the CategoryValue for
            // {categoryID} paths.
            fillLocationValue(ad.category, ad.categoryPath, repository, this)
            fillCategoryValue(ad.category, ad.type, this, repository)
        }
        values.value = newValues
        // Parameters are filled into a separate copy, which is published only once every parameter
        // has been handled.
        val valuesWithParams = mutableMapOf<ParameterItem, FilterValue>().apply {
            putAll(values.value)
        }
        fillParameterValues(
            ad.params, ad.category, ad.type, repository,
            valuesWithParams, parameterResults, parameterDependencies, parameters
        )
        values.value = valuesWithParams
    }

    suspend fun loadLocationOptions(
        parameters: StateFlow<List<ParameterItem>>,
        values: MutableStateFlow<MutableMap<ParameterItem, FilterValue>>,
        parameterResults: MutableStateFlow<MutableMap<ParameterItem, SearchResult>>,
        repository: AdParameterRepository,
        account: ModelAccount?,
        currentLocation: ModelLocationIds?
    ) {
        var newValues = mutableMapOf<ParameterItem, FilterValue>().apply {
            putAll(values.value)
        }
        val regionParam = ParameterKeys.regionKey()
        // The region list path comes from formatParameterPath using the values already stored.
        val regionResults = repository.getSelectableValues(
            formatParameterPath(regionParam, parameters, values.value), LinkType.Location
        )?.map { it.toModelSelectableValue() }
        // Results are merged into a new map, leaving entries for other parameters in place.
        parameterResults.value = mutableMapOf<ParameterItem, SearchResult>().apply {
            putAll(parameterResults.value)
            put(regionParam, SearchResult.ValuesResult(regionResults))
        }
        regionResults?.find {
            // The first option whose code equals the account's region id or the current location's
            // region id is selected; with no match, the region keeps any earlier value.
            it.code == account?.location?.regionId || it.code == currentLocation?.regionId
        }?.let {
            newValues[regionParam] = FilterValue.SelectionValue(it)
        }
        // The selection is published before the next level, so formatParameterPath reads it from
        // values.value when building the next path.
        values.value = newValues
        // Each level starts from a fresh copy, so each published map is a separate instance.
        newValues = mutableMapOf<ParameterItem, FilterValue>().apply {
            putAll(values.value)
        }
        val districtParam = ParameterKeys.districtKey()
        // The region selection is passed positionally as the district fallback argument and is
        // used only when values holds no district selection.
        val districtResults = repository.getSelectableValues(
            formatParameterPath(
                districtParam, parameters, values.value,
                newValues[regionParam] as? FilterValue.SelectionValue
            ), LinkType.Location
        )?.map { it.toModelSelectableValue() }
        parameterResults.value = mutableMapOf<ParameterItem, SearchResult>().apply {
            putAll(parameterResults.value)
            put(districtParam, SearchResult.ValuesResult(districtResults))
        }
        districtResults?.find {
            it.code == account?.location?.districtId || it.code == currentLocation?.districtId
        }?.let {
            newValues[districtParam] = FilterValue.SelectionValue(it)
        }
        values.value = newValues
        newValues = mutableMapOf<ParameterItem, FilterValue>().apply {
            putAll(values.value)
        }
        val municipalityParam = ParameterKeys.municipalityKey()
        // Region and district selections are passed positionally as the district and area
        // fallbacks.
        val municipalityResults = repository.getSelectableValues(
            formatParameterPath(
                municipalityParam, parameters, values.value,
                newValues[regionParam] as? FilterValue.SelectionValue,
                newValues[districtParam] as? FilterValue.SelectionValue
            ), LinkType.Location
        )?.map { it.toModelSelectableValue() }
        parameterResults.value = mutableMapOf<ParameterItem, SearchResult>().apply {
            putAll(parameterResults.value)
            put(municipalityParam, SearchResult.ValuesResult(municipalityResults))
        }
        // The municipality is selected in the same way, from the account's or current location's
        // municipality id.
        municipalityResults?.find {
            it.code == account?.location?.municipalityId || it.code == currentLocation?.municipalityId
        }?.let {
            newValues[municipalityParam] = FilterValue.SelectionValue(it)
        }
        values.value = newValues
    }
}
