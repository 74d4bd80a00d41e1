package com.oblera.crossdomain.api.interceptors;

import okhttp3.Request;

/**
 * Implementations must return a Request; ApiInterceptor passes the result on as the request to
 * send.
 */
public interface RequestInterceptor {

    /**
     * It enable to intercept a {@link Request} and change any property or value as user-agent header, etc.
     * @param request to be submitted
     * @return request to be submitted (The same or not depending of implementation)
     */
    Request intercept(Request request);
}
