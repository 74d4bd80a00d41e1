/*
 * Dagger factory producing MyAdsDataSourceFactory instances from a provider of
 * RetrofitMyAdsDataSource. get() resolves the provider and delegates to newInstance, which wraps
 * the resolved source. create builds the factory from the provider alone.
 */
package pt.soldatro.legacy.data.repository.myads.datasource;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.myads.datasource.net.RetrofitMyAdsDataSource;

public final class MyAdsDataSourceFactory_Factory implements Factory<MyAdsDataSourceFactory> {
  private final Provider<RetrofitMyAdsDataSource> retrofitMyAdsDataSourceProvider;

  public MyAdsDataSourceFactory_Factory(Provider<RetrofitMyAdsDataSource> retrofitMyAdsDataSourceProvider) {
    this.retrofitMyAdsDataSourceProvider = retrofitMyAdsDataSourceProvider;
  }

  @Override
  public MyAdsDataSourceFactory get() {
    // The provider is read once per get(), so whether two factories share one data source is up to
    // the provider.
    return newInstance(retrofitMyAdsDataSourceProvider.get());
  }

  public static MyAdsDataSourceFactory_Factory create(
      Provider<RetrofitMyAdsDataSource> retrofitMyAdsDataSourceProvider) {
    return new MyAdsDataSourceFactory_Factory(retrofitMyAdsDataSourceProvider);
  }

  public static MyAdsDataSourceFactory newInstance(
      RetrofitMyAdsDataSource retrofitMyAdsDataSource) {
    return new MyAdsDataSourceFactory(retrofitMyAdsDataSource);
  }
}
