/*
 * Dagger factory for SubCategoryModelToEntity. get builds a fresh mapper each time from the filter
 * value mapper its provider returns, and create wraps that provider in a new factory. newInstance
 * is the direct constructor call and needs no provider.
 */
package pt.soldatro.legacy.data.mapper.category;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.mapper.FilterValueModelToEntity;

public final class SubCategoryModelToEntity_Factory implements Factory<SubCategoryModelToEntity>
{
    private final Provider<FilterValueModelToEntity> filterValueMapperProvider;

    public SubCategoryModelToEntity_Factory(Provider<FilterValueModelToEntity> filterValueMapperProvider)
    {
        this.filterValueMapperProvider = filterValueMapperProvider;
    }

    @Override
    public SubCategoryModelToEntity get()
    {
        // The provider is queried on every call rather than once when the factory is constructed.
        return SubCategoryModelToEntity_Factory.newInstance(filterValueMapperProvider.get());
    }

    public static SubCategoryModelToEntity_Factory create(Provider<FilterValueModelToEntity> filterValueMapperProvider)
    {
        return new SubCategoryModelToEntity_Factory(filterValueMapperProvider);
    }

    public static SubCategoryModelToEntity newInstance(FilterValueModelToEntity filterValueMapper)
    {
        return new SubCategoryModelToEntity(filterValueMapper);
    }
}
