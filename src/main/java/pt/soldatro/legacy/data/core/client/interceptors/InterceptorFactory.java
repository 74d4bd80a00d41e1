package pt.soldatro.legacy.data.core.client.interceptors;

import oi.a_2;

import pt.soldatro.legacy.data.core.client.auth.Authorization;

import zh.w_2;

/**
 * create(null) does not compile because it matches both the Authorization and String overloads.
 * Cast the null.
 */
public class InterceptorFactory {

    //Authorization interceptor
    public static w_2 create(Authorization authorization) {
        return new AuthInterceptor(authorization);
    }

    //NGA source header interceptor
    public static w_2 createNgaSourceHeader(String sourceId) {
        return new NgaSourceHeaderInterceptor(sourceId);
    }

    //Token authorization interceptor (Token)
    public static w_2 create(String authorization) {
        // Unlike the Authorization overload, this one also sets Content-Type to application/json.
        return new TokenInterceptor(authorization);
    }

    //Log requests / responses interceptor
    public static w_2 create() {
        return new a_2().d(a_2.a_3.BODY);
    }

}
