/*
 * Converts FilterValueEntity objects, singly or as a list, into FilterValueModel objects, letting
 * null pass through as null at both levels; map throws.
 */
package pt.soldatro.legacy.data.mapper;

import java.util.List;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.FilterValueEntity;
import pt.soldatro.legacy.domain.model.FilterValueModel;

public class FilterValueModelToEntity extends Mapper<FilterValueModel, FilterValueEntity> {
    public FilterValueModelToEntity(){}

    @Override public FilterValueEntity map(FilterValueModel model){
        throw new UnsupportedOperationException();
    }

    @Override public FilterValueModel reverseMap(FilterValueEntity entity){
        if(entity == null)
            return null;

        FilterValueModel model = new FilterValueModel();
        // The entity's key list becomes the model's values and its value list becomes the model's
        // names.
        model.setValues(entity.getKeyList());
        model.setNames(entity.getValueList());
        return model;
    }

    @Override public List<FilterValueModel> reverseMap(List<FilterValueEntity> entityList){
        if(entityList == null)
            return null;

        // Non-null lists go to the Mapper base implementation.
        return super.reverseMap(entityList);
    }
}
