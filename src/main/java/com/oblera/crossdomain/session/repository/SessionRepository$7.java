package com.oblera.crossdomain.session.repository;

import com.oblera.crossdomain.session.repository.sources.SessionDataSource;
import com.oblera.crossdomain.sources.RepositoryPattern;

/**
 * Populator: writes the session returned after account creation into the given source.
 */
class SessionRepository$7 implements RepositoryPattern.QueryPopulator<SessionDataSource, SessionDTO> {
    SessionRepository$7() {
    }

    @Override
    public void populate(SessionDataSource source, SessionDTO data) {
        source.storeSession(data);
    }
}
