/*
 * Supplies account data as AdvertEnvelope streams, either built from the account model the user
 * session already holds or fetched from the network data source and converted by the response
 * mapper. The data source is taken once from the factory at construction. Both remote calls share
 * the same reverse mapping, so reads and updates yield the same envelope shape. Only reads consult
 * the session; updates always go to the network.
 */
package pt.soldatro.legacy.data.repository.account;

import pt.soldatro.legacy.domain.repository.AccountRepository;
import io.reactivex.Observable;
import io.reactivex.Observer;

import pt.soldatro.legacy.data.entity.AccountsResponseEntity;
import pt.soldatro.legacy.data.mapper.AccountsResponseModelToEntity;
import pt.soldatro.legacy.data.repository.account.datasource.AccountDataSource;
import pt.soldatro.legacy.data.repository.account.datasource.AccountDataSourceFactory;
import pt.soldatro.legacy.domain.model.AdvertEnvelope;
import pt.soldatro.legacy.models.AccountApiModel;
import pt.soldatro.legacy.models.RegionPathApiModel;

import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

import app.cache2.ServiceLocator;

public class AccountDataRepository implements AccountRepository {

    /**
     * Network-backed source resolved once in the constructor; every remote read and update goes
     * through it.
     */
    private final AccountDataSource apiDataSource;

    private final AccountsResponseModelToEntity accountsResponseMapper;

    public AccountDataRepository(AccountDataSourceFactory dataSourceFactory,
                                 AccountsResponseModelToEntity accountsResponseMapper) {
        this.accountsResponseMapper = accountsResponseMapper;
        apiDataSource = dataSourceFactory.provideApiDataSource();
    }

    /**
     * Emits the locally held account if there is one, otherwise fetches the account from the api.
     *
     * @return an Observable that emits the account data
     */
    public Observable<AdvertEnvelope> getMyAccount(String accountId) {
        // The session is read when this method is called, not when the Observable is subscribed,
        // so a model placed in the session later is not seen by an Observable already returned.
        AccountApiModel accountApiModel = ServiceLocator.getUserSession().getAccountModel();
        if(accountApiModel != null) {
            // fromCallable delays building the envelope until subscription, emits it once and
            // completes; an exception thrown inside call reaches the subscriber as onError.
            return Observable.fromCallable(new Callable<AdvertEnvelope>() {
                @Override public AdvertEnvelope call() throws Exception {
                    AdvertEnvelope advertEnvelope = new AdvertEnvelope();
                    // Each nested part is converted only when present, so a null account, adCounts
                    // or adStatistics leaves the matching envelope part unset instead of failing.
                    if(accountApiModel.account != null) {
                        advertEnvelope.setAdvert(accountApiModel.account.toAccountModel());
                    }
                    if(accountApiModel.adCounts != null) {
                        advertEnvelope.setContact(accountApiModel.adCounts.toAdCountsModel());
                    }
                    if(accountApiModel.adStatistics != null) {
                        advertEnvelope.setRanges(accountApiModel.adStatistics.toAdStatisticsModel());
                    }
                    advertEnvelope.setReference(accountApiModel.tokenType);
                    advertEnvelope.setChannel(accountApiModel.accessToken);

                    return advertEnvelope;
                }
            });
        }
        // With no session model, each response entity is mapped with reverseMap, and errors from
        // the data source pass through unchanged.
        return apiDataSource.getMyAccount(accountId)
                .map(new Function<AccountsResponseEntity, AdvertEnvelope>() {
                    @Override
                    public AdvertEnvelope apply(AccountsResponseEntity accountsResponseEntity) throws Exception {
                        return accountsResponseMapper.reverseMap(accountsResponseEntity);
                    }
                });
    }

    /**
     * Sends the update over the network and maps the returned entity exactly as a remote read
     * does; this method neither reads nor writes the session model.
     */
    public Observable<AdvertEnvelope> updateAccount(String accountId, String name, String identifier, String ami, String phone, String password, boolean phoneHidden, boolean professional, RegionPathApiModel location) {
        return apiDataSource.updateAccount(accountId, name, identifier, ami, phone, password, phoneHidden, professional, location)
                .map(new Function<AccountsResponseEntity, AdvertEnvelope>() {
                    @Override
                    public AdvertEnvelope apply(AccountsResponseEntity accountsResponseEntity) throws Exception {
                        return accountsResponseMapper.reverseMap(accountsResponseEntity);
                    }
                });

    }

}
