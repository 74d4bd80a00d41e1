package pt.soldatro.legacy.data.repository.location.datasource.cache;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies HawkLocationCache for Dagger. It has no dependencies, so create returns one shared
 * factory.
 */
public final class HawkLocationCache_Factory implements Factory<HawkLocationCache> {
  private static final HawkLocationCache_Factory INSTANCE = new HawkLocationCache_Factory();

  @Override
  public HawkLocationCache get() {
    // Each get builds a new cache object, but all instances read the same Hawk keys.
    return new HawkLocationCache();
  }

  public static HawkLocationCache_Factory create() {
    return INSTANCE;
  }

  public static HawkLocationCache newInstance() {
    return new HawkLocationCache();
  }
}
