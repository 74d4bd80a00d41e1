package pt.soldatro.legacy.data.repository.account.datasource;

import io.reactivex.l_2;

import pt.soldatro.legacy.data.entity.AccountsResponseEntity;
import pt.soldatro.legacy.models.RegionPathApiModel;

/**
 * Account operations keyed by account id. AccountDataRepository uses the one from
 * provideApiDataSource().
 */
public interface AccountDataSource {
    l_2<AccountsResponseEntity> getMyAccount(String accountId);
    l_2<AccountsResponseEntity> updateAccount(String accountId, String name, String identifier, String ami, String phone, String password, boolean phoneHidden, boolean professional, RegionPathApiModel location);
}
