package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import java.util.List;

import pt.soldatro.core.models.ModelPartner;
import pt.soldatro.legacy.models.DataModel;

/**
 * Groups shop contacts, params and schedule. toModel yields a ModelPartner.
 */
@Keep
public interface PartnerDTO extends DataModel {
    List<PhoneDTO> getShopContacts();

    ShopParamsDTO getShopParams();

    ShopScheduleDTO getShopSchedule();

    ModelPartner toModel();
}
