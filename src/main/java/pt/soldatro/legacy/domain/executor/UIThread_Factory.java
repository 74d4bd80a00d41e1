/*
 * Dagger factory for UIThread. The create method returns one shared factory, which the holder
 * class builds lazily on first access. Each get call builds a new UIThread and does not cache it.
 */
package pt.soldatro.legacy.domain.executor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UIThread_Factory implements Factory<UIThread> {
  private static final class InstanceHolder {
    private static final UIThread_Factory INSTANCE = new UIThread_Factory();
  }

  public static UIThread_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UIThread newInstance() {
    return new UIThread();
  }

  @Override
  public UIThread get() {
    return newInstance();
  }
}
