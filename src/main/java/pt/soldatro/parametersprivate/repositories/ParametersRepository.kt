package pt.soldatro.parametersprivate.repositories

import pt.soldatro.parametersprivate.dtos.ParameterValuesRequestType
import pt.soldatro.parametersprivate.dtos.SelectableValueDTO

/**
 * In ParametersRepositoryImpl, a null result means the request threw, so callers can tell a failed
 * load from an empty list.
 */
interface ParametersRepository {
    suspend fun getRootCategories(): List<SelectableValueDTO>?
    suspend fun getSecondLevelCategories(compositeId: String): List<SelectableValueDTO>?
    suspend fun getAdTypes(categoryId: String): List<SelectableValueDTO>?
    suspend fun getFirstLevelCategories(categoryId: String): List<SelectableValueDTO>?
    suspend fun getParameterValues(
        path: String,
        type: ParameterValuesRequestType,
    ): List<SelectableValueDTO>?

    suspend fun getParameters(
        categoryId: String,
        adType: String,
    ): List<SelectableValueDTO>?
}
