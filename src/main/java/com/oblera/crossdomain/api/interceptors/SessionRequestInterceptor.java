/*
 * Request interceptor that rebuilds each request from a copy of the original, with builder calls
 * for the session token and the action token taken from the last SessionDTO that the
 * SessionRepository emits.
 */
package com.oblera.crossdomain.api.interceptors;

import com.oblera.crossdomain.StringUtils;
import com.oblera.crossdomain.session.repository.SessionDTO;
import com.oblera.crossdomain.session.repository.SessionRepository;

import io.reactivex.functions.Consumer;

import okhttp3.Request;

public class SessionRequestInterceptor implements RequestInterceptor {

    private final SessionRepository sessionRepository;

    public SessionRequestInterceptor(SessionRepository sessionRepository) {
        this.sessionRepository = sessionRepository;
    }

    private void addAuthHeaders(Request.Builder builder, SessionDTO sessionDTO) {

        // Include Authorization in case that the session token is not empty
        if (!StringUtils.isEmpty(sessionDTO.getToken())) {
            builder.a("Authorization", "Token " + sessionDTO.getToken());
        }

        // Include X-Action-Token in case that the action token is not empty
        if (!StringUtils.isEmpty(sessionDTO.getActionToken())) {
            builder.a("X-Action-Token", sessionDTO.getActionToken());
        }
    }

    @Override
    public Request intercept(final Request request) {

        // Build with custom headers
        final Request.Builder requestBuilder = request.newBuilder();

        // lastElement reduces the repository's stream to its final SessionDTO, so only the latest
        // session supplies the auth values.
        sessionRepository.getSession()
                .lastElement()
                .e(new Consumer<SessionDTO>() {
                    @Override
                    public void accept(SessionDTO sessionDTO) {
                        addAuthHeaders(requestBuilder, sessionDTO);
                    }
                }).f();

        // The rebuilt request is returned whether or not any session values were set, so requests
        // without a session still proceed.
        return requestBuilder.build();
    }
}
