package app.locator2;

import android.content.Context;

import preferences.AppPreferences;
import provider.PreferencesProvider;
import provider.RepositoryProvider;
import repository.AppRepository;

public class ServiceLocator {
    private static AppRepository repository;
    private static AppPreferences preferences;
    private static volatile ServiceLocator instance;

    /**
     * Each construction overwrites the static repository and preferences, even when called outside
     * the lazy getters.
     */
    public ServiceLocator(Context context) {
        repository = RepositoryProvider.create(context);

        preferences = PreferencesProvider.Companion.create(context);
    }

    // The singleton is created lazily on first access.

    @Deprecated
    public static AppRepository getRepository(Context context) {
        // Double-checked locking: the volatile instance write publishes the fields set in the
        // constructor.
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later contexts are ignored.
                    instance = new ServiceLocator(context);
                }
            }
        }

        return repository;
    }

    public static AppPreferences getPreferences(Context context) {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator(context);
                }
            }
        }

        return preferences;
    }
}
