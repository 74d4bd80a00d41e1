/*
 * Dagger factory for FilterValuesDatabaseMapper, which has no dependencies: create always returns
 * one shared factory instance, while get and newInstance build a new mapper on each call.
 */
package pt.soldatro.legacy.data.mapper.filters;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FilterValuesDatabaseMapper_Factory implements Factory<FilterValuesDatabaseMapper>
{
    private static final FilterValuesDatabaseMapper_Factory INSTANCE = new FilterValuesDatabaseMapper_Factory();

    public static FilterValuesDatabaseMapper_Factory create() {
        return INSTANCE;
    }

    public static FilterValuesDatabaseMapper newInstance() {
        return new FilterValuesDatabaseMapper();
    }

    @Override
    public FilterValuesDatabaseMapper get()
    {
        return newInstance();
    }
}
