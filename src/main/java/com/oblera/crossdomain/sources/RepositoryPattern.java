package com.oblera.crossdomain.sources;

import com.oblera.crossdomain.exceptions.NoValidDataSourceAvailableException;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * Datasource abstraction, making a list of datasources, in an order, returning the first success
 * of a given query.
 */
public class RepositoryPattern {

    /**
     * Perform a query to the given sources, when one of the sources is success, stop the query
     * chain and return the success result
     * @param dataSources list of datasources to query, to find the first success one
     * @param queryExecutor function to execute in the DataSource, with a given query parameters
     * @param queryPopulator function to populate the preceding sources with data from a successful source
     * @param <DATASOURCE> datasource type of the given datasources list
     * @param <RETURNTYPE> the return type of the query executed
     * @return an observable with an instance of the given RETURNTYPE
     */
    public static <DATASOURCE, RETURNTYPE extends DataSourceDTO> Observable<RETURNTYPE> queryInOrder(final List<DATASOURCE> dataSources,
                                                                               final QueryExecutor<DATASOURCE, RETURNTYPE> queryExecutor,
                                                                               final QueryPopulator<DATASOURCE, RETURNTYPE> queryPopulator) {
        // A null or empty list fails at once with IllegalArgumentException, not with
        // NoValidDataSourceAvailableException.
        if (dataSources == null || dataSources.isEmpty()) {
            return Observable.error(new IllegalArgumentException());
        }

        // concat subscribes to each source's observable only after the previous one completes, so
        // sources are tried strictly in list order.
        return Observable.concat(Observable.fromIterable(dataSources).map(
                new Function<DATASOURCE, Observable<RETURNTYPE>>() {
                    @Override
                    public Observable<RETURNTYPE> apply(final DATASOURCE dataSource) {

                        final Observable<RETURNTYPE> observable = queryExecutor.execute(dataSource);
                        // indexOf returns the first equal element, so with duplicate or equal
                        // sources a later copy gets the earlier index and populates fewer sources.
                        final int indexOf = dataSources.indexOf(dataSource);
                        return (indexOf > 0) ?

                                /*
                                 * This is an intermediate datasource (not the first one): when it's successful
                                 * it populates all the datasources before it in the list
                                 */
                                observable.doOnNext(new Consumer<RETURNTYPE>() {
                                    @Override
                                    public void accept(RETURNTYPE returntype) throws Exception {
                                        if (returntype.isSuccessful()) {
                                            // Populates from the nearest preceding source back to
                                            // the first; e.g. a success at index 2 populates index
                                            // 1, then index 0.
                                            for (int i = indexOf - 1; i >= 0; i--) {
                                                queryPopulator.populate(dataSources.get(i), returntype);
                                            }
                                        }
                                    }
                                }) :
                                observable;
                    }
                })
        )
                /*
                 * Stop at the first successful item
                 */
                .takeUntil(new Predicate<RETURNTYPE>() {
                    @Override
                    public boolean test(final RETURNTYPE returntype) {
                        return returntype.isSuccessful();
                    }
                })

                /*
                 * If empty, no source emitted anything
                 */
                .switchIfEmpty(Observable.<RETURNTYPE>error(new NoValidDataSourceAvailableException()));
    }

    /**
     * Called once per source to build that source's query.
     */
    public interface QueryExecutor<DATASOURCE, RETURNTYPE> {
        Observable<RETURNTYPE> execute(DATASOURCE dataSource);
    }

    /**
     * Receives each source that precedes the successful one, together with the successful result.
     */
    public interface QueryPopulator<DATASOURCE, RETURNTYPE> {
        void populate(DATASOURCE dataSource, RETURNTYPE returnType);
    }
}
