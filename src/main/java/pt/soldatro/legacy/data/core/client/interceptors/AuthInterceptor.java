package pt.soldatro.legacy.data.core.client.interceptors;

import java.io.IOException;

import pt.soldatro.legacy.data.core.client.auth.Authorization;

import zh.b0_2;
import zh.d0_2;
import zh.w_2;

/**
 * Sets the Authorization header from the wrapped Authorization, leaving the rest of the request as
 * it was.
 */
public class AuthInterceptor implements w_2 {

    private Authorization authorization;

    // Constructor.

    public AuthInterceptor(Authorization authorization) {
        this.authorization = authorization;
    }

    // Interceptor implementation.

    @Override
    public d0_2 intercept(w_2.a_2 chain) throws IOException {
        // getAuthorization() is called on every request, so the header follows the object's
        // current value, which may be null.
        b0_2 originalRequest = chain.c();

        // Request customization: add request headers
        b0_2 newRequest = originalRequest.i()
                .i("Authorization", authorization.getAuthorization())
                .k(originalRequest.h(), originalRequest.a())
                .b();
        return chain.b(newRequest);
    }
}
