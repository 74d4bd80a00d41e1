/*
 * Static factory for the client's OkHttp interceptors. The create overloads differ only in their
 * argument: an Authorization gives AuthInterceptor, a String gives TokenInterceptor, and no
 * argument gives a logging interceptor.
 */
package pt.soldatro.legacy.data.core.client.interceptors;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import pt.soldatro.legacy.data.core.client.auth.Authorization;


public class InterceptorFactory {

    //Authorization interceptor
    public static Interceptor create(Authorization authorization) {
        return new AuthInterceptor(authorization);
    }

    //NGA source header interceptor
    public static Interceptor createNgaSourceHeader(String sourceId) {
        return new NgaSourceHeaderInterceptor(sourceId);
    }

    //Token authorization interceptor (Token)
    public static Interceptor create(String authorization) {
        return new TokenInterceptor(authorization);
    }

    //Log requests / responses interceptor
    public static Interceptor create() {
        // At BODY level the logger writes request and response lines, headers and bodies.
        return new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
    }

}
