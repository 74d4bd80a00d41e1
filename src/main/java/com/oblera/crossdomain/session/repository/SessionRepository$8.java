package com.oblera.crossdomain.session.repository;

import com.oblera.crossdomain.session.repository.sources.SessionDataSource;
import com.oblera.crossdomain.sources.RepositoryPattern;

import io.reactivex.Observable;

/**
 * Third-party login executor; token and tokenType must be set first, and a null tokenType fails in
 * the API source.
 */
class SessionRepository$8 implements RepositoryPattern.QueryExecutor<SessionDataSource, SessionDTO> {
    String token;
    ThirdPartyTokenType tokenType;

    SessionRepository$8() {
    }

    @Override
    public Observable<SessionDTO> execute(SessionDataSource source) {
        return source.loginThirdParty(this.token, this.tokenType);
    }
}
