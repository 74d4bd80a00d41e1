/*
 * Exposes the cache store, image upload repository and local store built by the graph.
 */
package app.di7;

import pt.soldatro.legacy.domain.repository.SolraNorRepository;
import store.CacheStore;
import store.LocalStore;

public interface AppComponent {

    CacheStore cacheStore();
    SolraNorRepository uploadImageRepository();
    LocalStore localStore();
}
