/*
 * Serves category, ad type, parameter and value lookups from ParametersService, reading the
 * new-API feature toggle once and passing it to every service call. Root categories, child
 * categories and location lists are kept in memory for the life of the instance, while ad types,
 * parameters and the other value kinds are fetched on each call. Location requests go through
 * sortLocationsLevel, which derives a cache key from the path's numeric segments and fills that
 * key through addLocationCache on a miss. Every public method catches any exception and returns
 * null.
 */
package pt.soldatro.parametersprivate.repositories

import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository
import pt.soldatro.parametersprivate.dtos.AdTypeDTO
import pt.soldatro.parametersprivate.dtos.CategoryDTO
import pt.soldatro.parametersprivate.dtos.ParameterDTO
import pt.soldatro.parametersprivate.dtos.ParameterValuesRequestType
import pt.soldatro.parametersprivate.dtos.SelectableValueDTO
import pt.soldatro.parametersprivate.services.ParametersService

class ParametersRepositoryImpl(
    private val service: ParametersService,
    private val featureTogglesRepository: FeatureTogglesRepository,
) : ParametersRepository {
    /**
     * An empty list stands for "not loaded", so an empty service result is fetched again on the
     * next call.
     */
    private var rootCategories: List<CategoryDTO> = listOf()
    /**
     * Shared by getSecondLevelCategories and getFirstLevelCategories and keyed by the raw id
     * string, so the same string passed to either method hits one entry.
     */
    private val childCategories = LinkedHashMap<String, List<CategoryDTO>>()
    /**
     * Keys are "District", "Area#<id>" or "SubArea#<id>", as built in sortLocationsLevel.
     */
    private val locationCache = LinkedHashMap<String, List<SelectableValueDTO>>()

    /**
     * Evaluated once at construction, so a later change to the toggle does not affect this
     * instance.
     */
    private val useNewApi: Boolean = featureTogglesRepository.isEnabled(FeatureKey.UseNewAPI)

    private suspend fun addLocationCache(
        path: String,
        type: String,
    ) {
        // When the service returns null or the response has no locations, nothing is stored and
        // the next request for the same key calls the service again.
        service
            .getParameterValuesObject(path, useNewApi)
            ?.locations
            ?.let {
                locationCache[type] = it
            }
    }

    // The numeric segments of the path pick the level: none for districts,
    // one for the areas of a district, two for the sub-areas of an area.
    private suspend fun sortLocationsLevel(path: String): List<SelectableValueDTO>? {
        // Segments that are not integers are dropped. For example, "loc/12/7" gives [12, 7], which
        // selects the sub-area branch.
        val numbers = path.split("/").mapNotNull { it.toIntOrNull() }
        val areaId = if (numbers.size >= 1) numbers[0] else -1
        // Only the second number forms the sub-area key, so "a/12/7" and "a/3/7" both map to
        // "SubArea#7".
        val subAreaId = if (numbers.size >= 2) numbers[1] else -1
        // With three or more numbers nothing is fetched, and the return below yields null.
        when (numbers.size) {
            0 ->
                if (!locationCache.containsKey("District")) {
                    addLocationCache(path, "District")
                }

            1 -> {
                val key = "Area#$areaId"
                if (!locationCache.containsKey(key)) {
                    addLocationCache(path, key)
                }
            }

            2 -> {
                val key = "SubArea#$subAreaId"
                if (!locationCache.containsKey(key)) {
                    addLocationCache(path, key)
                }
            }
        }

        // Reads back the entry for the same key. This is null if the fetch above stored nothing.
        return when (numbers.size) {
            0 -> locationCache["District"]
            1 -> if (areaId != -1) locationCache["Area#$areaId"] else null
            2 -> if (subAreaId != -1) locationCache["SubArea#$subAreaId"] else null
            else -> null
        }
    }

    override suspend fun getRootCategories(): List<CategoryDTO>? =
        try {
            if (rootCategories.isNotEmpty()) {
                rootCategories
            } else {
                rootCategories = service.getRootCategories(useNewApi)
                rootCategories
            }
        } catch (e: Exception) {
            null
        }

    override suspend fun getSecondLevelCategories(compositeId: String): List<CategoryDTO>? =
        try {
            // A fetch that throws leaves no entry, so the next call tries the service again.
            if (!childCategories.containsKey(compositeId)) {
                val children = service.getChildCategories(compositeId, useNewApi)
                childCategories[compositeId] = children
            }
            childCategories[compositeId] ?: listOf()
        } catch (e: Exception) {
            null
        }

    override suspend fun getAdTypes(categoryId: String): List<AdTypeDTO>? =
        try {
            // Not cached, so each call reaches the service.
            service.getAdTypes(categoryId, useNewApi)
        } catch (e: Exception) {
            null
        }

    override suspend fun getFirstLevelCategories(categoryId: String): List<CategoryDTO>? =
        try {
            if (!childCategories.containsKey(categoryId)) {
                val children = service.getChildCategories(categoryId, useNewApi)
                childCategories[categoryId] = children
            }
            childCategories[categoryId] ?: listOf()
        } catch (e: Exception) {
            null
        }

    override suspend fun getParameterValues(
        path: String,
        type: ParameterValuesRequestType,
    ): List<SelectableValueDTO>? =
        try {
            // Only Location results are cached. Dependency and Tags read different fields of the
            // same object response, and Normal uses the list endpoint.
            when (type) {
                ParameterValuesRequestType.Dependency -> service.getParameterValuesObject(path, useNewApi)?.models
                ParameterValuesRequestType.Location -> sortLocationsLevel(path)
                ParameterValuesRequestType.Normal -> service.getParameterValuesList(path, useNewApi)
                ParameterValuesRequestType.Tags -> service.getParameterValuesObject(path, useNewApi)?.tags
            }
        } catch (e: Exception) {
            null
        }

    override suspend fun getParameters(
        categoryId: String,
        adType: String,
    ): List<ParameterDTO>? =
        try {
            // Not cached. The ad type string is passed to the service unchanged.
            service.getCategoryFields(categoryId, adType, useNewApi)
        } catch (e: Exception) {
            null
        }

    companion object
}
