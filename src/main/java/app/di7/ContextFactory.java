/*
 * Exposes the Context held by AppModule as a provider, with no input provider of its own.
 */
package app.di7;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

/**
 * Use this factory to create {@link Context} instances.
 */
public final class ContextFactory implements Factory<Context>{
    private final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }

    /**
     * A module built with a null context makes this throw a NullPointerException with the given
     * message on first use.
     */
    public static Context provideContext(AppModule module) {
        return Preconditions.checkNotNull(
                module.getContext(), "Cannot return null from a non-@Nullable @Provides method"
        );
    }


    @Override
    public Context get() {
        return provideContext(module);
    }
}
