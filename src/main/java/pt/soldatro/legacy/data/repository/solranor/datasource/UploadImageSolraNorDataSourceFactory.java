/*
 * Hands out the API data source for image uploads; it wraps one Retrofit-backed instance and
 * returns that same instance from every provideApiDataSource call.
 */
package pt.soldatro.legacy.data.repository.solranor.datasource;

import pt.soldatro.legacy.data.repository.solranor.datasource.net.RetrofitSolraNorDataSource;

public class UploadImageSolraNorDataSourceFactory {

  private final RetrofitSolraNorDataSource retrofitSolraNorDataSource;

  public UploadImageSolraNorDataSourceFactory(RetrofitSolraNorDataSource retrofitSolraNorDataSource) {
    this.retrofitSolraNorDataSource = retrofitSolraNorDataSource;
  }

  public UploadImageSolraNorDataSource provideApiDataSource() {
    return retrofitSolraNorDataSource;
  }
}
