package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.core.models.ModelPhone;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface PhoneDTO extends DataModel {
    String getPhoneName();

    String getPhoneNumber();

    /**
     * Returns a primitive int, so the phone order is never null.
     */
    int getPhoneOrder();

    ModelPhone toModel();
}
