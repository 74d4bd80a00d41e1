package pt.soldatro.core.dtos;

import pt.soldatro.core.models.ModelSearchSuggestions;
import pt.soldatro.legacy.models.DataModel;

/**
 * Its only member converts this DTO into ModelSearchSuggestions.
 */
public interface SearchSuggestionsDto extends DataModel {
    ModelSearchSuggestions toModel();
}
