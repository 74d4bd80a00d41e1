/*
 * Dagger factory for RetrofitSolraNorDataSource. get() takes a BaseApiConfig from its provider and
 * passes it to newInstance, which builds a new data source each time; create() only stores the
 * provider.
 */
package pt.soldatro.legacy.data.repository.solranor.datasource.net;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.core.client.BaseApiConfig;

public final class RetrofitSolraNorDataSource_Factory implements Factory<RetrofitSolraNorDataSource> {
  private final Provider<BaseApiConfig> baseApiConfigProvider;

  public RetrofitSolraNorDataSource_Factory(Provider<BaseApiConfig> baseApiConfigProvider) {
    this.baseApiConfigProvider = baseApiConfigProvider;
  }

  @Override
  public RetrofitSolraNorDataSource get() {
    // The config is resolved per call, so each data source sees the config the provider yields at
    // that moment.
    return newInstance(baseApiConfigProvider.get());
  }

  public static RetrofitSolraNorDataSource_Factory create(
          Provider<BaseApiConfig> baseApiConfigProvider) {
    return new RetrofitSolraNorDataSource_Factory(baseApiConfigProvider);
  }

  public static RetrofitSolraNorDataSource newInstance(
          BaseApiConfig baseApiConfig) {
    return new RetrofitSolraNorDataSource(baseApiConfig);
  }
}
