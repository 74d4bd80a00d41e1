/*
 * Authentication calls: sign-up, sign-in, account activation, resending the activation email, and
 * a token lookup by email. Methods taking a Continuation are Kotlin suspend functions as seen from
 * Java, so they return either the result or a suspension marker as Object. fetchToken alone is
 * blocking, throws IOException and may return null.
 */
package app.auth2;

import java.io.IOException;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pt.soldatro.core.backend.services.auth.api.ResendActivationEmailResponseApiDTO;
import pt.soldatro.core.backend.services.auth.api.SignUpResponseApiDTO;
import pt.soldatro.legacy.data.core.client.auth.BasicAuth;
import pt.soldatro.legacy.models.EmptyResponseApiModel;
import pt.soldatro.legacy.models.SignInApiModel;

public interface AuthApi {

	@NotNull
	Object signUp(
			@NotNull
			BasicAuth auth,
			@NotNull
			Continuation<? super SignUpResponseApiDTO> continuation
	);

	@NotNull
	Object resendActivationEmail(
			@NotNull
			String email,
			@NotNull
			Continuation<? super ResendActivationEmailResponseApiDTO> continuation
	);

	@Nullable
	String fetchToken(
			@NotNull
			String email
	) throws IOException;

	@NotNull
	Object activateAccount(
			@NotNull
			String token,
			@NotNull
			Continuation<? super EmptyResponseApiModel> continuation
	);

	@NotNull
	Object signIn(
			@NotNull
			BasicAuth auth,
			@NotNull
			Continuation<? super SignInApiModel> continuation
	);
}
