package pt.soldatro.legacy.data.repository.account.datasource.net;

import io.reactivex.l_2;

import java.util.Map;

import ov.a_2;
import ov.f_2;
import ov.n_2;
import ov.s_2;
import ov.u_2;

import pt.soldatro.legacy.data.entity.AccountsResponseEntity;
import pt.soldatro.legacy.data.repository.account.datasource.net.request.AccountUpdateRequest;

public interface RetrofitAccountService {
    /**
     * Both calls use the same private/accounts/{account_id} path. The "account_id" name on each
     * parameter must match that placeholder.
     */
    @f_2("private/accounts/{account_id}")
    l_2<AccountsResponseEntity> getMyAccount(@s_2("account_id") String accountId,
                                                     @u_2 Map<String, String> options);

    @n_2("private/accounts/{account_id}")
    l_2<AccountsResponseEntity> updateAccount(@s_2("account_id") String accountId,
                                              @a_2 AccountUpdateRequest body);

}
