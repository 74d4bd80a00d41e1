/*
 * Declares the suspending lookups for the category tree, ad types, category fields and selectable
 * parameter values, each taking a newApiFt flag that the HTTP implementation uses to choose where
 * the session token is read.
 */
package pt.soldatro.parametersprivate.services

import pt.soldatro.parametersprivate.dtos.AdTypeDTO
import pt.soldatro.parametersprivate.dtos.CategoryDTO
import pt.soldatro.parametersprivate.dtos.ParameterDTO
import pt.soldatro.parametersprivate.dtos.SelectableValueDTO

interface ParametersService {
  suspend fun getCategoryFields(categoryId: String, adType: String, newApiFt: Boolean): List<ParameterDTO>

  /**
   * Unlike the category and ad-type calls, both value lookups take a caller-supplied path instead
   * of an id and may return null.
   */
  suspend fun getParameterValuesList(path: String, newApiFt: Boolean): List<SelectableValueDTO>?

  suspend fun getParameterValuesObject(path: String, newApiFt: Boolean): SelectableValueDTO?

  suspend fun getRootCategories(newApiFt: Boolean): List<CategoryDTO>

  suspend fun getChildCategories(compositeId: String, newApiFt: Boolean): List<CategoryDTO>

  suspend fun getAdTypes(categoryId: String, newApiFt: Boolean): List<AdTypeDTO>
}
