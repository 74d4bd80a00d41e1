/*
 * Converts sub-category entities into domain sub-category models; the forward map throws
 * UnsupportedOperationException. Each sub-category copies five entity fields onto the model and
 * hands its filter value to the injected FilterValueModelToEntity.
 */
package pt.soldatro.legacy.data.mapper.category;

import java.util.List;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.category.SubCategoryEntity;
import pt.soldatro.legacy.data.mapper.FilterValueModelToEntity;
import pt.soldatro.legacy.domain.model.category.SubCategoryModel;

public class SubCategoryModelToEntity extends Mapper<SubCategoryModel, SubCategoryEntity> {

    private final FilterValueModelToEntity filterValueMapper;

    public SubCategoryModelToEntity(FilterValueModelToEntity filterValueMapper) {
        this.filterValueMapper = filterValueMapper;
    }

    @Override
    public SubCategoryEntity map(SubCategoryModel from) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SubCategoryModel reverseMap(SubCategoryEntity to) {
        // A null entity maps to null before any getter is called on it.
        if (to == null) return null;

        SubCategoryModel category = new SubCategoryModel();

        category.setTitle(to.getCode());
        category.setIconName(to.getIcon());
        category.setSlug(to.getLabel());
        category.setOrder(to.getMaxImages());
        category.setDescription(to.getRegionPickerLevel());
        // Only a present filter value reaches the delegate mapper; a null one stays null on the
        // model.
        if (to.getFilterValue() == null) {
            category.setFilterValue(null);
        } else {
            category.setFilterValue(filterValueMapper.reverseMap(to.getFilterValue()));
        }

        return category;
    }


    @Override
    public List<SubCategoryEntity> map(List<SubCategoryModel> from) {
        // A null list returns null without reaching the base Mapper.
        if (from == null) return null;

        return super.map(from);
    }
}
