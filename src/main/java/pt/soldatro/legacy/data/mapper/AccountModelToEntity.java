package pt.soldatro.legacy.data.mapper;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.AccountEntity;
import pt.soldatro.legacy.domain.model.AdvertDetails;
import pt.soldatro.legacy.domain.model.Seller;

/**
 * One-way mapper. Only entity-to-model is supported, and map always throws.
 */
public class AccountModelToEntity extends Mapper<AdvertDetails, AccountEntity> {
    private LocationModelToEntity locationMapper;
    private FacebookAccountModelToEntity facebookAccountMapper;
    private MediaModelToEntity mediaMapper;

    public AccountModelToEntity(LocationModelToEntity locationMapper, FacebookAccountModelToEntity facebookAccountMapper,
        MediaModelToEntity mediaMapper) {
        this.locationMapper = locationMapper;
        this.facebookAccountMapper = facebookAccountMapper;
        this.mediaMapper = mediaMapper;
    }

    @Override
    public AccountEntity map(AdvertDetails model){
        throw new UnsupportedOperationException();
    }

    /**
     * entity must be non-null because its getters are called without a check. How null sub-objects
     * are handled is left to each delegated mapper.
     */
    @Override
    public AdvertDetails reverseMap(AccountEntity entity){
        AdvertDetails model = new AdvertDetails();
        model.setAccountId(entity.getAccountId());
        model.setCanPublish(entity.isCanPublish());

        model.setCommune(entity.getCommune());
        model.setCreatedAt(entity.getCreatedAt());
        model.setEmail(entity.getEmail());
        model.setGender(entity.getGender());

        model.setCompany(entity.isCompany());
        model.setIsProFor(entity.getIsProFor());

        model.setLocationList(locationMapper.reverseMapList(entity.getLocationList()));

        model.setName(entity.getName());
        model.setProfileImage(entity.getProfileImage());
        model.setStatusPack(entity.getStatusPack());

        model.setPhone(entity.getPhone());
        model.setPhoneHidden(entity.isPhoneHidden());
        model.setIdentifier(entity.getIdentifier());
        model.setProfessional(entity.isProfessional());

        model.setRegion(entity.getRegion());
        model.setUuid(entity.getUuid());
        model.setSince(entity.getSince());

        // A missing Facebook account gives a null seller, because that mapper returns null for
        // null input.
        Seller seller = facebookAccountMapper.reverseMap(entity.getFacebookAccount());
        model.setSeller(seller);
        model.setImage(mediaMapper.reverseMap(entity.getImage()));
        return model;
    }
}
