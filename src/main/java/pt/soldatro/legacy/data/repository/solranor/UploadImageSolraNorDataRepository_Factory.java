/*
 * Dagger factory for UploadImageSolraNorDataRepository. It stores one provider for the data source
 * factory and one for the media response mapper. get() resolves both and passes them to
 * newInstance, while the static create() builds the factory itself without touching either
 * provider.
 */
package pt.soldatro.legacy.data.repository.solranor;

import dagger.internal.Factory;
import javax.inject.Provider;

import pt.soldatro.legacy.data.mapper.MediaResponseModelToEntity;
import pt.soldatro.legacy.data.repository.solranor.datasource.UploadImageSolraNorDataSourceFactory;

public final class UploadImageSolraNorDataRepository_Factory
        implements Factory<UploadImageSolraNorDataRepository> {
  /**
   * Resolved on every get(), so each repository built here receives whatever data source factory
   * this provider yields at that moment.
   */
  private final Provider<UploadImageSolraNorDataSourceFactory>
          uploadImageSolraNorDataSourceFactoryProvider;

  private final Provider<MediaResponseModelToEntity> mediaResponseMapperProvider;

  public UploadImageSolraNorDataRepository_Factory(
          Provider<UploadImageSolraNorDataSourceFactory>
                  uploadImageSolraNorDataSourceFactoryProvider,
          Provider<MediaResponseModelToEntity> mediaResponseMapperProvider) {
    this.uploadImageSolraNorDataSourceFactoryProvider = uploadImageSolraNorDataSourceFactoryProvider;
    this.mediaResponseMapperProvider = mediaResponseMapperProvider;
  }

  @Override
  public UploadImageSolraNorDataRepository get() {
    // Building the repository also calls provideApiDataSource on the factory just obtained, so
    // that provider must yield a usable factory before get() is called.
    return newInstance(uploadImageSolraNorDataSourceFactoryProvider.get(),
            mediaResponseMapperProvider.get());
  }

  public static UploadImageSolraNorDataRepository_Factory create(
          Provider<UploadImageSolraNorDataSourceFactory>
                  uploadImageSolraNorDataSourceFactoryProvider,
          Provider<MediaResponseModelToEntity> mediaResponseMapperProvider) {
    return new UploadImageSolraNorDataRepository_Factory(uploadImageSolraNorDataSourceFactoryProvider, mediaResponseMapperProvider);
  }

  public static UploadImageSolraNorDataRepository newInstance(
          UploadImageSolraNorDataSourceFactory uploadImageSolraNorDataSourceFactory, MediaResponseModelToEntity mediaResponseMapper) {
    return new UploadImageSolraNorDataRepository(uploadImageSolraNorDataSourceFactory, mediaResponseMapper);
  }
}
