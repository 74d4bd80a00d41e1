/*
 * Retrofit interface declaring three POST calls. Each sends its request object as the body and
 * emits the server's reply as SessionApi; the relative paths resolve against the base URL of
 * whatever Retrofit instance builds it.
 */
package com.oblera.crossdomain.session.repository.sources.networkAPI;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SessionApiRest {

    String LOGIN_URL = "login";
    String CREATE_ACCOUNTS_URL = "accounts";
    String CREATE_ACCOUNTS_TP_URL = "accounts_tp";

    @POST(LOGIN_URL)
    Observable<SessionApi> postLogin(@Body AccountLoginRequest body);

    @POST(CREATE_ACCOUNTS_URL)
    Observable<SessionApi> postAccount(@Body AccountCreateRequest body);

    @POST(CREATE_ACCOUNTS_TP_URL)
    Observable<SessionApi> postThirdPartyAccount(@Body AccountThirdPartyRequest body);
}
