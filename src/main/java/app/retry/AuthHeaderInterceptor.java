/*
 * Sets the stored string under the "Authorization" name on the value chain.c() yields, and returns
 * what chain.b gives for that rebuilt value.
 */
package app.retry;

import java.io.IOException;

import zh.d0_2;
import zh.w_2;

public class AuthHeaderInterceptor implements w_2 {
    private String authorization;

    public AuthHeaderInterceptor(String authorization) {
        this.authorization = authorization;
    }

    @Override
    public d0_2 intercept(w_2.a_2 chain) throws IOException {
        return chain.b(chain.c()
                .i()
                .i("Authorization", authorization)
                .b());

    }
}
