package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import java.util.List;

import pt.soldatro.core.models.ModelWalletPending;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface WalletPendingDTO extends DataModel {
    List<WalletDetailDTO> getPendingPayments();

    ModelWalletPending toModel();
}
