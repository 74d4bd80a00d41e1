/*
 * Contract for a source of raw account responses: read one account by id, or update its fields.
 * Each call returns a stream of AccountsResponseEntity, which the repository then maps.
 */
package pt.soldatro.legacy.data.repository.account.datasource;

import io.reactivex.Observable;

import pt.soldatro.legacy.data.entity.AccountsResponseEntity;
import pt.soldatro.legacy.models.RegionPathApiModel;

public interface AccountDataSource {
    Observable<AccountsResponseEntity> getMyAccount(String accountId);
    Observable<AccountsResponseEntity> updateAccount(String accountId, String name, String identifier, String ami, String phone, String password, boolean phoneHidden, boolean professional, RegionPathApiModel location);
}
