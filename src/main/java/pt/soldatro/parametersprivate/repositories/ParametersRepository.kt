/*
 * Declares suspend lookups for the category tree, ad types, parameter definitions and selectable
 * parameter values, each returning a nullable list.
 */
package pt.soldatro.parametersprivate.repositories

import pt.soldatro.parametersprivate.dtos.AdTypeDTO
import pt.soldatro.parametersprivate.dtos.CategoryDTO
import pt.soldatro.parametersprivate.dtos.ParameterDTO
import pt.soldatro.parametersprivate.dtos.ParameterValuesRequestType
import pt.soldatro.parametersprivate.dtos.SelectableValueDTO

/**
 * Callers pass plain string ids. Value requests also take a ParameterValuesRequestType, which
 * selects how the response for the path is read.
 */
interface ParametersRepository {
    suspend fun getRootCategories(): List<CategoryDTO>?
    suspend fun getSecondLevelCategories(compositeId: String): List<CategoryDTO>?
    suspend fun getAdTypes(categoryId: String): List<AdTypeDTO>?
    suspend fun getFirstLevelCategories(categoryId: String): List<CategoryDTO>?
    suspend fun getParameterValues(
        path: String,
        type: ParameterValuesRequestType,
    ): List<SelectableValueDTO>?

    suspend fun getParameters(
        categoryId: String,
        adType: String,
    ): List<ParameterDTO>?
}
