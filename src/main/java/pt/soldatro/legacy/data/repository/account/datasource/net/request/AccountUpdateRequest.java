/*
 * Wraps update params under an "account" key, which gives the request body its outer JSON object.
 */
package pt.soldatro.legacy.data.repository.account.datasource.net.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AccountUpdateRequest {

    public AccountUpdateRequest(AccountUpdateParams params) {
        this.params = params;
    }

    @JsonProperty("account")
    public AccountUpdateParams params;

}
