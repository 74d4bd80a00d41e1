package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import java.util.List;

import pt.soldatro.core.models.ModelWalletInvoice;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface WalletInvoiceDTO extends DataModel {
    List<WalletDetailDTO> getPreviousPayments();

    ModelWalletInvoice toModel();
}
