package com.oblera.crossdomain.session.repository;

import com.oblera.crossdomain.session.repository.sources.SessionDataSource;
import com.oblera.crossdomain.sources.RepositoryPattern;

/**
 * Populator: writes the third-party login session into the given source.
 */
class SessionRepository$9 implements RepositoryPattern.QueryPopulator<SessionDataSource, SessionDTO> {
    SessionRepository$9() {
    }

    @Override
    public void populate(SessionDataSource source, SessionDTO data) {
        source.storeSession(data);
    }
}
