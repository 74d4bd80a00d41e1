package pt.soldatro.core.dtos.calendar;

import pt.soldatro.core.models.calendar.ModelDayWithCustomPrice;
import pt.soldatro.legacy.models.DataModel;

/**
 * A day and its custom price, both kept as strings; toModel builds the core model.
 */
public interface DayWithCustomPriceDTO extends DataModel {
    String getDay();
    String getPrice();
    ModelDayWithCustomPrice toModel();
}
