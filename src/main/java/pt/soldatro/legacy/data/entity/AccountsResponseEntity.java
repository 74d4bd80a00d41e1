/*
 * Top-level account response read by Jackson: an access token and its token type, the account, and
 * the account's ad counts and ad event statistics. Unknown keys are skipped, and null or empty
 * values are omitted on output.
 */
package pt.soldatro.legacy.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AccountsResponseEntity {

    @JsonProperty("access_token")
    private String accessToken;

    @JsonProperty("token_type")
    private String tokenType;

    @JsonProperty("account")
    private AccountEntity account;

    @JsonProperty("ad_counts")
    private AdCountsEntity adCounts;

    /**
     * The JSON key ad_events is stored as adStatistic, an AdStatisticsEntity holding view and mail
     * counts per time window.
     */
    @JsonProperty("ad_events")
    private AdStatisticsEntity adStatistic;

    // Getters.

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public AccountEntity getAccount() {
        return account;
    }

    public AdCountsEntity getAdCounts() {
        return adCounts;
    }

    public AdStatisticsEntity getAdStatistic() {
        return adStatistic;
    }

}
