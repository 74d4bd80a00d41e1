/*
 * Produces a BaseApiConfig by calling AppModule.provideBaseApiConfig with a
 * SelfSignedClientFactory, rejecting a null result.
 */
package app.di7;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import pt.soldatro.legacy.data.core.client.BaseApiConfig;
import pt.soldatro.legacy.data.core.client.SelfSignedClientFactory;

/**
 * Use this factory to create {@link BaseApiConfig} instances.
 */
public final class BaseApiConfigFactory implements Factory<BaseApiConfig> {
    private final AppModule module;
    /**
     * Read on each get(), so the client factory is whatever this provider returns at call time.
     */
    private final Provider<SelfSignedClientFactory> factoryProvider;

    public BaseApiConfigFactory(
            AppModule module,
            Provider<SelfSignedClientFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    /**
     * Static so AppComponentImpl can call it with a client factory it already holds, without
     * creating a factory object.
     */
    public static BaseApiConfig provideBaseApiConfig(
            AppModule module,
            SelfSignedClientFactory factory) {
        // A null from the module method throws a NullPointerException with this message instead of
        // being returned.
        return Preconditions.checkNotNull(
                module.provideBaseApiConfig(factory),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public BaseApiConfig get() {
        return provideBaseApiConfig(module, factoryProvider.get());
    }
}
