package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.legacy.models.DataModel;
import pt.soldatro.legacy.models.submodels.RegionNode;

@Keep
public interface UpdateAccountDTO extends DataModel {
    String getAmi();

    String getName();

    RegionNode[] getLocations();

    String getNotifications();

    String getPassword();

    String getPhone();

    /**
     * Boxed Booleans, so these flags can be null rather than only true or false.
     */
    Boolean getPhoneHidden();

    Boolean getProfessional();

    String getTaxIdentifier();
}
