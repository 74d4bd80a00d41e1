/*
 * Converts an Item from its provider into a LocalStore through AppModule.provideLocalStore,
 * throwing if the result is null; it mirrors CacheStoreFactory for the local side.
 */
package app.di7;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.factory.Item;
import store.LocalStore;

public final class LocalStoreFactory implements Factory<LocalStore> {
    private final AppModule module;
    private final Provider<Item> sourceProvider;

    public LocalStoreFactory(
            AppModule module,
            Provider<Item> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    public static LocalStoreFactory create(
            AppModule module,
            Provider<Item> sourceProvider) {
        return new LocalStoreFactory(module, sourceProvider);
    }

    public static LocalStore provideLocalStore(AppModule module, Item item) {
        return Preconditions.checkNotNull(
                module.provideLocalStore(item),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public LocalStore get() {
        // Memoizing comes from AppComponentImpl's DoubleCheck wrapper, not from this class, which
        // calls the module on every get().
        return provideLocalStore(module, sourceProvider.get());
    }
}
