/*
 * Retrofit interface for the multipart image upload; the relative path resolves against the
 * client's base URL, and the part carries its own name.
 */
package pt.soldatro.legacy.data.repository.solranor.datasource.net;

import io.reactivex.Observable;

import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;

import pt.soldatro.legacy.data.entity.MediaResponseEntity;

import okhttp3.MultipartBody;

public interface RetrofitSolraNorService {

  @Multipart
  @POST("public/media/ad")
  Observable<MediaResponseEntity> uploadImageSolraNor(@Part MultipartBody.Part file);
}
