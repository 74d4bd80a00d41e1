package pt.soldatro.legacy.data.repository.solranor.datasource.net;

import io.reactivex.l_2;

import ov.Multipart;
import ov.Part;
import ov.o_2;

import pt.soldatro.legacy.data.entity.MediaResponseEntity;

import zh.MultipartBody;

public interface RetrofitSolraNorService {

  /**
   * Multipart request to "public/media/ad"; the single part carries the image and its filename.
   */
  @Multipart
  @o_2("public/media/ad")
  l_2<MediaResponseEntity> uploadImageSolraNor(@Part MultipartBody.Part file);
}
