/*
 * Maps a CountryEntity to a CountryModel, copying two scalars and delegating the nested region
 * list to RegionModelToEntity; map throws.
 */
package pt.soldatro.legacy.data.mapper;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.CountryEntity;
import pt.soldatro.legacy.domain.model.CountryModel;

public class CountryModelToEntity extends Mapper<CountryModel, CountryEntity> {
    private RegionModelToEntity regionMapper;

    public CountryModelToEntity(RegionModelToEntity regionMapper) {
        this.regionMapper = regionMapper;
    }

    @Override public CountryEntity map(CountryModel model){
        throw new UnsupportedOperationException();
    }

    @Override public CountryModel reverseMap(CountryEntity entity){
        // entity is dereferenced without a check, so null input throws; what a null region list
        // turns into is up to the region mapper.
        CountryModel model = new CountryModel();
        model.setName(entity.getLabel());
        model.setCode(entity.getRegionsCount());
        model.setRegions(regionMapper.reverseMapList(entity.getRegionList()));
        return model;
    }
}
