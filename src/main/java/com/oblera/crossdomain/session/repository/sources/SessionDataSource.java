/*
 * Contract implemented by the memory and network session sources: login, account creation,
 * third-party login and lookup each return an Observable of SessionDTO, while storeSession and
 * clearSession return nothing.
 */
package com.oblera.crossdomain.session.repository.sources;

import com.oblera.crossdomain.session.repository.SessionDTO;
import com.oblera.crossdomain.session.repository.ThirdPartyTokenType;

import io.reactivex.Observable;

/**
 * Contains session specific methods
 */
public interface SessionDataSource {

    Observable<SessionDTO> login(String username, String password);

    Observable<SessionDTO> createAccount(String email, String password, String birthDate);

    void storeSession(SessionDTO sessionDTO);

    Observable<SessionDTO> loginThirdParty(String token, ThirdPartyTokenType tokenType);

    Observable<SessionDTO> getSession();

    void clearSession();

}
