package pt.soldatro.legacy.data.mapper;

import jh.a_2;

public final class RegionModelToEntity_Factory implements a_2<RegionModelToEntity> {
  /**
   * Keeps the commune mapper source; each get() asks it for a mapper before building the region
   * mapper.
   */
  private final a_2<CommuneModelToEntity> communeMapperProvider;

  public RegionModelToEntity_Factory(a_2<CommuneModelToEntity> communeMapperProvider) {
    this.communeMapperProvider = communeMapperProvider;
  }

  public static RegionModelToEntity_Factory create(
      a_2<CommuneModelToEntity> communeMapperProvider) {
    // Returns a new factory on each call.
    return new RegionModelToEntity_Factory(communeMapperProvider);
  }

  public static RegionModelToEntity newInstance(CommuneModelToEntity communeMapper) {
    return new RegionModelToEntity(communeMapper);
  }

  @Override
  public RegionModelToEntity get() {
    return newInstance(communeMapperProvider.get());
  }
}
