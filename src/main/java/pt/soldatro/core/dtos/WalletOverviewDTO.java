package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.core.models.ModelWalletOverview;
import pt.soldatro.legacy.models.DataModel;

@Keep
public interface WalletOverviewDTO extends DataModel {

    WalletOverviewCoinsDTO getCoins();

    ModelWalletOverview toModel();
}
