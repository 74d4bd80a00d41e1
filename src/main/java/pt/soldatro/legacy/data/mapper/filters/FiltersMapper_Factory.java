/*
 * Dagger factory for FiltersMapper, which has no dependencies: create returns one static INSTANCE,
 * and get delegates to newInstance, which builds a new mapper each time.
 */
package pt.soldatro.legacy.data.mapper.filters;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FiltersMapper_Factory implements Factory<FiltersMapper>
{
    private static final FiltersMapper_Factory INSTANCE = new FiltersMapper_Factory();

    public static FiltersMapper_Factory create()
    {
        return INSTANCE;
    }

    public static FiltersMapper newInstance()
    {
        return new FiltersMapper();
    }

    @Override
    public FiltersMapper get()
    {
        return newInstance();
    }
}
