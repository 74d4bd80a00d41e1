package pt.soldatro.legacy.data.repository.myads;

import jh.a_2;

import pt.soldatro.legacy.data.repository.myads.datasource.MyAdsDataSourceFactory;

/**
 * Creates a fresh MyAdsDataRepository on each get(), taking a MyAdsDataSourceFactory from the
 * provider each time.
 */
public final class MyAdsDataRepository_Factory implements a_2<MyAdsDataRepository> {
  private final a_2<MyAdsDataSourceFactory> myAdsDataSourceFactoryProvider;

  public MyAdsDataRepository_Factory(a_2<MyAdsDataSourceFactory> myAdsDataSourceFactoryProvider) {
    this.myAdsDataSourceFactoryProvider = myAdsDataSourceFactoryProvider;
  }

  @Override
  public MyAdsDataRepository get() {
    return newInstance(myAdsDataSourceFactoryProvider.get());
  }

  public static MyAdsDataRepository_Factory create(
      a_2<MyAdsDataSourceFactory> myAdsDataSourceFactoryProvider) {
    return new MyAdsDataRepository_Factory(myAdsDataSourceFactoryProvider);
  }

  /**
   * Static path used by get(); also usable without a provider.
   */
  public static MyAdsDataRepository newInstance(MyAdsDataSourceFactory myAdsDataSourceFactory) {
    return new MyAdsDataRepository(myAdsDataSourceFactory);
  }
}
