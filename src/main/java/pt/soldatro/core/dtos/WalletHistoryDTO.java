package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import java.util.List;

import pt.soldatro.core.models.ModelWalletHistory;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface WalletHistoryDTO extends DataModel {

    List<WalletHistoryDetailDTO> getCreditOverview();

    ModelWalletHistory toModel();
}
