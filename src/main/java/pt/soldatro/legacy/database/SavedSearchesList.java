package pt.soldatro.legacy.database;

import java.io.Closeable;

/**
 * A list of saved searches that the account manager closes on sign-out. Nothing in the app opens
 * one, so closing it has nothing to release.
 */
public class SavedSearchesList implements Closeable {

    @Override
    public void close() {
    }
}
