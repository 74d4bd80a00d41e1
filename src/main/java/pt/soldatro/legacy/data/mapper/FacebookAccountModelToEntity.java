/*
 * Reduces a FacebookAccountEntity to a Seller that carries only the Facebook id, set as its name;
 * map throws.
 */
package pt.soldatro.legacy.data.mapper;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.FacebookAccountEntity;
import pt.soldatro.legacy.domain.model.Seller;

public class FacebookAccountModelToEntity extends Mapper<Seller, FacebookAccountEntity> {
    public FacebookAccountModelToEntity(){}

    @Override public FacebookAccountEntity map(Seller model){
        throw new UnsupportedOperationException();
    }

    @Override public Seller reverseMap(FacebookAccountEntity entity){
        // A null account maps to a null seller, which lets AccountModelToEntity pass an absent
        // Facebook account straight through.
        if(entity == null)
            return null;

        Seller model = new Seller();
        model.setName(entity.getFacebookId());
        return model;
    }
}
