package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import java.util.List;

import pt.soldatro.core.models.ModelAdPhoneNumber;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface AdPhoneNumbersDTO extends DataModel {
    List<PhoneNumberDTO> getPhones();

    ModelAdPhoneNumber toModel();
}
