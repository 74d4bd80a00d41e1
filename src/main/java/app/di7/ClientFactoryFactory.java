/*
 * Builds a SelfSignedClientFactory by asking its Context provider for a context and passing it to
 * AppModule.provideSelfSignedClientFactory, rejecting a null result. AppComponentImpl memoizes it,
 * so the environment's trust manager and socket factory are requested once per component.
 */
package app.di7;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;

import pt.soldatro.legacy.data.core.client.SelfSignedClientFactory;

/**
 * Use this factory to create {@link SelfSignedClientFactory} instances.
 */
public final class ClientFactoryFactory implements Factory<SelfSignedClientFactory> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public ClientFactoryFactory(
            AppModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ClientFactoryFactory create(AppModule module, Provider<Context> contextProvider) {
        return new ClientFactoryFactory(module, contextProvider);
    }

    public static SelfSignedClientFactory provideClientFactory(AppModule module, Context context) {
        return Preconditions.checkNotNull(
                module.provideSelfSignedClientFactory(context),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public SelfSignedClientFactory get() {
        // The context is fetched on each get(); with the component's memoized context provider it
        // is always the module's context.
        return provideClientFactory(module, contextProvider.get());
    }
}
