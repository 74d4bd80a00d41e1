package pt.soldatro.legacy.data.mapper.filters;

import jh.a_2;

/**
 * create() always returns the one shared factory, while get() returns a new mapper each time.
 */
public final class FilterValuesDatabaseMapper_Factory implements a_2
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
