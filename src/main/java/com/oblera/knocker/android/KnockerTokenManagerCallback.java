package com.oblera.knocker.android;

/**
 * Told when the push token is first generated and when it changes.
 */
public interface KnockerTokenManagerCallback {

    void onTokenGenerated(String token);

    void onTokenRefreshed(String oldToken, String newToken);
}
