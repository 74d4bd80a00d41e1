package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.core.models.ModelShopSchedule;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface ShopScheduleDTO extends DataModel {

    String getFriday();

    String getMonday();

    String getSaturday();

    String getSunday();

    String getThursday();

    String getTuesday();

    String getWednesday();

    ModelShopSchedule toModel();
}
