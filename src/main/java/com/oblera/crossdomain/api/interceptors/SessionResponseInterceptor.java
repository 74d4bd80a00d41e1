/*
 * Response interceptor that keeps the stored session in step with server responses: a 401 clears
 * it, and otherwise a non-empty X-Action-Token value obtained from the response replaces the
 * stored action token when it differs. The same response object is returned in every case.
 */
package com.oblera.crossdomain.api.interceptors;

import com.oblera.crossdomain.StringUtils;
import com.oblera.crossdomain.session.repository.SessionDTO;
import com.oblera.crossdomain.session.repository.SessionRepository;

import java.net.HttpURLConnection;

import io.reactivex.functions.Consumer;

import okhttp3.Response;

public class SessionResponseInterceptor implements ResponseInterceptor {

    private final SessionRepository sessionRepository;

    public SessionResponseInterceptor(SessionRepository sessionRepository) {
        this.sessionRepository = sessionRepository;
    }

    private boolean isUnauthorized(int code) {
        return code == HttpURLConnection.HTTP_UNAUTHORIZED;
    }

    @Override
    public Response intercept(Response response) {

        final String actionToken = response.n().b("X-Action-Token");

        // The 401 check comes first: a 401 response that carries an X-Action-Token clears the
        // session and stores nothing.
        if (isUnauthorized(response.code())) {
            // Session expired
            sessionRepository.clearSession();
        } else if (!StringUtils.isEmpty(actionToken)) {
            // Store the received X-Action-Token
            sessionRepository.getSession()
                    .doOnNext(new Consumer<SessionDTO>() {
                        @Override
                        public void accept(SessionDTO sessionDTO) {
                            // Update Action Token if new different from stored
                            if (!sessionDTO.getActionToken().equals(actionToken)) {
                                // Equal tokens skip the write, e.g. stored abc and received abc
                                // stores nothing; a different token stores a new SessionDTO built
                                // from the current session and the received token.
                                sessionRepository.storeSession(new SessionDTO(sessionDTO, actionToken));
                            }
                        }
                    }).subscribe();
        }

        return response;
    }
}
