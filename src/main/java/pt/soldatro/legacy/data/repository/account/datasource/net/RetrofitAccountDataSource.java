/*
 * Network implementation of the account data source, issuing both calls through the private
 * request of its base client's service. Reads always ask for the extra ad count and ad event data.
 * Updates assemble an AccountUpdateParams from the arguments, leaving some fields unset by rule,
 * wrap it in an AccountUpdateRequest and send it as a PATCH body.
 */
package pt.soldatro.legacy.data.repository.account.datasource.net;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import pt.soldatro.legacy.data.core.client.BaseApiClient;
import pt.soldatro.legacy.data.core.client.BaseApiConfig;
import pt.soldatro.legacy.data.entity.AccountsResponseEntity;
import pt.soldatro.legacy.data.repository.account.datasource.AccountDataSource;
import pt.soldatro.legacy.data.repository.account.datasource.net.request.AccountUpdateParams;
import pt.soldatro.legacy.data.repository.account.datasource.net.request.AccountUpdateRequest;
import pt.soldatro.legacy.models.RegionPathApiModel;

public class RetrofitAccountDataSource extends BaseApiClient<RetrofitAccountService> implements AccountDataSource {

    public RetrofitAccountDataSource(BaseApiConfig apiConfig) {
        super(apiConfig);
    }

    @Override
    public Observable<AccountsResponseEntity> getMyAccount(String accountId) {
        Map<String, String> map = new HashMap<>();
        // Both flags travel as query parameters through the service's QueryMap, so each read
        // requests ad counts and ad events along with the account.
        map.put("ad_counts", "true");
        map.put("ad_events", "true");
        return getPrivateRequest().getApiService(0).getMyAccount(accountId, map);
    }

    @Override
    public Observable<AccountsResponseEntity> updateAccount(String accountId, String name, String identifier, String ami, String phone, String password, boolean phoneHidden, boolean professional, RegionPathApiModel location) {
        AccountUpdateParams.Builder builder = (new AccountUpdateParams.Builder());

        // A null or empty password is never set, so it stays null and the NON_NULL rule on the
        // params leaves it out; an empty string, for example, sends no password key.
        if(password != null && !password.isEmpty()) {
            builder.setPassword(password);
        }

        // Identifier and ami are set only for professional accounts; otherwise they stay null and
        // are omitted, even if values were passed in.
        if(professional) {
            builder.setIdentifier(identifier);
            builder.setAmi(ami);
        }
        builder.setName(name);
        builder.setPhone(phone);
        builder.setPhoneHidden(phoneHidden);
        builder.setProfessional(professional);
        builder.setLocation(location);

        AccountUpdateRequest updateRequest = new AccountUpdateRequest(builder.build());
        return getPrivateRequest().getApiService(0).updateAccount(accountId, updateRequest);
    }

}
