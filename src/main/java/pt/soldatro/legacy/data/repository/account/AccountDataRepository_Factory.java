/*
 * Dagger factory that builds an AccountDataRepository from providers of its data source factory
 * and response mapper. Each get call asks both providers for a value and constructs a new
 * repository. Nothing is cached here, so any sharing depends on what the providers return.
 */
package pt.soldatro.legacy.data.repository.account;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.mapper.AccountsResponseModelToEntity;
import pt.soldatro.legacy.data.repository.account.datasource.AccountDataSourceFactory;

public final class AccountDataRepository_Factory implements Factory<AccountDataRepository> {
  private final Provider<AccountDataSourceFactory> dataSourceFactoryProvider;

  private final Provider<AccountsResponseModelToEntity> accountsResponseMapperProvider;

  public AccountDataRepository_Factory(
      Provider<AccountDataSourceFactory> dataSourceFactoryProvider,
      Provider<AccountsResponseModelToEntity> accountsResponseMapperProvider) {
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
    this.accountsResponseMapperProvider = accountsResponseMapperProvider;
  }

  public static AccountDataRepository_Factory create(
      Provider<AccountDataSourceFactory> dataSourceFactoryProvider,
      Provider<AccountsResponseModelToEntity> accountsResponseMapperProvider) {
    return new AccountDataRepository_Factory(dataSourceFactoryProvider, accountsResponseMapperProvider);
  }

  /**
   * Builds a repository directly from instances already in hand, without using the providers.
   */
  public static AccountDataRepository newInstance(AccountDataSourceFactory dataSourceFactory,
      AccountsResponseModelToEntity accountsResponseMapper) {
    return new AccountDataRepository(dataSourceFactory, accountsResponseMapper);
  }

  @Override
  public AccountDataRepository get() {
    return newInstance(dataSourceFactoryProvider.get(), accountsResponseMapperProvider.get());
  }
}
