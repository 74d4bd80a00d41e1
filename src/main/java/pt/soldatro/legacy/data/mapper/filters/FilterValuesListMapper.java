/*
 * Converts a filter value list entity into a FilterValuesListModel, copying label into filterKey
 * and value into value; the forward map throws UnsupportedOperationException.
 */
package pt.soldatro.legacy.data.mapper.filters;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.solranor.NewFilterValueListEntity;
import pt.soldatro.legacy.domain.model.FilterValuesListModel;

public class FilterValuesListMapper extends Mapper<FilterValuesListModel, NewFilterValueListEntity> {

    @Override
    public NewFilterValueListEntity map(FilterValuesListModel from) {
        throw new UnsupportedOperationException();
    }

    @Override
    public FilterValuesListModel reverseMap(NewFilterValueListEntity to) {
        // No null check is made, so the entity passed in must be non-null.
        FilterValuesListModel model = new FilterValuesListModel();
        model.setFilterKey(to.getLabel());
        model.setValue(to.getValue());
        return model;
    }
}
