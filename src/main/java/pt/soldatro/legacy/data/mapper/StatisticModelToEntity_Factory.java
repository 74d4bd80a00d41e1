/*
 * Supplies StatisticModelToEntity mappers for injection; create() always returns one shared
 * factory, and each get() or newInstance() call builds a new mapper.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StatisticModelToEntity_Factory implements Factory<StatisticModelToEntity> {
  private static final StatisticModelToEntity_Factory INSTANCE = new StatisticModelToEntity_Factory();

  public static StatisticModelToEntity_Factory create() {
    return INSTANCE;
  }

  public static StatisticModelToEntity newInstance() {
    return new StatisticModelToEntity();
  }

  @Override
  public StatisticModelToEntity get() {
    return newInstance();
  }
}
