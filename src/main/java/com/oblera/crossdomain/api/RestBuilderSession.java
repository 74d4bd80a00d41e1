/*
 * RestBuilder that builds clients on a plain OkHttpClient and wires in session handling: a request
 * interceptor and a response interceptor that share the same SessionRepository.
 */
package com.oblera.crossdomain.api;

import com.oblera.crossdomain.api.interceptors.RequestInterceptor;
import com.oblera.crossdomain.api.interceptors.ResponseInterceptor;
import com.oblera.crossdomain.api.interceptors.SessionRequestInterceptor;
import com.oblera.crossdomain.api.interceptors.SessionResponseInterceptor;
import com.oblera.crossdomain.session.repository.SessionRepository;

import okhttp3.OkHttpClient;

public class RestBuilderSession extends RestBuilder {

    public RestBuilderSession(String url, SessionRepository sessionRepository) {
        super(url);

        ResponseInterceptor responseInterceptor = new SessionResponseInterceptor(sessionRepository);
        RequestInterceptor requestInterceptor = new SessionRequestInterceptor(sessionRepository);

        // These run after the header interceptor that the RestBuilder constructor registered
        // during super(url).
        addRequestInterceptor(requestInterceptor);
        addResponseInterceptor(responseInterceptor);
    }

    @Override
    protected OkHttpClient createHttpClient() {
        return new OkHttpClient();
    }
}
