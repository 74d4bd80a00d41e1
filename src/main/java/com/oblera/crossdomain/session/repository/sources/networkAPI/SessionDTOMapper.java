/*
 * Converts a SessionApi reply into a SessionDTO by reading its five values and passing them to the
 * five-argument constructor.
 */
package com.oblera.crossdomain.session.repository.sources.networkAPI;

import com.oblera.crossdomain.session.repository.SessionDTO;

import io.reactivex.functions.Function;

public class SessionDTOMapper implements Function<SessionApi, SessionDTO> {

    @Override
    public SessionDTO apply(SessionApi session) {
        String userId = session.getUserId();
        String clientId = session.getClientId();
        String accessToken = session.getAccessToken();
        String refreshToken = session.getRefreshToken();
        boolean newAccount = session.isNewAccount();

        // Constructor order differs from read order: newAccount goes third, between clientId and
        // the two tokens.
        return new SessionDTO(userId, clientId, newAccount, accessToken, refreshToken);
    }
}
