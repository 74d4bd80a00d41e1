/*
 * Wraps one account response: the account with its ad counts and ad statistics, plus a message and
 * a request id. Every field starts as null and is set through its setter. Only the account,
 * message and request id have getters.
 */
package pt.soldatro.legacy.domain.model;

public class AccountsResponseModel {

    private AccountModel account;
    private AdCountsModel adCounts;
    private AdStatisticsModel adStatistics;
    private String message;
    private String requestId;

    public AccountsResponseModel() {
    }

    public String getMessage() {
        return message;
    }

    public AccountModel getAccount() {
        return account;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setAccount(AccountModel account) {
        this.account = account;
    }

    public void setAdCounts(AdCountsModel adCounts) {
        this.adCounts = adCounts;
    }

    public void setAdStatistics(AdStatisticsModel adStatistics) {
        this.adStatistics = adStatistics;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

}
