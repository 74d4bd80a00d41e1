package pt.soldatro.legacy.data.mapper.category;

import jh.a_2;

import pt.soldatro.legacy.data.mapper.FilterValueModelToEntity;

/**
 * Builds CategoryModelToEntity from two held objects whose get() supplies each dependency.
 */
public final class CategoryModelToEntity_Factory implements a_2
{
    private final a_2<SubCategoryModelToEntity> subCategoryMapperProvider;
    private final a_2<FilterValueModelToEntity> filterValueMapperProvider;

    public CategoryModelToEntity_Factory(a_2<SubCategoryModelToEntity> subCategoryMapperProvider,
                                         a_2<FilterValueModelToEntity> filterValueMapperProvider)
    {
        this.subCategoryMapperProvider = subCategoryMapperProvider;
        this.filterValueMapperProvider = filterValueMapperProvider;
    }

    /**
     * Each call asks both holders again and returns a new mapper, so this method never hands out a
     * shared instance.
     */
    @Override
    public CategoryModelToEntity get()
    {
      return newInstance(subCategoryMapperProvider.get(), filterValueMapperProvider.get());
    }

    public static CategoryModelToEntity_Factory create(a_2<SubCategoryModelToEntity> subCategoryMapperProvider,
                                                       a_2<FilterValueModelToEntity> filterValueMapperProvider)
    {
      return new CategoryModelToEntity_Factory(subCategoryMapperProvider, filterValueMapperProvider);
    }

    /**
     * Lets a caller that already holds both dependencies build the mapper directly.
     */
    public static CategoryModelToEntity newInstance(SubCategoryModelToEntity subCategoryMapper, FilterValueModelToEntity filterValueMapper) {
        return new CategoryModelToEntity(subCategoryMapper, filterValueMapper);
    }
}
