/*
 * Dagger factory for MyAdsDataRepository. get() pulls a MyAdsDataSourceFactory from its provider
 * and passes it to newInstance, which calls the constructor. create only wraps the provider.
 */
package pt.soldatro.legacy.data.repository.myads;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.myads.datasource.MyAdsDataSourceFactory;

public final class MyAdsDataRepository_Factory implements Factory<MyAdsDataRepository> {
  private final Provider<MyAdsDataSourceFactory> myAdsDataSourceFactoryProvider;

  public MyAdsDataRepository_Factory(Provider<MyAdsDataSourceFactory> myAdsDataSourceFactoryProvider) {
    this.myAdsDataSourceFactoryProvider = myAdsDataSourceFactoryProvider;
  }

  @Override
  public MyAdsDataRepository get() {
    // The provider is queried on each get(). The repository constructor then calls
    // provideApiDataSource on the result straight away.
    return newInstance(myAdsDataSourceFactoryProvider.get());
  }

  public static MyAdsDataRepository_Factory create(
      Provider<MyAdsDataSourceFactory> myAdsDataSourceFactoryProvider) {
    return new MyAdsDataRepository_Factory(myAdsDataSourceFactoryProvider);
  }

  public static MyAdsDataRepository newInstance(MyAdsDataSourceFactory myAdsDataSourceFactory) {
    return new MyAdsDataRepository(myAdsDataSourceFactory);
  }
}
