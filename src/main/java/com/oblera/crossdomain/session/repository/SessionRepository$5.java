package com.oblera.crossdomain.session.repository;

import com.oblera.crossdomain.session.repository.sources.SessionDataSource;
import com.oblera.crossdomain.sources.RepositoryPattern;

/**
 * Populator: writes the returned session into the given source through storeSession.
 */
class SessionRepository$5 implements RepositoryPattern.QueryPopulator<SessionDataSource, SessionDTO> {
    SessionRepository$5() {
    }

    @Override
    public void populate(SessionDataSource source, SessionDTO data) {
        source.storeSession(data);
    }
}
