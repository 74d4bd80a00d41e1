package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.legacy.models.DataModel;

@Keep
public interface PartnerMessageDTO extends DataModel {
    String getUser_id();

    String getCc();

    String getSubject();

    String getBody();

    String getName();

    String getPhone();

}
