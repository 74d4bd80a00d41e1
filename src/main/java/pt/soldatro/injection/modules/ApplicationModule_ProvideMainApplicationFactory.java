/*
 * Dagger-generated factory for the MainApplication held by an ApplicationModule; get() delegates
 * to the static provideMainApplication, which reads the module's stored application.
 */
package pt.soldatro.injection.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import pt.soldatro.MainApplication;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideMainApplicationFactory implements Factory<MainApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMainApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MainApplication get() {
    return provideMainApplication(module);
  }

  // The static form lets callers obtain the application without creating a factory; a null
  // application stored in the module raises an error here instead of being returned.
  public static MainApplication provideMainApplication(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getApplication());
  }
}
