/*
 * Puts an ordered list of session data sources behind one reactive API. Each query method passes
 * that list to RepositoryPattern.queryInOrder with two callbacks: an executor that asks one source
 * for a session, and a populator that saves a result into a source through storeSession.
 * clearSession and storeSession bypass that helper and call every source directly, in list order.
 * Instances come from the Builder, which fixes the list when build() runs.
 */
package com.oblera.crossdomain.session.repository;

import com.oblera.crossdomain.exceptions.NoValidDataSourceAvailableException;
import com.oblera.crossdomain.session.repository.sources.SessionDataSource;
import com.oblera.crossdomain.sources.RepositoryPattern;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SessionRepository implements SessionProvider<SessionDTO> {


    /**
     * Holds sources in the order they were added to the Builder; build() replaces it with a copy,
     * and a repository made with the plain constructor keeps this empty list.
     */
    private List<SessionDataSource> dataSources = new ArrayList<SessionDataSource>();

    /**
     * Only this query catches errors: NoValidDataSourceAvailableException becomes a single
     * SessionDTO.EMPTY, while any other error is passed through unchanged.
     */
    public Observable<SessionDTO> getSession() {
        return RepositoryPattern.queryInOrder(dataSources,
                new RepositoryPattern.QueryExecutor<SessionDataSource, SessionDTO>() {
                    @Override
                    public Observable<SessionDTO> execute(SessionDataSource source) {
                        return source.getSession();
                    }
                },
                new RepositoryPattern.QueryPopulator<SessionDataSource, SessionDTO>() {
                    @Override
                    public void populate(SessionDataSource source, SessionDTO data) {
                        // Saves the session found by the query into a source, using the same
                        // storeSession call the public storeSession method makes.
                        source.storeSession(data);
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends SessionDTO>>() {
            @Override
            public Observable<? extends SessionDTO> apply(Throwable throwable) {
                // No source holds a session: fall back on the empty one
                if (throwable instanceof NoValidDataSourceAvailableException) {
                    return Observable.just(SessionDTO.EMPTY);
                } else {
                    return Observable.error(throwable);
                }
            }
        });
    }

    /**
     * Logs in with the first source that answers; every source then stores the session.
     */
    public Observable<SessionDTO> login(final String username, final String password) {
        // Unlike getSession, errors from queryInOrder, NoValidDataSourceAvailableException
        // included, are not caught here and reach the subscriber.
        return RepositoryPattern.queryInOrder(dataSources,
                new RepositoryPattern.QueryExecutor<SessionDataSource, SessionDTO>() {
                    @Override
                    public Observable<SessionDTO> execute(SessionDataSource source) {
                        return source.login(username, password);
                    }
                },
                new RepositoryPattern.QueryPopulator<SessionDataSource, SessionDTO>() {
                    @Override
                    public void populate(SessionDataSource source, SessionDTO data) {
                        source.storeSession(data);
                    }
                });
    }

    /**
     * Same flow as login with the account-creation call; the final parameters are captured by the
     * anonymous executor, so each source receives the same values.
     */
    public Observable<SessionDTO> createAccount(final String email, final String password, final String birthDate) {
        return RepositoryPattern.queryInOrder(dataSources,
                new RepositoryPattern.QueryExecutor<SessionDataSource, SessionDTO>() {
                    @Override
                    public Observable<SessionDTO> execute(SessionDataSource source) {
                        return source.createAccount(email, password, birthDate);
                    }
                },
                new RepositoryPattern.QueryPopulator<SessionDataSource, SessionDTO>() {
                    @Override
                    public void populate(SessionDataSource source, SessionDTO data) {
                        source.storeSession(data);
                    }
                });
    }

    /**
     * Same flow again, passing the token and its type unchanged to each source's loginThirdParty.
     */
    public Observable<SessionDTO> loginThirdParty(final String token, final ThirdPartyTokenType tokenType) {
        return RepositoryPattern.queryInOrder(dataSources,
                new RepositoryPattern.QueryExecutor<SessionDataSource, SessionDTO>() {
                    @Override
                    public Observable<SessionDTO> execute(SessionDataSource source) {
                        return source.loginThirdParty(token, tokenType);
                    }
                },
                new RepositoryPattern.QueryPopulator<SessionDataSource, SessionDTO>() {
                    @Override
                    public void populate(SessionDataSource source, SessionDTO data) {
                        source.storeSession(data);
                    }
                });
    }

    /**
     * Clears sources in list order; an exception from one source ends the loop and leaves later
     * sources untouched.
     */
    public void clearSession() {
        for (SessionDataSource source: dataSources) {
            source.clearSession();
        }
    }

    /**
     * Hands the same SessionDTO instance to every source; a null argument is passed on as is,
     * which the memory source treats the same as a cleared session.
     */
    public void storeSession(SessionDTO sessionDTO) {
        for (SessionDataSource source: dataSources) {
            source.storeSession(sessionDTO);
        }
    }

    /**
     * Collects sources in call order, and that order is the order passed to queryInOrder.
     */
    public static class Builder {

        private List<SessionDataSource> dataSources = new ArrayList<SessionDataSource>();

        public Builder addDataSource(SessionDataSource dataSource) {
            dataSources.add(dataSource);
            return this;
        }

        public SessionRepository build() {
            SessionRepository repository = new SessionRepository();
            // Copies the list so sources added to the Builder after build() do not change a
            // repository already built.
            repository.dataSources = new ArrayList<SessionDataSource>(dataSources);
            return repository;
        }
    }
}
