/*
 * Maps PostExecutionThread to the UIThread supplied by its provider. Each get routes that object
 * through CoreModule.bindPostExecutionThread and null-checks it. The component's
 * getPostExecutionThread is satisfied by this binding, and the create method and static proxy let
 * wiring code use it with or without a factory instance.
 */
package pt.soldatro.legacy.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.domain.core.executor.PostExecutionThread;
import pt.soldatro.legacy.domain.executor.UIThread;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreModule_ProvidePostExecutionThreadFactory implements Factory<PostExecutionThread> {
    private final CoreModule module;

    /**
     * Read on every get. Whether callers share one UIThread depends on this provider's scope.
     */
    private final Provider<UIThread> threadProvider;

    public CoreModule_ProvidePostExecutionThreadFactory(CoreModule module, Provider<UIThread> threadProvider) {
    this.module = module;
    this.threadProvider = threadProvider;
    }

    @Override
    public PostExecutionThread get() {
    return proxyProvidePostExecutionThread(this.module, this.threadProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static CoreModule_ProvidePostExecutionThreadFactory create(CoreModule module, Provider<UIThread> threadProvider) {
    return new CoreModule_ProvidePostExecutionThreadFactory(module, threadProvider);
    }

    public static PostExecutionThread proxyProvidePostExecutionThread(CoreModule instance, UIThread uiThread) {
    // Throws a NullPointerException if the module returns null for the thread.
    return (PostExecutionThread)Preconditions.checkNotNullFromProvides(instance.bindPostExecutionThread(uiThread));
    }
}
