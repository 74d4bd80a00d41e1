package pt.soldatro.legacy.data.core.client.interceptors;

import java.io.IOException;

import zh.b0_2;
import zh.d0_2;
import zh.w_2;

/**
 * Sends one token, fixed at construction, as the Authorization header. Every request through it is
 * labelled application/json, whatever its body.
 */
public class TokenInterceptor implements w_2 {

    private String token;

    // Constructor.

    public TokenInterceptor(String token) {
        this.token = token;
    }

    // Interceptor implementation.

    @Override
    public d0_2 intercept(w_2.a_2 chain) throws IOException {
        b0_2 originalRequest = chain.c();
        // Request customization: add request headers
        b0_2 newRequest = originalRequest.i()
                .i("Authorization", token)
                .i("Content-Type", "application/json")
                .k(originalRequest.h(), originalRequest.a())
                .b();
        return chain.b(newRequest);
    }
}
