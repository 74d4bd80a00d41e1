package pt.soldatro.core.dtos;

import androidx.annotation.Keep;

import pt.soldatro.legacy.models.DataModel;

@Keep
public interface WalletOverviewCoinsDTO extends  DataModel {

    float getCoinCount();

    String getExpiration();

}
