package store;

/**
 * The store that AppComponent hands out as localStore().
 */
public interface LocalStore {
}
