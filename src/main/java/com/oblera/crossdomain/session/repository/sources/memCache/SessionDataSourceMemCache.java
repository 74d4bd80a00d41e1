/*
 * Keeps at most one session in memory. Only storeSession, getSession and clearSession touch it;
 * login, account creation and third-party login complete without emitting anything.
 */
package com.oblera.crossdomain.session.repository.sources.memCache;

import com.oblera.crossdomain.session.repository.SessionDTO;
import com.oblera.crossdomain.session.repository.ThirdPartyTokenType;
import com.oblera.crossdomain.session.repository.sources.SessionDataSource;

import io.reactivex.Observable;

public class SessionDataSourceMemCache implements SessionDataSource {


    /**
     * Null means no session is held, so storeSession(null) has the same effect as clearSession.
     */
    private SessionDTO session;

    @Override
    public Observable<SessionDTO> login(String username, String password) {
        return Observable.empty();
    }

    @Override
    public Observable<SessionDTO> createAccount(String email, String password, String birthDate) {
        return Observable.empty();
    }

    @Override
    public void storeSession(SessionDTO sessionDTO) {
        this.session = sessionDTO;
    }

    @Override
    public Observable<SessionDTO> loginThirdParty(String token, ThirdPartyTokenType tokenType) {
        return Observable.empty();
    }

    @Override
    public Observable<SessionDTO> getSession() {
        SessionDTO session = this.session;
        // Reads the field once into a local so the null check and the emitted value use the same
        // reference, even if another thread stores or clears in between.
        return (session == null) ? Observable.<SessionDTO>empty() : Observable.just(session);
    }

    @Override
    public void clearSession() {
        session = null;
    }
}
