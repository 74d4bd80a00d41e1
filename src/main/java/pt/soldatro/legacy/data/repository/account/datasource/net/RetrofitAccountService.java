/*
 * Retrofit endpoint declarations for one account resource, with both calls addressed by the same
 * private/accounts path and the id substituted into it.
 */
package pt.soldatro.legacy.data.repository.account.datasource.net;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import pt.soldatro.legacy.data.entity.AccountsResponseEntity;
import pt.soldatro.legacy.data.repository.account.datasource.net.request.AccountUpdateRequest;

public interface RetrofitAccountService {
    /**
     * Reads the account, and every entry in the options map becomes a query parameter.
     */
    @GET("private/accounts/{account_id}")
    Observable<AccountsResponseEntity> getMyAccount(@Path("account_id") String accountId,
                                                     @QueryMap Map<String, String> options);

    /**
     * Partially updates the account, with the request object serialized as the body.
     */
    @PATCH("private/accounts/{account_id}")
    Observable<AccountsResponseEntity> updateAccount(@Path("account_id") String accountId,
                                              @Body AccountUpdateRequest body);

}
