/*
 * Dagger-generated factory for the Activity held by an ActivityModule; get() delegates to the
 * static provideActivity, which reads the module's stored Activity and fails if it is null.
 */
package pt.soldatro.injection.modules;

import android.app.Activity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityModule_ActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityModule_ActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static Activity provideActivity(ActivityModule instance) {
    // checkNotNullFromProvides throws rather than returning null, so a module built with a null
    // Activity fails here.
    return Preconditions.checkNotNullFromProvides(instance.getActivity());
  }
}
