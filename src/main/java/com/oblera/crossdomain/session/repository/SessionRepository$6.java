package com.oblera.crossdomain.session.repository;

import com.oblera.crossdomain.session.repository.sources.SessionDataSource;
import com.oblera.crossdomain.sources.RepositoryPattern;

import io.reactivex.Observable;

/**
 * Account-creation executor; email, password and birthDate must be set before execute is called.
 */
class SessionRepository$6 implements RepositoryPattern.QueryExecutor<SessionDataSource, SessionDTO> {
    String birthDate;
    String email;
    String password;

    SessionRepository$6() {
    }

    @Override
    public Observable<SessionDTO> execute(SessionDataSource source) {
        return source.createAccount(this.email, this.password, this.birthDate);
    }
}
