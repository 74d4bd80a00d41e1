/*
 * Dagger factory for RetrofitAccountDataSource: get reads a BaseApiConfig from its provider and
 * constructs a new data source with it on every call, while newInstance does the same from a
 * config already in hand.
 */
package pt.soldatro.legacy.data.repository.account.datasource.net;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.core.client.BaseApiConfig;

public final class RetrofitAccountDataSource_Factory implements Factory<RetrofitAccountDataSource> {
  private final Provider<BaseApiConfig> baseApiConfigProvider;

  public RetrofitAccountDataSource_Factory(Provider<BaseApiConfig> baseApiConfigProvider) {
    this.baseApiConfigProvider = baseApiConfigProvider;
  }

  public static RetrofitAccountDataSource_Factory create(
      Provider<BaseApiConfig> baseApiConfigProvider) {
    return new RetrofitAccountDataSource_Factory(baseApiConfigProvider);
  }

  public static RetrofitAccountDataSource newInstance(BaseApiConfig baseApiConfig) {
    return new RetrofitAccountDataSource(baseApiConfig);
  }

  @Override
  public RetrofitAccountDataSource get() {
    return newInstance(baseApiConfigProvider.get());
  }
}
