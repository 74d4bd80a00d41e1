package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.core.models.ModelTordaNexItems;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface TordaNexItemsDTO extends DataModel {

    String getAdUrl();

    String getImage();

    Integer getListID();

    String getOrderType();

    String getPackLabel();

    void setPackLabel(String packLabel);

    Float getPrice();

    String getTimestamp();

    String getTitle();

    ModelTordaNexItems toModel();
}
