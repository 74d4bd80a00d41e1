/*
 * Produces the private BaseApiConfig. get obtains a SelfSignedClientFactory from its provider and
 * passes it to CoreModule.provideBaseApiConfigPrivate, which asks ApiConfig for the configuration
 * with the flag set to true.
 */
package pt.soldatro.legacy.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.data.core.client.BaseApiConfig;
import pt.soldatro.legacy.data.core.client.SelfSignedClientFactory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreModule_ProvideBaseApiConfigPrivateFactory implements Factory<BaseApiConfig> {
    private final CoreModule module;

    /**
     * Resolved on every get, so a client factory is requested each time unless that provider
     * caches one.
     */
    private final Provider<SelfSignedClientFactory> factoryProvider;

    public CoreModule_ProvideBaseApiConfigPrivateFactory(CoreModule module, Provider<SelfSignedClientFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    }

    @Override
    public BaseApiConfig get() {
    return proxyProvideBaseApiConfigPrivate(this.module, this.factoryProvider.get());
    }

    public static BaseApiConfig proxyProvideBaseApiConfigPrivate(CoreModule instance, SelfSignedClientFactory selfSignedClientFactory) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of passing null on.
    return (BaseApiConfig)Preconditions.checkNotNullFromProvides(instance.provideBaseApiConfigPrivate(selfSignedClientFactory));
    }
}
