/*
 * Parcelable data whose only member, toModel, yields ModelSearchSuggestions.
 */
package pt.soldatro.core.dtos

import pt.soldatro.core.models.ModelSearchSuggestions
import pt.soldatro.legacy.models.DataModel

interface SearchSuggestionsDto : DataModel {
    fun toModel(): ModelSearchSuggestions
}
