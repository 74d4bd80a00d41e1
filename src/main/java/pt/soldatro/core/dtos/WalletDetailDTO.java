package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import java.util.List;

import pt.soldatro.core.models.ModelWalletDetail;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface WalletDetailDTO extends DataModel {
    TordaNexHeaderDTO getHeader();

    List<TordaNexItemsDTO> getItems();

    TordaNexParamsDTO getParams();

    String getPaymentMethod();

    /**
     * Payment method is the one value that can be set after the DTO is built.
     */
    void setPaymentMethod(String paymentMethod);

    ModelWalletDetail toModel();
}
