package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.core.models.ModelShopParams;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface ShopParamsDTO extends DataModel {
    String getFirstApprovedAd();

    String getName();

    String getNif();

    String getPartnerParentId();

    String getProfileImage();


    String getShopAddress();

    String getShopDescription();

    String getShopImage();

    String getShopName();

    String getShopWebsite();

    ModelShopParams toModel();
}
