/*
 * Supplies Dagger with a SelfSignedClientFactory built by
 * CoreModule.provideSelfSignedClientFactory from a Context. Each get() reads a Context from the
 * injected provider and sends it through the static provideSelfSignedClientFactory. That method
 * hands the module call's result to checkNotNullFromProvides, which throws if the module returned
 * null. DaggerCoreComponent builds this factory through create, passing its own
 * application-context provider.
 */
package pt.soldatro.legacy.injection;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import pt.soldatro.legacy.data.core.client.SelfSignedClientFactory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSelfSignedClientFactoryFactory implements Factory<SelfSignedClientFactory> {
  private final CoreModule module;

  private final Provider contextProvider;

  public CoreModule_ProvideSelfSignedClientFactoryFactory(CoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SelfSignedClientFactory get() {
    // The Context is read from the provider on every get(), so the module method runs again each
    // time this factory itself is asked.
    return provideSelfSignedClientFactory(module, (Context) contextProvider.get());
  }

  public static CoreModule_ProvideSelfSignedClientFactoryFactory create(CoreModule module,
      Provider contextProvider) {
    return new CoreModule_ProvideSelfSignedClientFactoryFactory(module, contextProvider);
  }

  public static SelfSignedClientFactory provideSelfSignedClientFactory(CoreModule instance,
      Context context) {
    // A null result from the module fails here with NullPointerException instead of being passed
    // on to dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideSelfSignedClientFactory(context));
  }
}
