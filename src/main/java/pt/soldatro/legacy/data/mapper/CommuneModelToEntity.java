/*
 * Converts CommuneEntity objects to CommuneModel objects, singly or as a list; the model-to-entity
 * direction throws.
 */
package pt.soldatro.legacy.data.mapper;

import java.util.ArrayList;
import java.util.List;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.CommuneEntity;
import pt.soldatro.legacy.domain.model.CommuneModel;

public class CommuneModelToEntity extends Mapper<CommuneModel, CommuneEntity> {
    public CommuneModelToEntity(){}

    /**
     * Returns a new ArrayList in input order. An empty list gives an empty one, a null list throws
     * NullPointerException in the loop, and a null element fails inside reverseMap.
     */
    public List<CommuneModel> reverseMapList(List<CommuneEntity> entityList){
        List<CommuneModel> modelList = new ArrayList<>();

        for(CommuneEntity c : entityList)
            modelList.add(this.reverseMap(c));

        return modelList;
    }

    @Override public CommuneEntity map(CommuneModel model){
        throw new UnsupportedOperationException();
    }

    @Override public CommuneModel reverseMap(CommuneEntity entity){
        CommuneModel model = new CommuneModel();
        model.setName(entity.getKey());
        model.setSlug(entity.getLabel());
        model.setCode(entity.getCode());
        return model;
    }
}
