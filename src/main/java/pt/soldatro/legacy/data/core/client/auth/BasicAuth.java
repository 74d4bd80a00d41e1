/*
 * Holds an email and password and converts them to and from an HTTP Basic credential:
 * getAuthorization joins them as email:password, encodes that as UTF-8 Base64 without line breaks
 * and prefixes Basic, and fromAuthorization reverses those steps.
 */
package pt.soldatro.legacy.data.core.client.auth;

import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.nio.charset.StandardCharsets;

public class BasicAuth implements Authorization {

    @JsonIgnore private String email;
    @JsonIgnore private String password;

    // Constructor.
    public BasicAuth(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public static BasicAuth fromAuthorization(String authorization) {
        String authCode = authorization.substring(5).trim();
        byte[] bytes = Base64.decode(authCode, Base64.NO_WRAP);
        String decoded = new String(bytes, StandardCharsets.UTF_8);
        String[] credentials = decoded.split(":", 2);
        return (credentials.length == 2) ? new BasicAuth(credentials[0], credentials[1]) : null;
    }

    private boolean isAuthorized() {
        return (this.email != null && !this.email.isEmpty() && this.password != null && !this.password.isEmpty());
    }

    @Override
    public String getAuthorization() {
        // Returns null when either credential is null or empty, and AuthInterceptor then sends the
        // request unchanged.
        if (!this.isAuthorized()) return null;
        String credentials = this.email + ":" + this.password;
        byte[] bytes = credentials.getBytes(StandardCharsets.UTF_8);
        String authCode = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return "Basic " + authCode;
    }


    public String getEmail() {
        return email;
    }

}
