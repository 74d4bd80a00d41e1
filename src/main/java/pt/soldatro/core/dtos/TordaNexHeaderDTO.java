package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.core.models.ModelTordaNexHeader;
import pt.soldatro.legacy.models.DataModel;

/**
 * Boxed types let each header field be null, which a primitive getter cannot do.
 */
@Keep
public interface TordaNexHeaderDTO extends DataModel {

    String getDate();

    String getDueDate();

    Integer getOrderID();

    String getPaymentType();

    Boolean getReceiptSent();

    Float getRemainingCredits();

    String getState();

    Float getTotal();

    ModelTordaNexHeader toModel();
}
