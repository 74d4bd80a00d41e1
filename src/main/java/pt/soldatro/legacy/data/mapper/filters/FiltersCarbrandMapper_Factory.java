package pt.soldatro.legacy.data.mapper.filters;

import jh.a_2;

/**
 * create() hands back one shared factory; get() and newInstance() build a new mapper on every
 * call.
 */
public final class FiltersCarbrandMapper_Factory implements a_2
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
