/*
 * Hands out the Context held by CoreModule. Each get reads it through provideContext and
 * null-checks it.
 */
package pt.soldatro.legacy.injection;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreModule_ProvideApplicationContextFactory implements Factory<Context> {
    private final CoreModule module;

    public CoreModule_ProvideApplicationContextFactory(CoreModule module) {
    this.module = module;
    }

    @Override
    public Context get() {
    return proxyProvideApplicationContext(this.module);
    }

    /**
     * Static entry point equivalent to the constructor. The factory keeps no state beyond the
     * module.
     */
    public static CoreModule_ProvideApplicationContextFactory create(CoreModule module) {
    return new CoreModule_ProvideApplicationContextFactory(module);
    }

    public static Context proxyProvideApplicationContext(CoreModule instance) {
    // Throws a NullPointerException when the module was built with a null Context, because
    // checkNotNullFromProvides rejects null results.
    return (Context)Preconditions.checkNotNullFromProvides(instance.provideContext());
    }
}
