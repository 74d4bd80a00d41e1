/*
 * Session source backed by the REST API. Each network call gets a SessionApiRest from the
 * RestBuilder, maps the SessionApi reply to a SessionDTO and then applies any stored action token.
 * Two response interceptors, registered once per instance in the constructor, record the last e()
 * value and the last non-empty X-Action-Token value, and later map steps read those fields. It
 * keeps no session of its own, so getSession completes empty and the store and clear calls do
 * nothing.
 */
package com.oblera.crossdomain.session.repository.sources.networkAPI;

import com.oblera.crossdomain.StringUtils;
import com.oblera.crossdomain.api.RestBuilder;
import com.oblera.crossdomain.api.interceptors.ResponseInterceptor;
import com.oblera.crossdomain.session.repository.SessionDTO;
import com.oblera.crossdomain.session.repository.ThirdPartyTokenType;
import com.oblera.crossdomain.session.repository.sources.SessionDataSource;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.Response;

public class SessionDataSourceApi implements SessionDataSource {

    private final RestBuilder restBuilder;
    /**
     * Instance fields, so every call made through this source reads whatever the interceptors last
     * recorded.
     */
    private final ResponseActionTokenInterceptor actionTokenInterceptor = new ResponseActionTokenInterceptor();
    private final ResponseCodeInterceptor codeInterceptor = new ResponseCodeInterceptor();


    public SessionDataSourceApi(RestBuilder restBuilder) {
        this.restBuilder = restBuilder;
        this.restBuilder.addResponseInterceptor(this.actionTokenInterceptor);
        this.restBuilder.addResponseInterceptor(this.codeInterceptor);
    }


    @Override
    public Observable<SessionDTO> login(String username, String password) {
        // The service object is requested from restBuilder on every call rather than kept in a
        // field.
        SessionApiRest sessionApi = restBuilder.build(SessionApiRest.class);
        return sessionApi.postLogin(new AccountLoginRequest(username, password))
                .map(new SessionDTOMapper())
                .map(applyActionToken());
    }

    @Override
    public Observable<SessionDTO> createAccount(String email, String password, String birthDate) {
        SessionApiRest sessionApi = restBuilder.build(SessionApiRest.class);
        return sessionApi.postAccount(new AccountCreateRequest(email, password, birthDate))
                .map(new Function<SessionApi, SessionApi>() {
                    @Override
                    public SessionApi apply(SessionApi sessionApi) {
                        // Sets the flag on every reply before mapping, whatever the server sent,
                        // so the mapper copies true into the new SessionDTO.
                        sessionApi.setNewAccount(true);
                        return sessionApi;
                    }
                })
                .map(new SessionDTOMapper())
                .map(applyActionToken());
    }

    @Override
    public void storeSession(SessionDTO sessionDTO) {
        // The API source keeps no session.
    }

    @Override
    public Observable<SessionDTO> loginThirdParty(String token, ThirdPartyTokenType tokenType) {
        // The instance interceptor, registered once in the constructor, records the status code
        // that the map below reads.
        final ResponseCodeInterceptor interceptor = codeInterceptor;

        SessionApiRest sessionApi = restBuilder.build(SessionApiRest.class);

        return sessionApi.postThirdPartyAccount(
                new AccountThirdPartyRequest(token, tokenType))
                .map(new SessionDTOMapper())
                .map(new Function<SessionDTO, SessionDTO>() {
                    @Override
                    public SessionDTO apply(SessionDTO session) {
                        // HTTP 201 means the account was just created
                        boolean isNewAccount = (interceptor.getStatusCode() == 201);
                        // Rebuilds with the six-argument constructor to set the flag: a 201 code
                        // gives a copy with newAccount true and every other value kept, while any
                        // other code returns the mapped session unchanged.
                        return (isNewAccount) ?
                                new SessionDTO(session.getId(),
                                        session.getUserId(),
                                        session.getClientId(),
                                        true,
                                        session.getAccessToken(),
                                        session.getRefreshToken()) :
                                session;
                    }
                })
                .map(applyActionToken());
    }

    @Override
    public Observable<SessionDTO> getSession() {
        return Observable.empty();
    }

    @Override
    public void clearSession() {
    }


    private class ResponseCodeInterceptor implements ResponseInterceptor {
        /**
         * Overwritten by each intercepted response; it stays 0 until the first one arrives.
         */
        private int statusCode;

        public int getStatusCode() {
            return statusCode;
        }

        @Override
        public Response intercept(Response response) {
            // Records the value of e() for every response passing through; loginThirdParty later
            // compares it with 201.
            statusCode = response.e();
            return response;
        }
    }

    private class ResponseActionTokenInterceptor implements ResponseInterceptor {
        private String actionToken;

        public String getActionToken() {
            return actionToken;
        }

        @Override
        public Response intercept(Response response) {
            // Looks up the X-Action-Token value through n().b(...); when StringUtils.isEmpty
            // reports it empty, the previously stored token is kept.
            String auxActionToken = response.n().b("X-Action-Token");
            if (!StringUtils.isEmpty(auxActionToken)) {
                this.actionToken = auxActionToken;
            }
            return response;
        }
    }

    /**
     * Returns a raw Function: when a stored token exists and differs from the session's client id,
     * the session and token are combined into a new SessionDTO, otherwise the session passes
     * through, so a token equal to getClientId() returns the same object and a null client id with
     * a token set throws NullPointerException.
     */
    private Function applyActionToken() {
        return new Function<SessionDTO, SessionDTO>() {
            @Override
            public SessionDTO apply(SessionDTO session) {
                // Read as each item passes rather than when the function is created, so it sees
                // the token recorded up to that moment.
                String actionToken = actionTokenInterceptor.getActionToken();
                return (!StringUtils.isEmpty(actionToken) && !session.getClientId().equals(actionToken)) ?
                        new SessionDTO(session, actionToken) :
                        session;
            }
        };
    }
}
