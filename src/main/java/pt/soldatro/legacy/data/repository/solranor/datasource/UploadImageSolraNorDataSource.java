/*
 * Contract for sending an image, given by Uri, and emitting the server's media response entity.
 */
package pt.soldatro.legacy.data.repository.solranor.datasource;

import android.net.Uri;

import io.reactivex.Observable;

import pt.soldatro.legacy.data.entity.MediaResponseEntity;

public interface UploadImageSolraNorDataSource {

  Observable<MediaResponseEntity> uploadSolraNorImage(Uri imageUri);
}
