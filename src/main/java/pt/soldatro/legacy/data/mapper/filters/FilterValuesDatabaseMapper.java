/*
 * Converts a values-database entity into a FilterValuesDatabaseModel, copying the entity's code
 * into key and its keys into values; map in the other direction throws
 * UnsupportedOperationException.
 */
package pt.soldatro.legacy.data.mapper.filters;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.solranor.NewFilterValuesDatabaseEntity;
import pt.soldatro.legacy.domain.model.FilterValuesDatabaseModel;

public class FilterValuesDatabaseMapper extends Mapper<FilterValuesDatabaseModel, NewFilterValuesDatabaseEntity> {

    @Override
    public NewFilterValuesDatabaseEntity map(FilterValuesDatabaseModel from) {
        throw new UnsupportedOperationException();
    }

    @Override
    public FilterValuesDatabaseModel reverseMap(NewFilterValuesDatabaseEntity to) {
        // The entity must be non-null, because its getters are called without a check.
        FilterValuesDatabaseModel model = new FilterValuesDatabaseModel();
        model.setKey(to.getCode());
        model.setValues(to.getKeys());
        return model;
    }
}
