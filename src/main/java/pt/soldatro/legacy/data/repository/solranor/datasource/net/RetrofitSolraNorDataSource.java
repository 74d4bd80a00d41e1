/*
 * Sends an image file as a multipart POST through the Retrofit service obtained from the base API
 * client. The Uri's path is taken as a local file and wrapped as a JPEG request body. That body
 * then becomes a form part named image, carrying the file's own name.
 */
package pt.soldatro.legacy.data.repository.solranor.datasource.net;

import android.net.Uri;

import io.reactivex.Observable;

import java.io.File;

import pt.soldatro.legacy.data.core.client.BaseApiClient;
import pt.soldatro.legacy.data.core.client.BaseApiConfig;
import pt.soldatro.legacy.data.entity.MediaResponseEntity;
import pt.soldatro.legacy.data.repository.solranor.datasource.UploadImageSolraNorDataSource;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RetrofitSolraNorDataSource extends BaseApiClient<RetrofitSolraNorService> implements UploadImageSolraNorDataSource {

  private static final String CONTENT_TYPE_FORM = "multipart/form-data";
  private static final String CONTENT_TYPE_IMAGE = "image/jpeg";
  private static final String IMAGE_NAME = "image";

  public RetrofitSolraNorDataSource(BaseApiConfig config) {
    super(config);
  }

  @Override
  public Observable<MediaResponseEntity> uploadSolraNorImage(Uri imageUri) {
    // The Uri must carry a path to a local file; OkHttp reads the file only when it writes the
    // request body, so a missing file fails during the upload rather than here.
    File file = new File(imageUri.getPath());
    RequestBody requestBody = RequestBody.create(MediaType.get(CONTENT_TYPE_IMAGE), file);
    MultipartBody.Part body = MultipartBody.Part.createFormData(IMAGE_NAME, file.getName(), requestBody);
    return getApiService(0).uploadImageSolraNor(body);
  }
}
