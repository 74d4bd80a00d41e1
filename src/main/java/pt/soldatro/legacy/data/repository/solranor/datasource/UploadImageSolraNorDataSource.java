package pt.soldatro.legacy.data.repository.solranor.datasource;

import android.net.Uri;

import io.reactivex.l_2;

import pt.soldatro.legacy.data.entity.MediaResponseEntity;

public interface UploadImageSolraNorDataSource {

  /**
   * Returns the server's response entity for the uploaded image at the given URI.
   */
  l_2<MediaResponseEntity> uploadSolraNorImage(Uri imageUri);
}
