/*
 * Dagger factory for UploadImageSolraNorDataSourceFactory, which needs only the Retrofit data
 * source. get() asks the provider for that data source and wraps it in a new factory through
 * newInstance. create() just stores the provider, so no data source is built until get() runs.
 */
package pt.soldatro.legacy.data.repository.solranor.datasource;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.repository.solranor.datasource.net.RetrofitSolraNorDataSource;

public final class UploadImageSolraNorDataSourceFactory_Factory
        implements Factory<UploadImageSolraNorDataSourceFactory> {
  private final Provider<RetrofitSolraNorDataSource> retrofitSolraNorDataSourceProvider;

  public UploadImageSolraNorDataSourceFactory_Factory(
          Provider<RetrofitSolraNorDataSource> retrofitSolraNorDataSourceProvider) {
    this.retrofitSolraNorDataSourceProvider = retrofitSolraNorDataSourceProvider;
  }

  @Override
  public UploadImageSolraNorDataSourceFactory get() {
    // A new wrapper is made per call; the wrapped data source is shared only if the provider
    // returns the same one.
    return newInstance(retrofitSolraNorDataSourceProvider.get());
  }

  public static UploadImageSolraNorDataSourceFactory_Factory create(
          Provider<RetrofitSolraNorDataSource> retrofitSolraNorDataSourceProvider) {
    return new UploadImageSolraNorDataSourceFactory_Factory(retrofitSolraNorDataSourceProvider);
  }

  public static UploadImageSolraNorDataSourceFactory newInstance(
          RetrofitSolraNorDataSource retrofitSolraNorDataSource) {
    return new UploadImageSolraNorDataSourceFactory(retrofitSolraNorDataSource);
  }
}
