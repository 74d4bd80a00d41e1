/*
 * Supplies RegionModelToEntity instances for injection, holding a provider for the commune mapper;
 * get() fetches a commune mapper and builds a new region mapper around it each call.
 */
package pt.soldatro.legacy.data.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegionModelToEntity_Factory implements Factory<RegionModelToEntity> {
  private final Provider<CommuneModelToEntity> communeMapperProvider;

  public RegionModelToEntity_Factory(Provider<CommuneModelToEntity> communeMapperProvider) {
    this.communeMapperProvider = communeMapperProvider;
  }

  public static RegionModelToEntity_Factory create(
      Provider<CommuneModelToEntity> communeMapperProvider) {
    return new RegionModelToEntity_Factory(communeMapperProvider);
  }

  public static RegionModelToEntity newInstance(CommuneModelToEntity communeMapper) {
    return new RegionModelToEntity(communeMapper);
  }

  @Override
  public RegionModelToEntity get() {
    // The provider is asked on every call, so its scoping decides whether region mappers share one
    // commune mapper.
    return newInstance(communeMapperProvider.get());
  }
}
