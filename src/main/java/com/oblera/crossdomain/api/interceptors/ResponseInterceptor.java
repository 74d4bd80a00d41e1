package com.oblera.crossdomain.api.interceptors;

import okhttp3.Response;

/**
 * The returned Response goes to the next interceptor and finally to the caller.
 */
public interface ResponseInterceptor {

    /**
     * Intercept server responses
     * @param response from server
     * @return response same or not, depending of whatever was done in the intercept method.
     */
    Response intercept(Response response);
}
