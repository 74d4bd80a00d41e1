/*
 * Abstract base for agents bound to a SessionProvider of a given HLSession subtype, with a shared
 * predicate that accepts a session only when its id is neither null nor empty.
 */
package com.oblera.crossdomain.agent;

import com.oblera.crossdomain.StringUtils;
import com.oblera.crossdomain.session.repository.HLSession;
import com.oblera.crossdomain.session.repository.SessionProvider;

import io.reactivex.functions.Predicate;

public abstract class AuthenticatedAgent<S extends HLSession> {

    // Accepts only sessions that have an id
    private static final Predicate<HLSession> filterSession = new Predicate<HLSession>() {
        @Override
        public boolean test(HLSession session) {
            // A null id counts as empty through isEmpty, so such a session is rejected.
            return !StringUtils.isEmpty(session.getId());
        }
    };

    private final SessionProvider<S> sessionProvider;

    public AuthenticatedAgent(SessionProvider<S> provider) {
        this.sessionProvider = provider;
    }
}
