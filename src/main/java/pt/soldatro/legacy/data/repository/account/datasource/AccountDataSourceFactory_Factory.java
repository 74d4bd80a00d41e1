/*
 * Dagger factory for AccountDataSourceFactory that wraps a provider of the Retrofit data source.
 * create and the constructor are interchangeable, and newInstance builds from a source already in
 * hand. get pulls a source from the provider on each call and wraps it in a new factory object, so
 * whether sources are shared is decided by the provider.
 */
package pt.soldatro.legacy.data.repository.account.datasource;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.account.datasource.net.RetrofitAccountDataSource;

public final class AccountDataSourceFactory_Factory implements Factory<AccountDataSourceFactory> {
  private final Provider<RetrofitAccountDataSource> retrofitMyAccountDataSourceProvider;

  public AccountDataSourceFactory_Factory(
      Provider<RetrofitAccountDataSource> retrofitMyAccountDataSourceProvider) {
    this.retrofitMyAccountDataSourceProvider = retrofitMyAccountDataSourceProvider;
  }

  public static AccountDataSourceFactory_Factory create(
      Provider<RetrofitAccountDataSource> retrofitMyAccountDataSourceProvider) {
    return new AccountDataSourceFactory_Factory(retrofitMyAccountDataSourceProvider);
  }

  public static AccountDataSourceFactory newInstance(
      RetrofitAccountDataSource retrofitMyAccountDataSource) {
    return new AccountDataSourceFactory(retrofitMyAccountDataSource);
  }

  @Override
  public AccountDataSourceFactory get() {
    return newInstance(retrofitMyAccountDataSourceProvider.get());
  }
}
