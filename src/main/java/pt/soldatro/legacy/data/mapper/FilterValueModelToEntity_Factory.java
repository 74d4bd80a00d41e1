/*
 * Supplies FilterValueModelToEntity instances to the dependency injector: create() always hands
 * out one shared factory, while get() and newInstance() build a new mapper on every call because
 * it needs no dependencies.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FilterValueModelToEntity_Factory implements Factory<FilterValueModelToEntity> {
  private static final FilterValueModelToEntity_Factory INSTANCE = new FilterValueModelToEntity_Factory();

  public static FilterValueModelToEntity_Factory create() {
    return INSTANCE;
  }

  public static FilterValueModelToEntity newInstance() {
    return new FilterValueModelToEntity();
  }

  @Override
  public FilterValueModelToEntity get() {
    return newInstance();
  }
}
