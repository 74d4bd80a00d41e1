/*
 * Converts category entities into domain category models in one direction only; map throws
 * UnsupportedOperationException, so callers must use reverseMap. Each category copies entity
 * fields onto model setters. Its filter value goes to the injected FilterValueModelToEntity and
 * its sub-category list to the injected SubCategoryModelToEntity.
 */
package pt.soldatro.legacy.data.mapper.category;

import java.util.List;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.category.CategoryEntity;
import pt.soldatro.legacy.data.mapper.FilterValueModelToEntity;
import pt.soldatro.legacy.domain.model.category.CategoryModel;

public class CategoryModelToEntity extends Mapper<CategoryModel, CategoryEntity> {

    private final SubCategoryModelToEntity subCategoryMapper;
    private final FilterValueModelToEntity filterValueMapper;

    public CategoryModelToEntity(SubCategoryModelToEntity subCategoryMapper, FilterValueModelToEntity filterValueMapper) {
        this.subCategoryMapper = subCategoryMapper;
        this.filterValueMapper = filterValueMapper;
    }

    @Override
    public CategoryEntity map(CategoryModel from) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CategoryModel reverseMap(CategoryEntity to) {
        CategoryModel category = new CategoryModel();

        // Fields are paired as the code states, not by matching names: for example the entity's
        // maxImages becomes the model's order and its code becomes the title.
        category.setDescription(to.getRegionPickerLevel());
        category.setOrder(to.getMaxImages());
        category.setSlug(to.getLabel());
        category.setTitle(to.getCode());
        category.setUrl(to.getColor());
        category.setIconName(to.getIcon());
        category.setLabel(to.getLabelAll());

        // A null filter value or sub-category list stays null on the model instead of being passed
        // to a delegate mapper.
        if (to.getFilterValue() == null) {
            category.setFilterValue(null);
        } else {
            category.setFilterValue(filterValueMapper.reverseMap(to.getFilterValue()));
        }
        if (to.getSubCategoryList() == null) {
            category.setSubCategories(null);
        } else {
            category.setSubCategories(subCategoryMapper.reverseMap(to.getSubCategoryList()));
        }

        return category;
    }


    @Override
    public List<CategoryModel> reverseMap(List<CategoryEntity> to) {
        // A null list yields null before the base Mapper's list handling is reached.
        if (to == null) return null;

        return super.reverseMap(to);
    }
}
