package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.core.models.ModelWalletHistoryDetail;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface WalletHistoryDetailDTO extends DataModel {

    String getAccumulate();

    String getDate();

    String getDescription();

    String getItems();

    String getValue();

    ModelWalletHistoryDetail toModel();
}
