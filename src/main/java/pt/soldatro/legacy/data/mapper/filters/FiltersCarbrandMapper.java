/*
 * Converts car-brand filter entities into FiltersCarbrandModel trees; map throws
 * UnsupportedOperationException, and the list overloads only delegate to the base Mapper.
 */
package pt.soldatro.legacy.data.mapper.filters;

import java.util.List;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.solranor.FiltersCarBrandEntity;
import pt.soldatro.legacy.domain.model.FiltersCarbrandModel;

public class FiltersCarbrandMapper extends Mapper<FiltersCarbrandModel, FiltersCarBrandEntity> {

    @Override
    public FiltersCarBrandEntity map(FiltersCarbrandModel from) {
        throw new UnsupportedOperationException();
    }

    @Override
    public FiltersCarbrandModel reverseMap(FiltersCarBrandEntity to) {
        FiltersCarbrandModel model = new FiltersCarbrandModel();

        model.setName(to.getLabel());
        model.setSlug(to.getValue());
        // The entity's values go through the list reverseMap, which is handled by the base Mapper,
        // and the resulting list becomes this node's children.
        model.setChildren(reverseMap(to.getValues()));

        return model;
    }

    @Override
    public List<FiltersCarBrandEntity> map(List<FiltersCarbrandModel> from) {
        return super.map(from);
    }

    @Override
    public List<FiltersCarbrandModel> reverseMap(List<FiltersCarBrandEntity> to) {
        return super.reverseMap(to);
    }
}
