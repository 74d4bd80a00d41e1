/*
 * Declares one credentials request. Its userId annotation repeats the {userId} key in the path,
 * and the trailing Continuation lets Kotlin coroutine code call it as a suspending function.
 */
package app.attachments.network;

import com.fenlelia.messaging.core.attachment.data.credentials.model.GetCredentialsResponse;

import kotlin.coroutines.Continuation;

import ov.f_2;
import ov.s_2;
import ov.t_2;

public interface CredentialsApi {

  @f_2("api/hal/{userId}/attachments/credentials")
  Object getCredentials(
      @s_2("userId") String userId,
      @t_2("contentType") String contentType,
      Continuation<? super GetCredentialsResponse> continuation
  );

}
