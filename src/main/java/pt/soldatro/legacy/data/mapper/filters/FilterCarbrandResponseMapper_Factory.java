package pt.soldatro.legacy.data.mapper.filters;

import jh.a_2;

/**
 * get() builds a new FilterCarbrandResponseMapper on each call, passing whatever the held object's
 * get() returns at that moment.
 */
public final class FilterCarbrandResponseMapper_Factory implements a_2
{
    private final a_2<FiltersCarbrandMapper> filterCarbrandResponseMapperProvider;

    public FilterCarbrandResponseMapper_Factory(a_2<FiltersCarbrandMapper> filterCarbrandResponseMapperProvider)
    {
        this.filterCarbrandResponseMapperProvider = filterCarbrandResponseMapperProvider;
    }

    @Override
    public FilterCarbrandResponseMapper get()
    {
        return FilterCarbrandResponseMapper_Factory.newInstance(filterCarbrandResponseMapperProvider.get());
    }

    public static FilterCarbrandResponseMapper_Factory create(a_2<FiltersCarbrandMapper> filterCarbrandResponseMapperProvider)
    {
        return new FilterCarbrandResponseMapper_Factory(filterCarbrandResponseMapperProvider);
    }

    /**
     * Direct construction for callers that already own a FiltersCarbrandMapper.
     */
    public static FilterCarbrandResponseMapper newInstance(FiltersCarbrandMapper filterCarbrandResponseMapper)
    {
        return new FilterCarbrandResponseMapper(filterCarbrandResponseMapper);
    }
}
