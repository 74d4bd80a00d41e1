/*
 * Exposes Kotlin suspend functions to Java. Each method takes a Continuation that receives the
 * result, and returns either that result or the coroutine suspension marker.
 */
package data.auth;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import pt.soldatro.legacy.data.core.client.auth.BasicAuth;

import ads.model.ActivationResponse;
import ads.model.RegistrationResponse;

public interface AuthService
{
    Object login(BasicAuth basicAuth, Continuation<? super ActivationResponse> continuation);
    Object getProfile(String userEmail, Continuation<? super RegistrationResponse> continuation);
    Object deleteAccount(String password, Continuation<? super Unit> continuation);
    Object changePassword(String currentPassword, String newPassword, Continuation<? super Unit> continuation);
}
