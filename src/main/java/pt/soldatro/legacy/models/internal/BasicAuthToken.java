/*
 * Builds an HTTP Basic authorization header value from an email and password. It reports itself as
 * a registration token.
 */
package pt.soldatro.legacy.models.internal;

import android.util.Base64;

public class BasicAuthToken implements AuthToken {

    private String email;
    private String password;

    public BasicAuthToken(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public String generateToken() {
        // Base64.DEFAULT inserts line breaks into longer output, so they are stripped to keep the
        // header on one line. For example, "a:b" gives "Basic YTpi".
        return ("Basic " + Base64.encodeToString(String.format("%s:%s", email, password).getBytes(), Base64.DEFAULT)).replace("\n", "");
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public Type getType() {
        return Type.REGISTRATION;
    }
}
