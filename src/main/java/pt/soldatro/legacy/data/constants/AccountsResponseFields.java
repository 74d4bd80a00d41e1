/*
 * String keys for the top-level fields of an accounts response: access token, token type, the
 * account object, ad counts and ad events.
 */
package pt.soldatro.legacy.data.constants;

public class AccountsResponseFields {

    public static final String FIELD_ACCESS_TOKEN = "access_token";
    public static final String FIELD_TOKEN_TYPE = "token_type";
    public static final String FIELD_ACCOUNT = "account";
    public static final String FIELD_AD_COUNTS = "ad_counts";
    public static final String FIELD_AD_EVENTS = "ad_events";
}
