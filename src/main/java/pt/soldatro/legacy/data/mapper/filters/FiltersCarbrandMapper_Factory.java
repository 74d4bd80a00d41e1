/*
 * Dagger factory for FiltersCarbrandMapper, which needs no dependencies: create returns the shared
 * static INSTANCE, and each get or newInstance call builds a new mapper.
 */
package pt.soldatro.legacy.data.mapper.filters;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FiltersCarbrandMapper_Factory implements Factory<FiltersCarbrandMapper>
{
    private static final FiltersCarbrandMapper_Factory INSTANCE = new FiltersCarbrandMapper_Factory();

    public static FiltersCarbrandMapper_Factory create() {
        return INSTANCE;
    }

    public static FiltersCarbrandMapper newInstance()
    {
        return new FiltersCarbrandMapper();
    }

    @Override
    public FiltersCarbrandMapper get()
    {
      return newInstance();
    }
}
