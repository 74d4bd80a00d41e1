/*
 * Converts an AccountEntity into an AdvertDetails model in one direction only. map throws, while
 * reverseMap copies scalar fields across one by one and hands the nested location list, Facebook
 * account and image to the three injected mappers. The mappers are set once in the constructor and
 * shared by every call.
 */
package pt.soldatro.legacy.data.mapper;

import pt.soldatro.legacy.data.core.mapper.Mapper;
import pt.soldatro.legacy.data.entity.AccountEntity;
import pt.soldatro.legacy.domain.model.AdvertDetails;
import pt.soldatro.legacy.domain.model.Seller;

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
        // Model-to-entity conversion is not supported; any call throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    /**
     * AdvertDetails is the account model under its other names, filled as Account.toAccountModel
     * fills it. entity must be non-null because its getters are called without a check. How null sub-objects
     * are handled is left to each delegated mapper.
     */
    @Override
    public AdvertDetails reverseMap(AccountEntity entity){
        AdvertDetails model = new AdvertDetails();
        model.setTitle(entity.getAccountId());
        model.setPublished(entity.isCanPublish());

        model.setCity(entity.getCommune());
        model.setDistrict(entity.getCreatedAt());
        model.setPrice(entity.getEmail());
        model.setCategory(entity.getGender());

        model.setNegotiable(entity.isCompany());
        model.setEmail(entity.getIsProFor());

        // Delegates to the location mapper's list method, so what a null or empty list turns into
        // depends on that mapper.
        model.setAttachments(locationMapper.reverseMapList(entity.getLocationList()));

        model.setCreatedAt(entity.getName());
        model.setUpdatedAt(entity.getProfileImage());
        model.setSlug(entity.getStatusPack());

        model.setExpiresAt(entity.getPhone());
        model.setHighlighted(entity.isPhoneHidden());
        model.setPhone(entity.getIdentifier());
        model.setSponsored(entity.isProfessional());

        model.setDescription(entity.getRegion());
        model.setSubtitle(entity.getUuid());
        model.setUrl(entity.getSince());

        // FacebookAccountModelToEntity returns null for a null account, so an account without
        // Facebook data leaves the seller null instead of failing.
        Seller seller = facebookAccountMapper.reverseMap(entity.getFacebookAccount());
        model.setSeller(seller);
        model.setLocation(mediaMapper.reverseMap(entity.getImage()));
        return model;
    }
}
