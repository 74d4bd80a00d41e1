/*
 * The result of a value search: an error message, a value list that may be null, or nothing.
 */
package imagetypes

import pt.soldatro.parametersshared.models.ModelSelectableValue

sealed class SearchResult {
    class ErrorResult(val error:String) : SearchResult()
    class ValuesResult(val values: List<ModelSelectableValue>?) : SearchResult()
    object EmptyResult : SearchResult()
}
