/*
 * Dagger factory that builds a new CategoryModelToEntity on every get, using a sub-category mapper
 * and a filter value mapper pulled from its two providers. create wraps those providers in a new
 * factory. newInstance is the plain constructor call that get routes through, and it can be used
 * without any providers.
 */
package pt.soldatro.legacy.data.mapper.category;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.mapper.FilterValueModelToEntity;

public final class CategoryModelToEntity_Factory implements Factory<CategoryModelToEntity>
{
    private final Provider<SubCategoryModelToEntity> subCategoryMapperProvider;
    private final Provider<FilterValueModelToEntity> filterValueMapperProvider;

    public CategoryModelToEntity_Factory(Provider<SubCategoryModelToEntity> subCategoryMapperProvider,
                                         Provider<FilterValueModelToEntity> filterValueMapperProvider)
    {
        this.subCategoryMapperProvider = subCategoryMapperProvider;
        this.filterValueMapperProvider = filterValueMapperProvider;
    }

    @Override
    public CategoryModelToEntity get()
    {
      // Both providers are queried on each call, so whether the dependencies are shared between
      // mappers depends on how those providers were bound.
      return newInstance(subCategoryMapperProvider.get(), filterValueMapperProvider.get());
    }

    public static CategoryModelToEntity_Factory create(Provider<SubCategoryModelToEntity> subCategoryMapperProvider,
                                                       Provider<FilterValueModelToEntity> filterValueMapperProvider)
    {
      return new CategoryModelToEntity_Factory(subCategoryMapperProvider, filterValueMapperProvider);
    }

    public static CategoryModelToEntity newInstance(SubCategoryModelToEntity subCategoryMapper, FilterValueModelToEntity filterValueMapper) {
        return new CategoryModelToEntity(subCategoryMapper, filterValueMapper);
    }
}
