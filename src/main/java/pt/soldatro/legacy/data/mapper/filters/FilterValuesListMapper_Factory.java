/*
 * Dagger factory for FilterValuesListMapper, which has no dependencies: create hands back the
 * single static INSTANCE, and get delegates to newInstance, which constructs a new mapper each
 * time.
 */
package pt.soldatro.legacy.data.mapper.filters;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FilterValuesListMapper_Factory implements Factory<FilterValuesListMapper>
{
    private static final FilterValuesListMapper_Factory INSTANCE = new FilterValuesListMapper_Factory();

    public static FilterValuesListMapper_Factory create() {
        return INSTANCE;
    }

    public static FilterValuesListMapper newInstance() {
        return new FilterValuesListMapper();
    }

    @Override
    public FilterValuesListMapper get()
    {
        return newInstance();
    }
}
