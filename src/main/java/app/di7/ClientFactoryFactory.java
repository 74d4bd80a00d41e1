package app.di7;

import android.content.Context;

import pt.soldatro.legacy.data.core.client.SelfSignedClientFactory;

/**
 * Use this factory to create {@link SelfSignedClientFactory} instances.
 */
public final class ClientFactoryFactory implements jh.a_2<SelfSignedClientFactory> {
    /**
     * Produces a SelfSignedClientFactory from the context through AppModule.
     */
    private final AppModule module;
    private final jh.a_2<Context> contextProvider;

    public ClientFactoryFactory(
            AppModule module,
            jh.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ClientFactoryFactory create(AppModule module, jh.a_2<Context> contextProvider) {
        return new ClientFactoryFactory(module, contextProvider);
    }

    /**
     * Each call runs the module method, and that method constructs a new SelfSignedClientFactory.
     */
    public static SelfSignedClientFactory provideClientFactory(AppModule module, Context context) {
        return ue.c_2.c(
                module.provideSelfSignedClientFactory(context),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public SelfSignedClientFactory get() {
        // The context is fetched from its provider before delegating.
        return provideClientFactory(module, contextProvider.get());
    }
}
