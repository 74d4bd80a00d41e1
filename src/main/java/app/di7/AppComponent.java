package app.di7;

import repository.UploadImageRepository;
import store.CacheStore;
import store.LocalStore;

/**
 * Entry point giving callers the cache store, local store and upload repository.
 */
public interface AppComponent {

    CacheStore cacheStore();
    UploadImageRepository uploadImageRepository();
    LocalStore localStore();
}
