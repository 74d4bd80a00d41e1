/*
 * Uploads an image by Uri through one API data source and converts the server's media response
 * into a domain model. The data source is fetched once from its factory in the constructor and
 * kept for all later uploads. Each emitted entity is mapped with reverseMap.
 */
package pt.soldatro.legacy.data.repository.solranor;

import android.net.Uri;

import io.reactivex.Observable;

import pt.soldatro.legacy.domain.repository.SolraNorRepository;

import pt.soldatro.legacy.data.entity.MediaResponseEntity;
import pt.soldatro.legacy.data.mapper.MediaResponseModelToEntity;
import pt.soldatro.legacy.data.repository.solranor.datasource.UploadImageSolraNorDataSource;
import pt.soldatro.legacy.data.repository.solranor.datasource.UploadImageSolraNorDataSourceFactory;
import pt.soldatro.legacy.domain.model.MediaResponseModel;

import io.reactivex.functions.Function;

public class UploadImageSolraNorDataRepository implements SolraNorRepository {

  private final UploadImageSolraNorDataSource apidataSource;
  private final MediaResponseModelToEntity mediaResponseMapper;

  public UploadImageSolraNorDataRepository(final UploadImageSolraNorDataSourceFactory uploadImageSolraNorDataSourceFactory, 
                                           MediaResponseModelToEntity mediaResponseMapper) {
    this.mediaResponseMapper = mediaResponseMapper;
    // Resolved here rather than per call, so a later change in what the factory returns has no
    // effect on an existing repository.
    this.apidataSource = uploadImageSolraNorDataSourceFactory.provideApiDataSource();
  }


  public Observable<MediaResponseModel> uploadSolraNorImage(Uri imageUri) {
    // Each response item is mapped, while errors from the upload pass through to the subscriber
    // untouched.
    return this.apidataSource.uploadSolraNorImage(imageUri).map(new Function<MediaResponseEntity, MediaResponseModel>() {
      @Override
      public MediaResponseModel apply(MediaResponseEntity mediaResponseEntity) throws Exception {
        return mediaResponseMapper.reverseMap(mediaResponseEntity);
      }
    });
  }
}
