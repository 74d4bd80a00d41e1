package pt.soldatro.legacy.data.repository.myads.datasource.net;

import jh.a_2;

import pt.soldatro.legacy.data.core.client.BaseApiConfig;

/**
 * Each get() builds a new RetrofitMyAdsDataSource, which reads the environment's status list again
 * in its constructor.
 */
public final class RetrofitMyAdsDataSource_Factory implements a_2<RetrofitMyAdsDataSource> {
  private final a_2<BaseApiConfig> baseApiConfigProvider;

  public RetrofitMyAdsDataSource_Factory(a_2<BaseApiConfig> baseApiConfigProvider) {
    this.baseApiConfigProvider = baseApiConfigProvider;
  }

  @Override
  public RetrofitMyAdsDataSource get() {
    return newInstance(baseApiConfigProvider.get());
  }

  public static RetrofitMyAdsDataSource_Factory create(
      a_2<BaseApiConfig> baseApiConfigProvider) {
    return new RetrofitMyAdsDataSource_Factory(baseApiConfigProvider);
  }

  public static RetrofitMyAdsDataSource newInstance(BaseApiConfig baseApiConfig) {
    return new RetrofitMyAdsDataSource(baseApiConfig);
  }
}
