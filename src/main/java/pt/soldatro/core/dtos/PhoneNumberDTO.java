package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.core.models.ModelPhoneNumber;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface PhoneNumberDTO extends DataModel {
    String getCaption();

    String getLabel();

    /**
     * Returns a boxed Boolean, so the SMS flag may be null as well as true or false.
     */
    Boolean getSms();

    String getValue();

    ModelPhoneNumber toModel();
}
