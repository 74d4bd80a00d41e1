/*
 * Dagger factory for RetrofitMyAdsDataSource with a single BaseApiConfig provider. get() resolves
 * the provider and delegates to newInstance, so each get() constructs a new source, and that
 * source reads the environment's default statuses while it is being constructed.
 */
package pt.soldatro.legacy.data.repository.myads.datasource.net;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.core.client.BaseApiConfig;

public final class RetrofitMyAdsDataSource_Factory implements Factory<RetrofitMyAdsDataSource> {
  private final Provider<BaseApiConfig> baseApiConfigProvider;

  public RetrofitMyAdsDataSource_Factory(Provider<BaseApiConfig> baseApiConfigProvider) {
    this.baseApiConfigProvider = baseApiConfigProvider;
  }

  @Override
  public RetrofitMyAdsDataSource get() {
    return newInstance(baseApiConfigProvider.get());
  }

  public static RetrofitMyAdsDataSource_Factory create(
      Provider<BaseApiConfig> baseApiConfigProvider) {
    return new RetrofitMyAdsDataSource_Factory(baseApiConfigProvider);
  }

  public static RetrofitMyAdsDataSource newInstance(BaseApiConfig baseApiConfig) {
    return new RetrofitMyAdsDataSource(baseApiConfig);
  }
}
