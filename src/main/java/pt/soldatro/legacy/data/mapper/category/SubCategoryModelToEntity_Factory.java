package pt.soldatro.legacy.data.mapper.category;

import jh.a_2;

import pt.soldatro.legacy.data.mapper.FilterValueModelToEntity;

/**
 * Every get() creates a new SubCategoryModelToEntity and asks the held object for a fresh filter
 * value mapper.
 */
public final class SubCategoryModelToEntity_Factory implements a_2
{
    private final a_2<FilterValueModelToEntity> filterValueMapperProvider;

    public SubCategoryModelToEntity_Factory(a_2<FilterValueModelToEntity> filterValueMapperProvider)
    {
        this.filterValueMapperProvider = filterValueMapperProvider;
    }

    @Override
    public SubCategoryModelToEntity get()
    {
        return SubCategoryModelToEntity_Factory.newInstance(filterValueMapperProvider.get());
    }

    public static SubCategoryModelToEntity_Factory create(a_2<FilterValueModelToEntity> filterValueMapperProvider)
    {
        return new SubCategoryModelToEntity_Factory(filterValueMapperProvider);
    }

    /**
     * Direct construction for callers that already hold the dependency.
     */
    public static SubCategoryModelToEntity newInstance(FilterValueModelToEntity filterValueMapper)
    {
        return new SubCategoryModelToEntity(filterValueMapper);
    }
}
