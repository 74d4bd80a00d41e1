package com.oblera.crossdomain.session.repository;

import com.oblera.crossdomain.session.repository.sources.SessionDataSource;
import com.oblera.crossdomain.sources.RepositoryPattern;

import io.reactivex.Observable;

/**
 * Login executor: username and password must be set before execute, which forwards them to the
 * source's login.
 */
class SessionRepository$4 implements RepositoryPattern.QueryExecutor<SessionDataSource, SessionDTO> {
    String password;
    String username;

    SessionRepository$4() {
    }

    @Override
    public Observable<SessionDTO> execute(SessionDataSource source) {
        return source.login(this.username, this.password);
    }
}
