/*
 * String key holding the Facebook id of a linked account.
 */
package pt.soldatro.legacy.data.constants;

public class FacebookAccountFields {

    public static final String FIELD_FACEBOOK_ID = "facebook_id";
}
