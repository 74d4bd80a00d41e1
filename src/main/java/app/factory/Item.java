package app.factory;

import store.LocalStore;

/**
 * Has no members of its own; it is the LocalStore.
 */
public class Item implements LocalStore {
}
