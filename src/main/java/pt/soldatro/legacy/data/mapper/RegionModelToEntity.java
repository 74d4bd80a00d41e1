/*
 * Turns region entities into region models, including each region's communes, which go through the
 * injected CommuneModelToEntity's reverseMapList. reverseMapList here maps a whole list of regions
 * in order by calling reverseMap per entry; the model-to-entity direction always throws
 * UnsupportedOperationException.
 */
package pt.soldatro.legacy.data.mapper;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.RegionEntity;
import pt.soldatro.legacy.domain.model.RegionModel;

public class RegionModelToEntity extends Mapper<RegionModel, RegionEntity> {

    private CommuneModelToEntity communeMapper;

    public RegionModelToEntity(CommuneModelToEntity communeMapper) {
        this.communeMapper = communeMapper;
    }

    public List<RegionModel> reverseMapList(List<RegionEntity> results) {
        // Expects a non-null list, as there is no null passthrough here; the output keeps the
        // input's order and size.
        List<RegionModel> models = new ArrayList<>();

        for(RegionEntity entity: results) {
            models.add(reverseMap(entity));
        }

        return models;
    }

    @Override public RegionEntity map(RegionModel value) {
        throw new UnsupportedOperationException();
    }

    @Override public RegionModel reverseMap(RegionEntity value) {
        RegionModel model = new RegionModel();
        model.setName(value.getLabel());
        model.setSlug(value.getCode());
        // The sort order comes from the entity's commune count, and the slug and code come from
        // the entity's code and key.
        model.setSortOrder(value.getCommuneCount());
        model.setCode(value.getKey());
        model.setCommunes(communeMapper.reverseMapList(value.getCommuneList()));

        return model;
    }

}
