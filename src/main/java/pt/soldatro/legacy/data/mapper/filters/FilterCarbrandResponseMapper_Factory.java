/*
 * Dagger factory for FilterCarbrandResponseMapper. get constructs a new mapper on each call with
 * the FiltersCarbrandMapper from its provider, create wraps the provider in a new factory, and
 * newInstance calls the constructor directly.
 */
package pt.soldatro.legacy.data.mapper.filters;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FilterCarbrandResponseMapper_Factory implements Factory<FilterCarbrandResponseMapper>
{
    private final Provider<FiltersCarbrandMapper> filterCarbrandResponseMapperProvider;

    public FilterCarbrandResponseMapper_Factory(Provider<FiltersCarbrandMapper> filterCarbrandResponseMapperProvider)
    {
        this.filterCarbrandResponseMapperProvider = filterCarbrandResponseMapperProvider;
    }

    @Override
    public FilterCarbrandResponseMapper get()
    {
        // The provider is consulted on every get, so a new FilterCarbrandResponseMapper is
        // produced each time even when its dependency is shared.
        return FilterCarbrandResponseMapper_Factory.newInstance(filterCarbrandResponseMapperProvider.get());
    }

    public static FilterCarbrandResponseMapper_Factory create(Provider<FiltersCarbrandMapper> filterCarbrandResponseMapperProvider)
    {
        return new FilterCarbrandResponseMapper_Factory(filterCarbrandResponseMapperProvider);
    }

    public static FilterCarbrandResponseMapper newInstance(FiltersCarbrandMapper filterCarbrandResponseMapper)
    {
        return new FilterCarbrandResponseMapper(filterCarbrandResponseMapper);
    }
}
